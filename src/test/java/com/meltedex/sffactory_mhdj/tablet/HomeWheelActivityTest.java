/*
 * Robolectric tests of the tablet home, HomeWheelActivity, whose wheel is drawn by a
 * HoroscopeRenderer on a surface view. A button or a tap inside the wheel only sets snapTarget;
 * the angle moves as the renderer's update() runs frame by frame. OK opens HoroscopeActivity with
 * the sign at 30 degrees per sign, or NoInternetActivity when offline, and the surface's redraw
 * thread must end with the screen.
 */
package com.meltedex.sffactory_mhdj.tablet;

import static com.meltedex.sffactory_mhdj.Backend.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import com.meltedex.sffactory_mhdj.Backend;
import com.meltedex.sffactory_mhdj.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class HomeWheelActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private HomeWheelActivity home;

    @Before
    public void open() {
        // lastSign 4 puts the wheel at 4 × 30 = 120 degrees.
        prefs().edit().putString("lang", "en_US").putInt("launchCount", 3).putInt("lastSign", 4).commit();
        home = Robolectric.buildActivity(HomeWheelActivity.class).setup().get();
    }

    private void turn(int button) {
        HoroscopeRenderer renderer = home.surfaceView.renderer;
        home.findViewById(button).performClick();
        frames(renderer);
    }

    private static void frames(HoroscopeRenderer renderer) {
        // At most 100 frames, so a snap that never settles fails the spinning check instead of
        // looping forever.
        for (int frame = 0; frame < 100 && renderer.snapping; frame++) {
            renderer.update();
        }
        assertFalse(renderer.spinning);
    }

    @Test
    public void wheelButtonsTurnOneSignAndOkOpensIt() {
        HoroscopeRenderer renderer = home.surfaceView.renderer;
        assertEquals(120f, renderer.angle, 0f);
        home.findViewById(R.id.buttonleftmain).performClick();
        // The click only sets the target; the angle stays at 120 until frames run.
        assertEquals(150f, renderer.snapTarget, 0f);
        assertEquals(120f, renderer.angle, 0f);
        frames(renderer);
        assertEquals(150f, renderer.angle, 0f);
        turn(R.id.buttonleftmain);
        assertEquals(180f, renderer.angle, 0f);
        turn(R.id.buttonrightmain);
        assertEquals(150f, renderer.angle, 0f);

        home.findViewById(R.id.buttonOk).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HoroscopeActivity.class.getName(), next.getComponent().getClassName());
        // 150 / 30 = 5, so signe and the saved lastSign are both 5.
        assertEquals(5, next.getIntExtra("signe", -1));
        assertEquals(5, prefs().getInt("lastSign", -1));
    }

    private void tap(float x, float y) {
        home.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point with time 0 make a tap with no movement.
        home.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @Config(qualifiers = "sw600dp-xhdpi")
    public void aTapTurnsTheWheelOnlyInsideIt() {
        HoroscopeRenderer renderer = home.surfaceView.renderer;
        // the centre (512, 532) and radius 312 dp, in pixels at twice the density
        tap(1024 + 800, 1064);
        assertFalse(renderer.snapping);
        tap(1024 + 300, 1064);
        // A tap inside sets a target three signs on from 120.
        assertEquals(210f, renderer.snapTarget, 0f);
    }

    @Test
    public void theWheelsRedrawThreadEndsWithTheScreen() throws Exception {
        ActivityController<HomeWheelActivity> screen = Robolectric.buildActivity(HomeWheelActivity.class).setup();
        Thread redraw = screen.get().surfaceView.redrawThread;
        screen.pause().stop().destroy();
        // Waits at most 2 seconds, so a thread that never stops fails the assert rather than
        // hanging the run.
        redraw.join(2000);
        assertFalse(redraw.isAlive());
    }

    @Test
    public void okOfflineOpensNoInternetAndKeepsTheSign() {
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        turn(R.id.buttonrightmain);
        home.findViewById(R.id.buttonOk).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());
        // Offline, OK opens only NoInternetActivity, and the sign just turned to is not saved over
        // 4.
        assertEquals(4, prefs().getInt("lastSign", -1));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
