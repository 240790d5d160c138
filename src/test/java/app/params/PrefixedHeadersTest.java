package app.params;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PrefixedHeadersTest {

    @Test
    public void prefixesKeysIntoAFreshMapEachCall() throws Exception {
        PrefixedHeaders entries = new PrefixedHeaders();
        Field field = PrefixedHeaders.class.getDeclaredField("entries");
        field.setAccessible(true);
        field.set(entries, new HashMap<>(Map.of("cd1", "fr", "ea", "share")));

        entries.withPrefix("&").put("&x", "y");
        assertEquals(Map.of("&cd1", "fr", "&ea", "share"), entries.withPrefix("&"));
        assertEquals("{cd1=fr, ea=share}", entries.toString());
    }
}
