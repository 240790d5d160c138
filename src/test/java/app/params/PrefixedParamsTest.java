package app.params;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PrefixedParamsTest {

    @Test
    public void prefixesKeysIntoAFreshMapEachCall() throws Exception {
        PrefixedParams entries = new PrefixedParams();
        Field field = PrefixedParams.class.getDeclaredField("entries");
        field.setAccessible(true);
        field.set(entries, new HashMap<>(Map.of("cd1", "fr", "ea", "share")));

        entries.withPrefix("&").put("&x", "y");
        assertEquals(Map.of("&cd1", "fr", "&ea", "share"), entries.withPrefix("&"));
        assertEquals("{cd1=fr, ea=share}", entries.toString());
    }
}
