/* Stand-in for an Ads SDK holder of the view that o00 provides. */
package com.google.android.gms.internal.ads;

import android.view.View;

public class k00 {

    private final View view;

    public k00(View view) {
        this.view = view;
    }

    public View c() {
        return view;
    }
}
