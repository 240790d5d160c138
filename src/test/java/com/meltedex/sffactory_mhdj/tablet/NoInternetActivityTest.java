/*
 * Robolectric test that builds NoInternetActivity under the sw600dp qualifier, so tablet resources
 * are chosen. It checks the title of the dialog shown during setup, hands isFinishing and an 8000
 * limit to Backend.await, then expects exactly one attempt and a waiting toast.
 */
package com.meltedex.sffactory_mhdj.tablet;

import static com.meltedex.sffactory_mhdj.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class NoInternetActivityTest {

    @Test
    public void closesOnceTheNetworkIsThere() {
        NoInternetActivity activity = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        // getLatestAlertDialog returns the last dialog shown, so this passes only if the activity
        // shows it before setup() returns.
        assertEquals("No Internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        await(activity::isFinishing, 8000);
        assertEquals(1, activity.attemptCount);
        assertEquals("Waiting for a network connection…", ShadowToast.getTextOfLatestToast());
    }
}
