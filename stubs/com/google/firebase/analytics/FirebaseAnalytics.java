/* Stand-in for Firebase Analytics: one instance per application context, keeping the current screen. */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {

    private static final Map<Context, FirebaseAnalytics> INSTANCES = new WeakHashMap<>();

    private String currentScreen;

    private FirebaseAnalytics() {
    }

    /** The instance of the context's application, created on first use. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        return INSTANCES.computeIfAbsent(app != null ? app : context, c -> new FirebaseAnalytics());
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
    }
}
