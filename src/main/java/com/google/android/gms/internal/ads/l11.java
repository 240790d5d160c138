package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a new i11 on every get() from the current values of its three providers. Nothing is
 * cached.
 */
public final class l11 implements qc2 {
    private final cd2<Context> a;
    private final cd2<Executor> b;
    private final cd2<lm0> c;

    public l11(cd2<Context> contextProvider, cd2<Executor> executorProvider, cd2<lm0> dependencyProvider) {
        this.a = contextProvider;
        this.b = executorProvider;
        this.c = dependencyProvider;
    }

    @Override
    public final Object get() {
        Context context = this.a.get();
        Executor executor = this.b.get();
        lm0 dependency = this.c.get();
        return new i11(context, executor, dependency);
    }
}
