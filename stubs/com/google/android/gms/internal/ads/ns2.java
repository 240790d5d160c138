/* Stand-in for the Ads SDK's ad event enum. */
package com.google.android.gms.internal.ads;

public enum ns2 {
    REQUEST_WILL_UPDATE_SIGNALS,
    REQUEST_DID_UPDATE_SIGNALS,
    REQUEST_FAILED_TO_UPDATE_SIGNALS
}
