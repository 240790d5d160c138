/* Stand-in for the Ads SDK holder of oo0's shared instance. */
package com.google.android.gms.internal.ads;

final class no0 {

    static final oo0 a = new oo0();

    private no0() {
    }
}
