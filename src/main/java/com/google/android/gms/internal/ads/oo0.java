/*
 * a() hands out the instance held in no0.a, while get() builds a new lp0 from three signal-update
 * event constants on each call.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements qc2 {
    public static oo0 a() {
        return no0.a;
    }

    @Override
    public final Object get() {
        return wc2.b(new lp0(ns2.REQUEST_WILL_UPDATE_SIGNALS, ns2.REQUEST_DID_UPDATE_SIGNALS, ns2.REQUEST_FAILED_TO_UPDATE_SIGNALS), "Cannot return null from a non-@Nullable @Provides method");
    }
}
