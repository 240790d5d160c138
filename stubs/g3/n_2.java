/* Stand-in for Google Analytics' map-to-text helper: renders a map sorted by key, e.g. "{a=1, b=2}". */
package g3;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public final class n_2 {

    private n_2() {
    }

    public static String c(Map<String, String> map) {
        Map<String, String> sorted = new TreeMap<>(Comparator.nullsFirst(Comparator.<String>naturalOrder()));
        sorted.putAll(map);
        return sorted.toString();
    }
}
