package com.meltedex.sffactory_mhdj;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the analytics tracker that the screens share.
 */
public class MonHoroscopeDuJour extends Application {

    private Tracker tracker;

    /**
     * Created on first use, then the same tracker for every screen.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
