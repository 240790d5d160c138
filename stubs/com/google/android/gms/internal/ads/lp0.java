/* Stand-in for the Ads SDK's signal-update events (will update, did update, failed to update). */
package com.google.android.gms.internal.ads;

import java.util.List;

public final class lp0 {

    private final List<ns2> events;

    public lp0(ns2 willUpdate, ns2 didUpdate, ns2 failedToUpdate) {
        this.events = List.of(willUpdate, didUpdate, failedToUpdate);
    }

    /** The three events, in constructor order. */
    public List<ns2> getEvents() {
        return events;
    }
}
