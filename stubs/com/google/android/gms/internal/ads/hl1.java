/* Stand-in for an Ads SDK module that ll1 accepts. */
package com.google.android.gms.internal.ads;

public class hl1 {
}
