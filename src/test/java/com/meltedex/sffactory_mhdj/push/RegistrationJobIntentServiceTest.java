/*
 * Robolectric tests of push registration. A new token is saved under authentication, sent to the
 * server and resets nbLaunchSinceRegister to 1. refreshRegistration re-sends a stored token and
 * counts launches until the count reaches 10; after that, or when there is no token, it enqueues
 * RegistrationJobIntentService, which fetches a fresh token from FirebaseMessaging and registers
 * it. If the Play services package is missing, refresh does nothing. The tests read registrations
 * from backend.server.
 */
package com.meltedex.sffactory_mhdj.push;

import static com.meltedex.sffactory_mhdj.Backend.await;
import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.meltedex.sffactory_mhdj.Backend;
import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.phone.HoroscopeContentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegistrationJobIntentServiceTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /** JobIntentService caches each service's enqueuer, with an earlier test's JobScheduler, in a static map. */
    @Before
    public void forgetEnqueuers() throws ReflectiveOperationException {
        // getDeclaredField throws NoSuchFieldException if this library field is renamed, which
        // stops every test in the class.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /**
     * True if the JobScheduler holds any pending job at all, whichever service queued it.
     */
    private boolean jobEnqueued() {
        return !((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty();
    }

    private Map<String, String> registered(int count) {
        // Waits until exactly count registrations have arrived and returns the last one, so count
        // must be at least 1.
        await(() -> backend.server.registrations().size() == count);
        return backend.server.registrations().get(count - 1);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void newTokenIsSavedAndRegistered() {
        prefs().edit().putString("lang", "fr_FR").putInt("lastSign", 4).putInt("nbLaunchSinceRegister", 7).commit();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");

        assertEquals("token-1", prefs().getString("authentication", null));
        assertEquals(1, prefs().getInt("nbLaunchSinceRegister", 0));
        Map<String, String> sent = registered(1);
        assertEquals("token-1", sent.get("token"));
        // On the tablet, fr_FR is sent as fr and lastSign 4 as sign 5, and a token arriving this
        // way is not marked as a first registration.
        assertEquals("fr", sent.get("lang"));
        assertEquals("5", sent.get("sign"));
        assertFalse(sent.containsKey("first_registration"));
    }

    @Test
    public void onPhoneTheRegisteredSignIsTheSignOnScreen() {
        prefs().edit().putString("lang", "en").putInt("lastSign", 4).putString("authentication", "token-1").commit();
        HoroscopeContentActivity content = Robolectric.buildActivity(HoroscopeContentActivity.class).setup().get();
        ViewPager pager = content.findViewById(R.id.pager);
        // The pager's adapter is set once the content has loaded, so sharing waits for it.
        await(() -> pager.getAdapter() != null);
        content.btShareClicked(null);
        // The share subject names the sign on screen, and the phone registers that same sign, 4,
        // without adding one.
        assertTrue(shadowOf(content).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Leo : "));
        assertEquals("4", registered(1).get("sign"));
    }

    @Test
    public void refreshRegistersDirectlyUntilTheTenthLaunchThenFetchesAToken() {
        prefs().edit().putString("authentication", "old").putInt("nbLaunchSinceRegister", 9).commit();
        RegistrationJobIntentService.refreshRegistration(app);
        // With a stored token and a count of 9, refresh re-sends "old" directly and raises the
        // count to 10 without a job.
        assertEquals("old", registered(1).get("token"));
        assertEquals(10, prefs().getInt("nbLaunchSinceRegister", 0));
        assertFalse(jobEnqueued());

        RegistrationJobIntentService.refreshRegistration(app);
        // At 10 the job is enqueued instead, and the count is left at 10 until the job registers.
        assertTrue(jobEnqueued());
        assertEquals(10, prefs().getInt("nbLaunchSinceRegister", 0));

        Robolectric.buildService(RegistrationJobIntentService.class).create().get().onHandleWork(new Intent());
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, registered(2).get("token"));
        assertEquals(token, prefs().getString("authentication", null));
        // The job registered the fetched token as the second registration, saved it and reset the
        // count to 1.
        assertEquals(1, prefs().getInt("nbLaunchSinceRegister", 0));
    }

    @Test
    public void refreshWithoutTokenEnqueuesAndWithoutPlayServicesDoesNothing() {
        RegistrationJobIntentService.refreshRegistration(app);
        assertTrue(jobEnqueued());
        ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancelAll();

        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        RegistrationJobIntentService.refreshRegistration(app);
        assertFalse(jobEnqueued());
        prefs().edit().putString("authentication", "old").putInt("nbLaunchSinceRegister", 3).commit();
        RegistrationJobIntentService.refreshRegistration(app);
        // Even with a token, the count stays at 3, so no direct registration happened.
        assertEquals(3, prefs().getInt("nbLaunchSinceRegister", 0));
    }
}
