/* Stand-in for an Ads SDK dependency that i11 receives. */
package com.google.android.gms.internal.ads;

public class lm0 {
}
