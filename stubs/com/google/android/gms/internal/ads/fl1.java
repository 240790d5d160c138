/* Stand-in for an Ads SDK holder whose field c ll1 provides. */
package com.google.android.gms.internal.ads;

public class fl1 {

    public final im c;

    public fl1(im c) {
        this.c = c;
    }
}
