/*
 * Provider whose static a() takes the View from source.c() and passes it through wc2.b with a
 * non-null message; get() applies a() to the stored k00.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

public final class o00 implements qc2 {
    private final k00 source;

    public o00(k00 source) {
        this.source = source;
    }

    public static View a(k00 source) {
        return wc2.b(source.c(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object get() {
        return a(this.source);
    }
}
