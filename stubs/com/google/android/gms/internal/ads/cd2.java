/* Stand-in for the Ads SDK's typed provider interface. */
package com.google.android.gms.internal.ads;

public interface cd2<T> {

    T get();
}
