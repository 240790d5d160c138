/* Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder: builds a screen view hit. */
package g3;

import java.util.HashMap;
import java.util.Map;

public class ScreenViewBuilder {

    /** A new hit map of type "screenview". */
    public Map<String, String> build() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
