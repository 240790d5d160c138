/*
 * Checks that PrefixedHeaders and PrefixedParams each return a new map from withPrefix, with the
 * prefix added to every key. The stored entries must be left as they were.
 */
package app.params;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PrefixedEntriesTest {

    private static void assertPrefixes(Object entries, Function<String, Map<String, String>> withPrefix) throws Exception {
        // The private field is replaced through reflection, so both classes must declare a field
        // named exactly "entries".
        Field field = entries.getClass().getDeclaredField("entries");
        field.setAccessible(true);
        field.set(entries, new HashMap<>(Map.of("cd1", "fr", "ea", "share")));

        // A write into one returned map must not appear in the next call's map or in the stored
        // entries, as the assertions below check.
        withPrefix.apply("&").put("&x", "y");
        assertEquals(Map.of("&cd1", "fr", "&ea", "share"), withPrefix.apply("&"));
        assertEquals("{cd1=fr, ea=share}", entries.toString());
    }

    @Test
    public void prefixesKeysIntoAFreshMapEachCall() throws Exception {
        PrefixedHeaders headers = new PrefixedHeaders();
        assertPrefixes(headers, headers::withPrefix);
        PrefixedParams params = new PrefixedParams();
        assertPrefixes(params, params::withPrefix);
    }
}
