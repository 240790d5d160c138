/* Stand-in for the Ads SDK's untyped provider interface. */
package com.google.android.gms.internal.ads;

public interface qc2 {

    Object get();
}
