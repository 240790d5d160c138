/*
 * Draws a compass rose bitmap, scaled from the screen width, rotated about the view centre by the
 * current angle. setNorthOrientation records a start and a target angle and posts spinRunnable.
 * The runnable reschedules itself every 24 ms for one second and requests a redraw on each tick.
 * With inertia on it moves angle along an eased curve; otherwise it jumps straight to the target.
 */
package com.meltedex.sffactory_mhdj.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.meltedex.sffactory_mhdj.R;

import app.util.AppSettings;
import app.util.BitmapUtils;
import app.util.ScreenSize;

/**
 * Classe gérant l'objet WheelView (Rose des vents).
 * Dessine la rose des vents et anime ses rotations vers l'orientation du nord,
 * avec ou sans inertie selon que cette fonctionnalité est activée ou non.
 */
public class WheelView extends View{
	Paint paint;
	Bitmap bitmap;
	int centerX, centerY;
	float halfWidth, halfHeight;
	/**
	 * Animation state that setNorthOrientation writes and spinRunnable reads; both run through the
	 * view's message queue.
	 */
	private float targetAngle,startAngle,progress;
	Context context;
	private long startTime,currentTime,elapsed;
	private float angle=0;
	private boolean inertiaEnabled;



	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupBitmap();

	}

	private void setupBitmap() {
		int tailleContainer = ScreenSize.getScreenWidth(context);
		bitmap = BitmapUtils.loadBitmap(context,R.drawable.wheel);
		Bitmap bitmapMask = BitmapUtils.loadBitmap(context,R.drawable.wheel_mask);
		// The scale is the screen width over the mask width, applied to the wheel image. With a
		// 1080 px screen and a 540 px mask, the wheel is drawn at twice its decoded size.
		float scaleWidth = ((float)  tailleContainer /bitmapMask.getWidth());
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		bitmap = Bitmap.createBitmap(bitmap, 0, 0,width , height, matrix, true);
		if(AppSettings.DEBUG){
			Log.i("distance","taille wheel : "+bitmap.getWidth()+" h "+bitmap.getHeight());
		}
		// Integer division happens before the float conversion, so a width of 541 gives 270, not
		// 270.5.
		halfWidth = bitmap.getWidth()/2;
		halfHeight = bitmap.getHeight()/2;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		centerX = getMeasuredWidth()/2;
		centerY = getMeasuredHeight()/2;
		// Positive angles turn the rose counterclockwise around the view centre, which is
		// recomputed on each draw from the measured size.
		canvas.rotate(-angle, centerX, centerY);
		canvas.drawBitmap(bitmap, centerX-halfWidth, centerY-halfHeight, paint);
	}

	private Runnable spinRunnable = new Runnable(){

		@Override
		public void run() {
			currentTime = SystemClock.uptimeMillis();

			elapsed = currentTime - startTime;

			// After one second the angle snaps to the target, the runnable stops rescheduling
			// itself, and one last redraw follows.
			if(elapsed > 1000){
				angle = targetAngle;
				removeCallbacks(this);
			}else{
				progress = elapsed/(float)1000;
				if(inertiaEnabled) {

					// Eases out: at 500 ms progress is 0.5 and sin(0.75) ≈ 0.68, so 68% of the
					// turn is done; at the end sin(1.5) ≈ 0.997, and the min caps the value at 1.
					progress = (float)Math.sin(progress * 1.5f);
					progress = Math.min(progress, 1.0f);
					angle = startAngle + progress * ( targetAngle - startAngle );

					if(AppSettings.DEBUG){
						Log.e("Tour en degree",angle+" percent"+progress+" ED-ST "+targetAngle+" "+ startAngle+" rsult "+(progress * ( targetAngle - startAngle )));
					}

				}
				else{
					// Without inertia the angle jumps at once, but the runnable still reposts and
					// redraws for the full second.
					angle=targetAngle;
				}
				postDelayed(this, 24);
			}
			postInvalidate();

		}

	};
	public void setInertie(boolean b) {
		inertiaEnabled= b;
	}
	/**
	 * Passing the current angle does nothing. Otherwise the animation restarts from wherever the
	 * wheel is now, so a new heading mid-spin continues from the intermediate angle.
	 */
	public void setNorthOrientation(float angle){
		if(angle == this.angle){
			return;
		}
		else
		{
			if(inertiaEnabled)
				removeCallbacks(spinRunnable);
		}
		// Resetting startTime gives each new target a full second of animation.
		startAngle = this.angle;
		targetAngle = angle;
		startTime = SystemClock.uptimeMillis();
		postDelayed(spinRunnable,24);

	}
}
