/*
 * Provider that returns field c of the fl1 its provider supplies, passed through wc2.b with a
 * message saying a non-nullable method cannot return null.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements qc2 {
    private final cd2<fl1> provider;

    private ll1(hl1 module, cd2<fl1> provider) {
        this.provider = provider;
    }

    public static ll1 a(hl1 module, cd2<fl1> provider) {
        return new ll1(module, provider);
    }

    @Override
    public final Object get() {
        return wc2.b(this.provider.get().c, "Cannot return null from a non-@Nullable @Provides method");
    }
}
