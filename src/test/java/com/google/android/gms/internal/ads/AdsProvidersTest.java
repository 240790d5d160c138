/*
 * Checks three providers only by what their get() returns. The first builds a new component on
 * each call from three suppliers. The second and third hand back the value they wrap and throw a
 * NullPointerException carrying NULL_PROVIDED when that value is null. The last is one shared
 * instance that builds a fresh event list on each get().
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdsProvidersTest {

    /**
     * The exact message expected from the providers that fail on null.
     */
    private static final String NULL_PROVIDED = "Cannot return null from a non-@Nullable @Provides method";

    @Test
    public void l11BuildsANewComponentFromCurrentValuesOnEachCall() {
        Context context = RuntimeEnvironment.getApplication();
        // Runs tasks on the calling thread; only the executor's identity is checked.
        Executor executor = Runnable::run;
        // Lets the test swap the dependency between calls, showing that get() reads the supplier
        // again instead of keeping the first value.
        AtomicReference<lm0> dependency = new AtomicReference<>(new lm0());
        l11 provider = new l11(() -> context, () -> executor, dependency::get);

        i11 first = (i11) provider.get();
        assertSame(context, first.getContext());
        assertSame(executor, first.getExecutor());
        assertSame(dependency.get(), first.getDependency());
        dependency.set(new lm0());
        i11 second = (i11) provider.get();
        assertNotSame(first, second);
        assertSame(dependency.get(), second.getDependency());
    }

    @Test
    public void ll1AndO00ProvideTheirValueOrFailOnNull() {
        im value = new im();
        // The null case passes get as a method reference, so the failure happens inside
        // assertThrows rather than while the test is set up.
        assertSame(value, ll1.a(new hl1(), () -> new fl1(value)).get());
        assertEquals(NULL_PROVIDED, assertThrows(NullPointerException.class,
                ll1.a(new hl1(), () -> new fl1(null))::get).getMessage());

        View view = new View(RuntimeEnvironment.getApplication());
        assertSame(view, new o00(new k00(view)).get());
        assertEquals(NULL_PROVIDED, assertThrows(NullPointerException.class, new o00(new k00(null))::get).getMessage());
    }

    @Test
    public void oo0IsSharedAndBuildsTheSignalEvents() {
        assertSame(oo0.a(), oo0.a());
        lp0 events = (lp0) oo0.a().get();
        // The three events must come in this order: will update, did update, failed to update.
        assertEquals(List.of(ns2.REQUEST_WILL_UPDATE_SIGNALS, ns2.REQUEST_DID_UPDATE_SIGNALS,
                ns2.REQUEST_FAILED_TO_UPDATE_SIGNALS), events.getEvents());
        // The provider object is shared, but each get() returns a new lp0.
        assertNotSame(events, oo0.a().get());
    }
}
