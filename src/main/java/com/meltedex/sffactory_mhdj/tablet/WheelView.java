package com.meltedex.sffactory_mhdj.tablet;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import app.util.AppSettings;
import app.util.DisplayUtils;

/**
 * Wheel View.
 * 
 * Touch listener to rotate the wheel.
 */
class WheelView extends GLSurfaceView {

	Context context;
	HoroscopeRenderer renderer;
	int radius;
	int centerX;
	int centerY;
	float lastX;
	float lastY;
	float lastAngle;
	float downAngle;
	boolean tracking;
	boolean moved;
	long lastMoveTime;
	float speed;
	Thread redrawThread;
	
	public WheelView( Context context, AttributeSet attrs, int resId, int centerX, int centerY, int radius ) {
		super(context, attrs);
		init(context,centerX, centerY, resId,radius );
	}

	/**
	 * Initialize the view
	 * 
	 * @param context
	 * @param triCenterX
	 * @param triCenterY
	 * @param resId
	 * @param radius
	 */
	private void init(Context context,int triCenterX, int triCenterY, int resId, int radius) {
		this.context = context;
		// radius and center arrive in dp and are stored here in pixels.
		this.radius = DisplayUtils.dpToPx( this.context, radius );
		this.centerX = DisplayUtils.dpToPx( this.context, triCenterX );
		this.centerY = DisplayUtils.dpToPx( this.context, triCenterY );

		// Set the Renderer for drawing on the GLSurfaceView
		renderer = new HoroscopeRenderer( context, resId );
		setRenderer( renderer);

		// Render the view only when there is a change in the drawing data
		setRenderMode( GLSurfaceView.RENDERMODE_WHEN_DIRTY );

		/*
		 * Thread for periodically redraw the view.
		 */
		redrawThread = new Thread() { 

			// Requests a frame every 20 ms (about 50 per second), since the render mode only draws
			// on request. The renderer's per-frame speeds and decay depend on this rate. The loop
			// ends only when interrupted.
			public void run() {
				try {
					while (true) {
						sleep( 20 );
						requestRender();
					}
				} catch (InterruptedException e) {
					if( AppSettings.DEBUG ) Log.e("Erreur ", " " + e.toString() );
				}

			}
		};
		redrawThread.start();
	}

	/**
	 * Convert radians to degrees
	 * 
	 * @param radians
	 * @return degrees
	 */
	public float toDegrees( float radians ) {
		return ( float ) ( ( radians * 180 ) / Math.PI );
	}

	/**
	 * Get the nearest spinning wheel slot
	 * 
	 * @param angle
	 *            small float
	 * @return angle rotation wheel
	 */
	public float nearestSlotAngle( float angle ) {
		float retAngle = 0;
		// Maps a touch angle from atan2 to a fling offset. The angle runs from -180 to 180, is 0
		// to the right, and is -90 straight above the center because screen y grows downward. For
		// example, -90 gives 0, -60 gives 30, 0 gives 90, 90 gives 120, and 180 gives -90.
		if( angle <= -105 ) {
			if( angle <= -135 ) {
				if( angle <= -165 ) {
					retAngle = -90;
				} else {
					retAngle = -60;
				}
			} else {
				retAngle = -30;
			}
		} else if( angle >= -75 ) {
			if( angle >= -15 ) {
				if( angle >= 165 ) {
					retAngle = -90;
				} else {
					if( angle >= 135 ) {
						retAngle = -120;
					} else if( angle <= 15 ) {
						retAngle = 90;
					} else {
						retAngle = 120;
					}
				}
			} else {
				if( angle <= -45 ) {
					retAngle = 30;
				} else {
					retAngle = 60;
				}
			}
		} else {
			retAngle = 0;
		}
		return retAngle;
	}

	/**
	 * Set the wheel's angle
	 * 
	 * @param angle
	 *            int
	 */
	public void setAngle( int angle ) {
		renderer.angle = angle;
	}

	/**
	 * Set the wheel to a specified slot
	 * 
	 * @param slot
	 *            int
	 */
	public void setSlot( int slot ) {
		int angle;
		// Slots are 30° apart: slot 0 is -90, slot 3 is 180, and slot 9 is 0. Other values leave
		// the angle unchanged. The angle is set directly, without animation.
		switch( slot ) {
		case 0:
			angle = -90;
			break;
		case 1:
			angle = -120;
			break;
		case 2:
			angle = -150;
			break;
		case 3:
			angle = 180;
			break;
		case 4:
			angle = 150;
			break;
		case 5:
			angle = 120;
			break;
		case 6:
			angle = 90;
			break;
		case 7:
			angle = 60;
			break;
		case 8:
			angle = 30;
			break;
		case 9:
			angle = 0;
			break;
		case 10:
			angle = -30;
			break;
		case 11:
			angle = -60;
			break;
		default:
			return;
		}
		setAngle( angle );
	}

