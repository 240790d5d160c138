package com.meltedex.sffactory_mhdj.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meltedex.sffactory_mhdj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NoInternetActivityTest {

    @Test
    public void closesOnceANetworkIsThere() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        assertEquals(activity.getString(R.string.no_internet_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        long end = System.currentTimeMillis() + 8000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }
}
