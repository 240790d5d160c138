/*
 * Launches SplashActivity with and without a network, under phone and tablet configurations, and
 * checks which screens it starts. Network loss is simulated by clearing the shadow
 * ConnectivityManager's active network. In the phone case without a network, the test then runs
 * NoInternetActivity until the network returns, using Backend's await to drive the main looper.
 */
package com.meltedex.sffactory_mhdj;

import static com.meltedex.sffactory_mhdj.Backend.await;
import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltedex.sffactory_mhdj.phone.MainActivity;
import com.meltedex.sffactory_mhdj.phone.NoInternetActivity;
import com.meltedex.sffactory_mhdj.tablet.HomeWheelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Kept as a field so a test can save the active network and put it back later.
     */
    private final ConnectivityManager connectivity = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Launches the splash and checks the screens it opens, in order, and nothing else (the
     * latest started comes first).
     */
    private static void launch(Class<?>... screens) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Started activities are popped latest first, so the expected list is walked from its end:
        // launch(MainActivity, NoInternetActivity) expects NoInternetActivity first, then
        // MainActivity.
        for (int i = screens.length - 1; i >= 0; i--) {
            assertEquals(screens[i].getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        // Nothing more may have been started, the splash must be finishing, and it must have
        // recorded itself as the previous screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertEquals("Splash", prefs().getString("previousScreen", ""));
    }

    @Test
    public void opensThePhoneHome() {
        launch(MainActivity.class);
    }

    @Test
    public void withoutANetworkAPhoneOpensTheNoInternetScreenOverTheHomeUntilTheNetworkIsBack() {
        // Saved so it can be put back once the no-internet screen is running.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(MainActivity.class, NoInternetActivity.class);

        // Built on its own, because launch only checks the intent; this screen shows the
        // no_internet_msg alert.
        Activity noInternet = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        assertEquals(noInternet.getString(R.string.no_internet_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // It checks every 5 s: the check after the network is back can come 10 s after the start.
        await(noInternet::isFinishing, 15000);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void opensTheTabletHomeAloneEvenWithoutANetwork() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With the sw600dp qualifier only the tablet home opens, with no no-internet screen.
        launch(HomeWheelActivity.class);
    }
}
