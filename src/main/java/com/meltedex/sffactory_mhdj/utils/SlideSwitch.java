/*
 * A Checkable switch built from an inflated layout holding two coloured halves (ViewOn, ViewOff)
 * and a draggable thumb button. While dragging, setThumbPosition places the views directly with
 * layout(), and reaching either edge commits the state through setCheckedInternal, which updates
 * text and layout params and notifies the listener 50 ms later via the handler. On release, a
 * background thread posts animateStep to the handler every 50 ms; each step accelerates the thumb
 * toward the nearer side until an edge stops the thread. speed and animationThread are shared by
 * the touch listener, the animation step and the edge handling.
 */
package com.meltedex.sffactory_mhdj.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.FrameLayout;

import res.Styleables;

import app.util.DisplayUtils;

import com.meltedex.sffactory_mhdj.R;

public class SlideSwitch extends FrameLayout implements Checkable {

	boolean checked;
	/**
	 * Handler() binds to the Looper of the thread that builds the view, normally the UI thread, so
	 * posted steps and notifications run there.
	 */
	Handler handler = new Handler();
	Thread animationThread;
	/**
	 * Set by drag moves in raw pixels per millisecond, then adjusted by animateStep; at speed 1
	 * each step moves the thumb 50 px.
	 */
	float speed = 0;
	View thumb;
	View viewOn;
	View viewOff;
	String onText;
	String offText;
	/**
	 * Thumb width in pixels, converted from a dp attribute that defaults to 130.
	 */
	int thumbWidth = 0;
	OnCheckedChangeListener listener;
	
	public interface OnCheckedChangeListener {
		public void onCheckedChanged(SlideSwitch view, boolean isChecked);
	}
	
