/* Stand-in for the Ads SDK value that ll1 provides. */
package com.google.android.gms.internal.ads;

public class im {
}
