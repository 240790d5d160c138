/*
 * Builds a new i11 on every get() call from a Context, an Executor and an lm0, each drawn fresh
 * from its own provider, so no instance is cached or shared between calls.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class l11 implements qc2 {
    private final cd2<Context> contextProvider;
    private final cd2<Executor> executorProvider;
    private final cd2<lm0> dependencyProvider;

    public l11(cd2<Context> contextProvider, cd2<Executor> executorProvider, cd2<lm0> dependencyProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        Executor executor = this.executorProvider.get();
        lm0 dependency = this.dependencyProvider.get();
        // The three providers are read in constructor-argument order, and the i11 constructor
        // takes them in that same order.
        return new i11(context, executor, dependency);
    }
}