	OnTouchListener touchListener = new OnTouchListener() {
		// downRawX and startLeft are captured at the press; lastRawX and lastTime hold the
		// previous event and give the drag speed.
		float downRawX;
		float lastRawX;
		long lastTime;
		int startLeft;
	    @Override
	    public boolean onTouch(View view, MotionEvent event) {
	    	// Raw screen X is used because the thumb moves under the finger, so coordinates
	    	// relative to the thumb would shift during the drag.
	    	float x = event.getRawX();
	    	long now = System.currentTimeMillis();
	    	// Only the initial press consumes the event
	    	boolean handled = false;
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	// Stops any settle animation so it does not fight the finger.
	        	stopAnimation();
	        	downRawX = x;
	        	startLeft = view.getLeft();
	    		thumb.setBackgroundResource(R.drawable.slideswitch_thumb_button_touched);
	    		handled = true;
				break;
	        case MotionEvent.ACTION_UP:
				// The settle animation continues from the last drag speed.
				startAnimation();
	    		thumb.setBackgroundResource(R.drawable.slideswitch_thumb_button);
	        	break;
	        case MotionEvent.ACTION_MOVE:
	        	stopAnimation();
	        	// Example: 12 px moved in 4 ms gives speed 3; Math.max(1, …) avoids dividing by
	        	// zero when two events share the same millisecond.
	        	speed = (x - lastRawX) / Math.max(1, now - lastTime);
	        	// Example: press at raw X 200 with the thumb's left at 10, finger now at 260, so
	        	// the thumb is placed at 70.
	        	int dx = (int) (x - downRawX);
	        	setThumbPosition(startLeft + dx);
	        	break;
	        case MotionEvent.ACTION_CANCEL:
				startAnimation();
	    		thumb.setBackgroundResource(R.drawable.slideswitch_thumb_button);
	        	break;
	        } 
	        // Updated for every action so the next move measures speed from the previous event.
	        lastTime = now;
	    	lastRawX = x;
	    	return handled;
	    }
	};

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.slide_switch_layout, this);
		
		// Attribute indexes as read here: 0 thumb width in dp, 1 initial checked state, 2 off
		// text, 3 on text.
		TypedArray arr = context.obtainStyledAttributes(attrs, Styleables.SLIDE_SWITCH);
		checked = arr.getBoolean(1, false);
		onText = arr.getString(3);
		offText = arr.getString(2);
		thumbWidth = DisplayUtils.dpToPx(context, arr.getInt(0, 130));
		arr.recycle();
        
		int gravity;
		
		viewOff = this.findViewById(R.id.ViewOff);
		viewOn = this.findViewById(R.id.ViewOn);
		FrameLayout.LayoutParams lpoff, lpon;
		// The active half fills the switch, the other gets zero width, and gravity puts the thumb
		// on the checked side.
		if(checked) {
			lpon = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lpoff = new FrameLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			gravity = Gravity.RIGHT;
		} else {
			lpon = new FrameLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			lpoff = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			gravity = Gravity.LEFT;
		}
		viewOff.setLayoutParams(lpoff);
		viewOn.setLayoutParams(lpon);
		
		Button button = (Button) this.findViewById(R.id.ButtonBar);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) button.getLayoutParams();
		lp.width = thumbWidth;
		lp.gravity = gravity;
		button.setLayoutParams(lp);
		button.setText(checked ? onText : offText);
		// Only the thumb listens for touches, so a drag has to begin on the thumb.
		button.setOnTouchListener(touchListener);
		thumb = button;
	}
	
	/**
	 * Clamps x to the range from 0 to the switch width minus the thumb width; example with width
	 * 300 and thumb 130: x of -5 becomes 0 and unchecks, x of 180 becomes 170 and checks.
	 */
	void setThumbPosition(int x) {
		int buttonWidth = thumb.getWidth();
		int w = this.getWidth() - buttonWidth;
		int h = thumb.getHeight();
		if(x <= 0) {
			x = 0;
			// Reaching an edge also ends any running animation thread.
			stopAnimation();
			setCheckedInternal(false);
		} else if(w <= x) {
			x = w;
			stopAnimation();
			setCheckedInternal(true);
		}

		int t = thumb.getTop();
		int b = t + h;
		// This uses layout() directly; the layout params follow only when an edge commits the
		// state, so a later layout pass keeps the committed side.
		thumb.layout(x, t, x + buttonWidth, b);
		// The halves split at the thumb centre: with x 50 and a 130 px thumb, ViewOn covers 0 to
		// 115 and ViewOff covers 115 to the right edge.
		x += buttonWidth / 2;
		viewOn.layout(0, t, x, b);
		viewOff.layout(x, t, this.getWidth(), b);
	}
	
	Runnable slideStep = new Runnable() {
		@Override
		public void run() {
			animateStep();
		}
	};
	
	// Accelerates the thumb toward the nearer side
	void animateStep() {
		int x = thumb.getLeft();
		int w = thumb.getWidth();
		int cx = this.getWidth() / 2;
		
		if(x + w / 2 < cx)
			speed -= 0.05f;
		else
			speed += 0.05f;
		// Speed changes before the move; a thumb left of centre with speed 0.2 drops to 0.15 and
		// moves (int) 7.5 = 7 px, reversing after a few steps.
		setThumbPosition(x + (int) (50f * speed));
	}
	
	void startAnimation() {
		// Stopping first keeps at most one ticker thread; the thread only sleeps and posts, and
		// the move itself runs on the handler's thread.
		stopAnimation();
		animationThread = new Thread(animationRunnable);
		animationThread.start();
	}
	
	void stopAnimation() {
		if(animationThread == null)
			return;
			
		// The interrupt makes the thread's sleep throw, which ends its loop; if it arrives between
		// sleeps, the next sleep throws at once.
		animationThread.interrupt();
		animationThread = null;
	}
	
	/**
	 * Only a real change updates the text and layout params and notifies. The listener is called
	 * about 50 ms later on the handler's thread.
	 */
	void setCheckedInternal(boolean arg) {
		if(checked == arg)
			return;
		
		setChecked(arg);
		// notifyListener reads checked when it runs, not the value passed here, so two flips
		// within 50 ms both report the latest state.
		new Thread(notifyListenerDelayed).start();
	}
	

	Runnable notifyListener = new Runnable() {
		@Override
		public void run() {
			if(listener != null)
				listener.onCheckedChanged(SlideSwitch.this, checked);
		}
	};
	Runnable notifyListenerDelayed = new Runnable() {
		@Override
		public void run() {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
			handler.post(notifyListener);
		}
	};
	
	Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			// The loop ends only through an interrupt from stopAnimation.
			while(true) {
				try {
					Thread.sleep(50);
				} catch(InterruptedException e) {
					return;
				}
				handler.post(slideStep);
			}
		}
	};
	
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean arg) {
		checked = arg;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) thumb.getLayoutParams();
		lp.gravity = checked ? Gravity.RIGHT : Gravity.LEFT;
		thumb.setLayoutParams(lp);
		Button button = (Button) thumb;
		button.setText(checked ? onText : offText);
		FrameLayout.LayoutParams lpon, lpoff;
		lpon = (FrameLayout.LayoutParams) viewOn.getLayoutParams();
		lpoff = (FrameLayout.LayoutParams) viewOff.getLayoutParams();
		// Zero width and height hide the inactive half; the active half fills the switch.
		lpon.height = checked ? LayoutParams.MATCH_PARENT : 0;
		lpon.width = checked ? LayoutParams.MATCH_PARENT : 0;
		lpoff.height = checked ? 0 : LayoutParams.MATCH_PARENT;
		lpoff.width = checked ? 0 : LayoutParams.MATCH_PARENT;
		viewOn.setLayoutParams(lpon);
		viewOff.setLayoutParams(lpoff);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void toggle() {
		this.setChecked(!checked);
	}
}
