/*
 * Extends ViewPager so that a swipe past either end is reported to an optional listener.
 * onInterceptTouchEvent records the X of each press, and onTouchEvent, on release while the first
 * or last page is shown, compares the release X with it: moving right on the first page fires
 * onSwipeStart, moving left on the last fires onSwipeEnd.
 */
package com.meltedex.sffactory_mhdj.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class OOBTriggeredViewPager extends ViewPager {

	public interface OnSwipeOutListener {
		public void onSwipeStart();
		public void onSwipeEnd();
	}
	OnSwipeOutListener swipeOutListener;
	/**
	 * X of the latest press, in view coordinates; onTouchEvent compares the release X against it.
	 */
	float downX;
	
	public OOBTriggeredViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void fireSwipeStart() {
        if(swipeOutListener != null)
        	swipeOutListener.onSwipeStart();
	}
	
	private void fireSwipeEnd() {
        if(swipeOutListener != null)
        	swipeOutListener.onSwipeEnd();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The mask drops the pointer-index bits so only the action code is compared.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if(action == MotionEvent.ACTION_DOWN)
			downX = ev.getX();

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Swiping out is only possible from the first or the last page
		if(getCurrentItem()== 0 || getCurrentItem() == getAdapter().getCount() - 1) {
			int action = ev.getAction() & MotionEvent.ACTION_MASK;
			float curX = ev.getX();

			if(action == MotionEvent.ACTION_UP) {
				if(getCurrentItem() == 0 && curX > downX)
					fireSwipeStart();
				
				// The two checks are independent: with a single page (count 1), page 0 is also the
				// last, and the swipe direction alone decides which event fires.
				if(getCurrentItem() == getAdapter().getCount() - 1 && curX < downX)
					fireSwipeEnd();
				
			}
		} else {
			downX = 0;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnSwipeOutListener(OnSwipeOutListener listener) {
		swipeOutListener = listener;
	}
}
