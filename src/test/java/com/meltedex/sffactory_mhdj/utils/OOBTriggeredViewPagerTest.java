/*
 * Robolectric test that puts an OOBTriggeredViewPager with three plain pages into an activity and
 * swipes it both ways on the first, middle and last page. A swipe-out listener writes each
 * callback into a shared list, and the test then checks the whole sequence at once. Only a swipe
 * that pushes past an edge should produce a callback.
 */
package com.meltedex.sffactory_mhdj.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OOBTriggeredViewPagerTest {

    /**
     * Filled by the listener in call order and compared in one step at the end, so both the count
     * and the order of callbacks are checked.
     */
    private final List<String> swipes = new ArrayList<>();
    private OOBTriggeredViewPager pager;

    @Test
    public void swipingOutPastTheFirstOrLastPageIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new OOBTriggeredViewPager(activity, null);
        // Each page is a bare View that is itself the page key, so isViewFromObject can compare
        // identity; getCount of 3 gives pages 0 to 2.
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 3;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOnSwipeOutListener(new OOBTriggeredViewPager.OnSwipeOutListener() {
            public void onSwipeStart() {
                swipes.add("start");
            }

            public void onSwipeEnd() {
                swipes.add("end");
            }
        });
        activity.setContentView(pager);
        // Runs pending main-looper work so the pager is laid out and its pages exist before any
        // touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // On page 0 the 100 to 50 swipe moves forward and stays in range, while 50 to 100 tries to
        // go before the first page. Page 1 has no edge in either direction. On page 2 only 100 to
        // 50 goes past the last page. The whole run must yield exactly start then end.
        swipe(100, 50);
        swipe(50, 100);
        // Jumping with smoothScroll false skips the scroll animation, so the next swipe starts
        // from the new page at once.
        pager.setCurrentItem(1, false);
        swipe(50, 100);
        swipe(100, 50);
        pager.setCurrentItem(2, false);
        swipe(50, 100);
        swipe(100, 50);
        assertEquals(List.of("start", "end"), swipes);
    }

    /**
     * Only DOWN and UP are sent, 10 ms apart at the same y, with no MOVE in between; idling
     * afterwards runs anything the pager posted.
     */
    private void swipe(float fromX, float toX) {
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
