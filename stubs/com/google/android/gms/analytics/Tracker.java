/* Stand-in for Google Analytics' Tracker: keeps the current screen name and records every hit sent. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    /** Screen name attached to the hits sent from now on. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Records a copy of the hit, with the current screen name under "&cd" unless the hit sets one. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null)
            hit.putIfAbsent("&cd", screenName);
        hits.add(hit);
    }
}
