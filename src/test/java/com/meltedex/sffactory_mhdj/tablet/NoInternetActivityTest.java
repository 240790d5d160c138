package com.meltedex.sffactory_mhdj.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
    public void closesOnceTheNetworkIsThere() throws InterruptedException {
        NoInternetActivity activity = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        assertEquals("No Internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        long end = System.currentTimeMillis() + 8000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, activity.attemptCount);
        assertEquals("Waiting for a network connection…", ShadowToast.getTextOfLatestToast());
    }
}
