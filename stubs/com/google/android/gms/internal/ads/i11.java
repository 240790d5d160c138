/* Stand-in for an Ads SDK component built by l11 from a context, an executor and an lm0. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class i11 {

    private final Context context;
    private final Executor executor;
    private final lm0 dependency;

    public i11(Context context, Executor executor, lm0 dependency) {
        this.context = context;
        this.executor = executor;
        this.dependency = dependency;
    }

    public Context getContext() {
        return context;
    }

    public Executor getExecutor() {
        return executor;
    }

    public lm0 getDependency() {
        return dependency;
    }
}
