/* Stand-in for Google Analytics' HitBuilders: its ScreenViewBuilder builds a screen view hit. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        /** A new hit map of type "screenview". */
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
