/* Stand-in for the Ads SDK's parameters type that ll.k2 takes. */
package com.google.android.gms.internal.ads;

public class ol {
}
