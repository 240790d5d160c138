/*
 * Robolectric tests for SlideSwitch, inflated from the push_days layout. The test reads its thumb,
 * viewOn and viewOff fields directly. One test flips the switch in code and compares a one-line
 * state string. The other drags the thumb past the right edge and checks that the switch is
 * checked at once while the listener is called only later, on the main looper. The paused clock is
 * advanced between touches so that drag timing is exact.
 */
package com.meltedex.sffactory_mhdj.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meltedex.sffactory_mhdj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Instrumented so that the switch reads the paused Robolectric clock and event timing is exact. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meltedex.sffactory_mhdj.utils")
public class SlideSwitchTest {

    /**
     * JUnit creates a new instance for each test, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private SlideSwitch slide;

    /**
     * Width -1 is MATCH_PARENT. So "false Off 0 -1 left" means viewOn has zero width, viewOff
     * fills its parent and the thumb sits left; checking swaps the two widths and the gravity.
     */
    private String state() {
        FrameLayout.LayoutParams thumb = (FrameLayout.LayoutParams) slide.thumb.getLayoutParams();
        return slide.isChecked() + " " + ((Button) slide.thumb).getText() + " " + slide.viewOn.getLayoutParams().width
                + " " + slide.viewOff.getLayoutParams().width + (thumb.gravity == Gravity.RIGHT ? " right" : " left");
    }

    /**
     * Idling after setContentView lets layout run, so the widths used by the drag test are real.
     */
    private void inflate() {
        activity.setContentView(R.layout.push_days);
        shadowOf(Looper.getMainLooper()).idle();
        slide = activity.findViewById(R.id.mondaySwitch);
    }

    @Test
    public void toggleAndSetCheckedSwapTheHalvesAndTheThumbText() {
        inflate();
        assertEquals("false Off 0 -1 left", state());
        slide.toggle();
        assertEquals("true On -1 0 right", state());
        slide.setChecked(false);
        assertEquals("false Off 0 -1 left", state());
    }

    @Test
    public void dragPastTheRightEdgeChecksAndNotifiesLater() throws Exception {
        inflate();
        List<Boolean> notified = new ArrayList<>();
        slide.setOnCheckedChangeListener((view, isChecked) -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            notified.add(isChecked);
        });
        // Left edge of the thumb when it is pushed fully right, e.g. a 120 px switch and a 40 px
        // thumb give 80.
        int right = slide.getWidth() - slide.thumb.getWidth();

        // DOWN at x 5, then a MOVE to 40 after 16 ms of clock time, leaves it unchecked. A MOVE 50
        // px beyond the width checks it at once and snaps the thumb right, yet no callback has
        // run.
        touch(MotionEvent.ACTION_DOWN, 5, 0);
        touch(MotionEvent.ACTION_MOVE, 40, 16);
        assertFalse(slide.isChecked());
        touch(MotionEvent.ACTION_MOVE, slide.getWidth() + 50, 16);
        assertTrue(slide.isChecked());
        assertEquals("On", ((Button) slide.thumb).getText().toString());
        assertEquals(right, slide.thumb.getLeft());
        assertEquals(List.of(), notified);

        touch(MotionEvent.ACTION_UP, slide.getWidth() + 50, 16);
        // Polls for up to 2 s of wall-clock time, sleeping and idling the main looper, until the
        // listener has fired and animationThread is cleared. The listener's own assertion fails if
        // it is called off the main thread.
        long end = System.nanoTime() + 2_000_000_000L;
        while ((notified.isEmpty() || slide.animationThread != null) && System.nanoTime() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra wait lets any late post arrive, so the next assertion also proves that only
        // one notification was sent.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), notified);
        assertTrue(slide.isChecked());
        assertEquals(right, slide.thumb.getLeft());
        // A fresh layout pass must keep the thumb at the right edge and keep the halves swapped.
        slide.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("true On -1 0 right", state());
        assertEquals(right, slide.thumb.getLeft());
    }

    /**
     * The clock is advanced before the event is sent, and events go to the thumb, not the switch.
     * The event times passed to obtain are all 0.
     */
    private void touch(int action, float x, int afterMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis));
        slide.thumb.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }
}
