/*
 * Robolectric tests of the phone home screen, MainActivity, whose sign wheel turns 30 degrees per
 * sign from the arrow buttons, a drag or a tap on the touch overlay, and snaps to the nearest sign
 * on release. OK starts HoroscopeContentActivity and saves lastSign and last_lang. A cold launch
 * through SplashActivity reopens the last sign once, but only while the saved language still
 * matches. The tests share the preferences from Backend.prefs() and read the private rotation
 * field by reflection. They clear MainActivity's static dialog flags before each test and each
 * simulated launch, so the push-settings popup and the vote dialog behave as on a fresh process.
 */
package com.meltedex.sffactory_mhdj.phone;

import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.meltedex.sffactory_mhdj.Backend;
import com.meltedex.sffactory_mhdj.R;
import com.meltedex.sffactory_mhdj.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Locale;

import app.ui.PushPopupDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * alertShown and voteShown are static, which is why setBoolean takes a null receiver; if an
     * earlier test left them set, they would hide the dialogs that later tests expect.
     */
    @Before
    public void resetDialogFlags() throws Exception {
        for (String name : new String[] {"alertShown", "voteShown"}) {
            Field flag = MainActivity.class.getDeclaredField(name);
            flag.setAccessible(true);
            flag.setBoolean(null, false);
        }
    }

    /**
     * A cold launch from the launcher on a phone with that device locale: a new process's dialog
     * flags and locale, the splash, then the home it opens (recreated by the language set-up).
     */
    private MainActivity launchFromLauncher(Locale device) throws Exception {
        resetDialogFlags();
        Locale.setDefault(device);
        // Turns the language tag into Android's resource qualifier form: Locale.FRANCE gives
        // fr-FR, then fr-rFR.
        RuntimeEnvironment.setQualifiers(device.toLanguageTag().replace("-", "-r"));
        // The home is built from the intent the splash started, so any extras the splash adds
        // reach MainActivity.
        Intent home = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /**
     * Presets lang en and launchCount 3, so the wheel tests run past the first launch and in
     * English whatever the device locale.
     */
    private static MainActivity home() {
        prefs().edit().putString("lang", "en").putInt("launchCount", 3).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Field rotation() throws Exception {
        Field field = MainActivity.class.getDeclaredField("rotation");
        field.setAccessible(true);
        return field;
    }

    /**
     * Pops started intents from the application's queue until null, failing on any that is not
     * HoroscopeContentActivity, so counting also empties the queue before the next launch.
     */
    private static int contentScreensStarted() {
        int count = 0;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertEquals(HoroscopeContentActivity.class.getName(), i.getComponent().getClassName());
            count++;
        }
        return count;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void buttonsTurnTheWheelAndOkOpensThatSign() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.buttonleft).performClick();
        // Each arrow press moves 30 degrees and one sign, left positive and right negative, so two
        // right presses from 30 reach -30 and signIndex -1.
        assertEquals(30f, rotation().getFloat(home), 0);
        assertEquals(1, home.signIndex);
        home.findViewById(R.id.buttonright).performClick();
        home.findViewById(R.id.buttonright).performClick();
        assertEquals(-30f, rotation().getFloat(home), 0);
        assertEquals(-1, home.signIndex);

        home.findViewById(R.id.buttonok).performClick();
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(HoroscopeContentActivity.class.getName(), started.getComponent().getClassName());
        // Across these tests the saved sign is (9 − signIndex) mod 12: -1 saves 10 here, -3 saves
        // 0 after the drag, and 5 goes with lastSign 4 in the splash test.
        assertEquals(10, prefs().getInt("lastSign", -1));
        assertEquals("en", prefs().getString("last_lang", null));
    }

    @Test
    public void aDragTurnsTheWheelAndReleaseSnapsIt() throws Exception {
        MainActivity home = home();
        View overlay = home.findViewById(R.id.screenTouchOverlay);
        float x = home.screenWidth / 2f, y = home.verticalOffset;
        touch(overlay, MotionEvent.ACTION_DOWN, x - 100, y - 100);
        touch(overlay, MotionEvent.ACTION_MOVE, x, y - 140);
        touch(overlay, MotionEvent.ACTION_MOVE, x + 100, y - 84);
        // With y pointing down, the finger sweeps from -135 degrees through -90 to about -40
        // (atan2 of -84 over 100), a 95-degree turn, and the wheel turns by minus that, with 1
        // degree of slack.
        assertEquals(-95f, rotation().getFloat(home), 1);
        // the finger rests before release: no fling
        touch(overlay, MotionEvent.ACTION_MOVE, x + 100, y - 84);
        touch(overlay, MotionEvent.ACTION_UP, x + 100, y - 84);
        // Release rounds -95 to the nearest multiple of 30, which is -90, three signs back.
        assertEquals(-90f, rotation().getFloat(home), 0);
        assertEquals(-3, home.signIndex);

        home.findViewById(R.id.buttonok).performClick();
        assertEquals(0, prefs().getInt("lastSign", -1));
    }

    @Test
    public void aTapThatJittersTurnsTheWheelByTheTappedSector() throws Exception {
        MainActivity home = home();
        View overlay = home.findViewById(R.id.screenTouchOverlay);
        float x = home.screenWidth / 2f, y = home.verticalOffset;
        touch(overlay, MotionEvent.ACTION_DOWN, x - 100, y - 100);
        // A 2-pixel move between down and up still counts as a tap, not a drag.
        touch(overlay, MotionEvent.ACTION_MOVE, x - 98, y - 100);
        touch(overlay, MotionEvent.ACTION_UP, x - 98, y - 100);
        assertEquals(-90f, rotation().getFloat(home), 0);
        assertEquals(-3, home.signIndex);
    }

    @Test
    public void fromTheSplashTheLastSignReopensOnceInTheSameLanguageOnly() throws Exception {
        prefs().edit().putString("lang", "en").putInt("launchCount", 3).putInt("lastSign", 4).putString("last_lang", "en").commit();
        MainActivity home = launchFromLauncher(Locale.US);
        // lang and last_lang are both en, so the splash path opens the content screen once, shows
        // lastSign 4 at 150 degrees (signIndex 5) and leaves the saved sign as it was.
        assertEquals(1, contentScreensStarted());
        assertEquals(150f, rotation().getFloat(home), 0);
        assertEquals(5, home.signIndex);
        assertEquals(4, prefs().getInt("lastSign", -1));
        Backend.await(() -> backend.server.openings().size() == 1);
        // await passes as soon as the first opening arrives; the sleep gives a duplicate time to
        // arrive before the count is checked again.
        Thread.sleep(300);
        assertEquals(1, backend.server.openings().size());

        prefs().edit().putString("last_lang", "fr").commit();
        launchFromLauncher(Locale.US);
        assertEquals(0, contentScreensStarted());
    }

    @Test
    public void snapRoundsToTheNearestSignEitherSideOfZeroAndOkOpensTheSignShown() throws Exception {
        MainActivity home = home();
        // Each case is start angle, expected angle and expected signIndex. 47 and -50 round away
        // from zero, 40 and -40 toward it, so rounding is symmetric. Past a full turn the angle is
        // kept (407 gives 420), but 420 / 30 = 14 reduces to 2 and -14 to -2, keeping the sign as
        // Java's % does.
        float[][] cases = {{47, 60, 2}, {40, 30, 1}, {-40, -30, -1}, {-50, -60, -2}, {407, 420, 2}, {-410, -420, -2}};
        for (float[] c : cases) {
            rotation().setFloat(home, c[0]);
            home.snapWheel();
            assertEquals("rotation from " + c[0], c[1], rotation().getFloat(home), 0);
            assertEquals("sign from " + c[0], (int) c[2], home.signIndex);
        }
        for (int sign = 0; sign < 12; sign++) {
            for (int turns = -1; turns <= 1; turns++) {
                home.setWheelForSign(sign);
                // Whole turns plus 7 degrees, under half a 30-degree sector, must still save the
                // same sign, so the number of turns must not change what OK saves.
                rotation().setFloat(home, rotation().getFloat(home) + 360 * turns + 7);
                home.findViewById(R.id.buttonok).performClick();
                assertEquals("turns " + turns, sign, prefs().getInt("lastSign", -1));
            }
        }
    }

    @Test
    public void firstLaunchOnAFrenchPhoneSavesAndShowsFrenchAndTheSpinnerSavesAUsersChange() {
        // The controller is built before the locale and qualifiers change but set up after, so
        // onCreate sees a French device with no saved lang.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Locale.setDefault(Locale.FRANCE);
        RuntimeEnvironment.setQualifiers("fr-rFR");
        controller.setup();
        assertEquals("fr", prefs().getString("lang", null));
        Spinner spinner = controller.get().findViewById(R.id.language_spinner);
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(0);
        // The spinner's selection listener runs from queued main-thread work, so the looper is
        // idled before the saved language is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", prefs().getString("lang", null));
        assertEquals(0, ((Spinner) controller.get().findViewById(R.id.language_spinner)).getSelectedItemPosition());
    }

    @Test
    public void firstLaunchShowsPushSettingsOnTheHomeAndTheEleventhTheVote() throws Exception {
        MainActivity home = launchFromLauncher(Locale.US);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof PushPopupDialog);
        assertTrue(alert.isShowing());
        // The popup's context wraps the home activity itself, not the splash that launched it.
        assertSame(home, ((ContextWrapper) alert.getContext()).getBaseContext());

        for (int launch = 2; launch <= 10; launch++) {
            launchFromLauncher(Locale.US);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home = launchFromLauncher(Locale.US);
        // Launches two to ten showed no vote; after eleven launches the stored count is 10, and
        // this is the launch that shows it.
        assertEquals(10, prefs().getInt("launchCount", -1));
        AlertDialog vote = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(vote.isShowing());
        assertEquals(home.getString(R.string.vote_msg), shadowOf(vote).getMessage().toString());
    }

}
