/* Stand-in for the Ads SDK's null-check helper. */
package com.google.android.gms.internal.ads;

public final class wc2 {

    private wc2() {
    }

    /** Returns value, or throws NullPointerException(message) when it is null. */
    public static <T> T b(T value, String message) {
        if (value == null)
            throw new NullPointerException(message);
        return value;
    }
}
