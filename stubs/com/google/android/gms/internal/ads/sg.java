/* Stand-in for an Ads SDK listener type that ll takes. */
package com.google.android.gms.internal.ads;

public interface sg {
}
