package com.meltedex.sffactory_mhdj;

import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meltedex.sffactory_mhdj.phone.MainActivity;
import com.meltedex.sffactory_mhdj.tablet.HomeWheelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static void assertOpens(Class<?> home) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(home.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("Splash", prefs().getString("previousScreen", ""));
    }

    @Test
    public void opensThePhoneHome() {
        assertOpens(MainActivity.class);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void opensTheTabletHome() {
        assertOpens(HomeWheelActivity.class);
    }
}