	/**
	 * Snap the wheel and return its current angle
	 * 
	 * @return
	 */
	public int getCurrent() {
		// Aligns the wheel in one step before reading it. The cast truncates, and since the angle
		// is not wrapped, values such as 390 can come back.
		renderer.snapToNearest( 1 );
		return ( int ) renderer.angle;

	}

	@Override
	public boolean onTouchEvent( final MotionEvent event ) {
		int action = event.getAction();
		switch( action ) {
		case MotionEvent.ACTION_DOWN:
			/* calculate where the touch event occurred */
			/* use trigonometry to get our angle from this */
			lastAngle = toDegrees( ( float ) Math.atan2( event.getY()
					- centerY, event.getX() - centerX ) );
			downAngle = toDegrees( ( float ) Math.atan2( event.getY()
					- centerY, event.getX() - centerX ) );

			// A new touch halts any coasting or snapping. Dragging only counts when the touch
			// starts within radius of the center.
			speed = 0;
			lastMoveTime = System.currentTimeMillis();
			lastX = event.getX() - centerX;
			lastY = event.getY() - centerY;
			renderer.speed = 0;
			renderer.stopSpin();
			moved = false;

			/* check if we are inside the wheel */
			if( ( float ) Math.sqrt( ( event.getX() - centerX )
					* ( event.getX() - centerX ) + ( event.getY() - centerY )
					* ( event.getY() - centerY ) ) <= radius ) {
				tracking = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// After a drag, the last measured speed is handed to the renderer so the wheel coasts.
			// After a tap, the wheel is flung by the tapped sector's offset.
			if( tracking ) {
				if( moved ) {
					renderer.resumeSpin();
				} else {
					renderer.flingBy( nearestSlotAngle( downAngle ) );
				}
				tracking = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if( tracking ) {
				/*
				 * calculate a new distance from the center need to calculate
				 * this since the user is probably not still touching the
				 * exact same coords as the DOWN event
				 */
				float tmpX = event.getX() - centerX;
				float tmpY = event.getY() - centerY;

				long time = System.currentTimeMillis();
				/*
				 * Calculate the speed of the drag
				 */
				long timePassed = time - lastMoveTime;
				float distance = ( float ) Math.sqrt( ( tmpX - lastX )
						* ( tmpX - lastX ) + ( tmpY - lastY )
						* ( tmpY - lastY ) );
				// Speed is pixels per millisecond scaled by 500, measured between successive
				// points. For example, 10 px in 20 ms gives 250.
				float newSpeed = distance / Math.max( 1, timePassed ) * 500;
				speed = newSpeed;
				renderer.speed = speed;
				lastMoveTime = time;
				lastX = tmpX;
				lastY = tmpY;

				/*
				 * calculate the amount of change
				 */
				renderer.direction = ( lastAngle > toDegrees( ( float ) Math
						.atan2( tmpY, tmpX ) ) ) ? 1 : -1;
				// direction is 1 when the touch angle decreased. The wheel follows the finger by
				// the change in atan2 degrees.
				renderer.angle += lastAngle
						- toDegrees( ( float ) Math.atan2( tmpY, tmpX ) );
				lastAngle = toDegrees( ( float ) Math.atan2( tmpY, tmpX ) );
				// Movement that stays within 3° of the down angle still counts as a tap.
				if( lastAngle - downAngle >= 3
						|| lastAngle - downAngle <= -3 ) {
					moved = true;
				}
			}
			break;
		}

		// Runs on the GL thread and tints the clear color from the touch position. For example,
		// the view center gives (0.5, 0.5, 1).
		final float x = event.getX();
		final float y = event.getY();
		queueEvent( new Runnable() {
			public void run() {
				renderer.setClearColor( x / getWidth(), y / getHeight(), 1.0f );
			}
		} );

		// Always consumes the event, so the later MOVE and UP events keep arriving.
		return true;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Ends the redraw thread's loop, which would otherwise run on after the screen closes.
		redrawThread.interrupt();
		super.onDetachedFromWindow();
	}

	/**
	 * Snap the wheel and rotate it by the given angle
	 * @param current Angle to rotate by
	 */
	public void setCurrent(int current){
		renderer.flingBy( current );
	}
}
