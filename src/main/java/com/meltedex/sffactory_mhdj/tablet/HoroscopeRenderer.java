package com.meltedex.sffactory_mhdj.tablet;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the wheel angle in degrees. The angle is never wrapped to 0..360, so it can pass ±360 over
 * several turns. The per-frame rates below assume update() runs once per drawn frame.
 */
class HoroscopeRenderer implements GLSurfaceView.Renderer {

	private Context context;
	private WheelSprite wheel;

	// Color used to clear the surface's background
	private float clearRed;
	private float clearGreen;
	private float clearBlue;

	// Spin settings
	float speed;
	int direction;
	float angle;

	boolean spinning;
	boolean snapping;
	float snapTarget;
	float snapOffset;

	public HoroscopeRenderer( Context context, int resId ) {
		this.context = context;
		wheel = new WheelSprite( resId );
	}

	/**
	 * Move toward the nearest multiple of 30°
	 * 
	 * @param step
	 *            Fraction of the remaining distance to move
	 */
	public void snapToNearest( float step ) {
		float delta;

		// Java's % keeps the sign of the dividend, so the remainder lies in (-30, 30). With step
		// 1, 47 has remainder 17, gains 13 and lands on 60, while -50 has remainder -20, loses 10
		// and lands on -60. Smaller steps close that fraction of the gap per call.
		if( angle % 360 % 30 > 0 ) {
			if( angle % 360 % 30 > 15 ) {
				delta = 30 - angle % 360 % 30;
				angle += delta * step;
			} else {
				delta = angle % 360 % 30;
				angle -= delta * step;
			}
		} else {
			if( angle % 360 % 30 > -15 ) {
				delta = -1 * angle % 360 % 30;
				angle += delta * step;
			} else {
				delta = 30 - angle % 360 % 30 * -1;
				angle -= delta * step;
			}
		}
		

		// If we have snapped into place, we can stop spinning
		if( angle % 360 % 30 == 0 ) {
			// This clears both spinning and snapping, so update() stops moving the wheel once it
			// is aligned.
			stopSpin();
		}
	}
	
	/**
	 * Update the wheel's angle
	 */
	public void update() {
		// Update the wheel's angle
		if( snapping ) {
			// Moves 5% of the fling offset per frame until the target is reached. For example, a
			// 30° fling moves in 1.5° steps.
			if( angle != snapTarget ) {
				angle += snapOffset * 0.05;
				return;
			}
		} else {
			if( !spinning ) {
				return;
			}
			// Above speed 100 the wheel coasts. Speed is capped at 700 (14° per frame) and loses
			// 5% each frame, after which the snap below takes over.
			if( speed > 100 ) {
				if( speed > 700 ) {
					speed = 700;
				}
				angle += speed / 50 * direction;
				speed -= speed * 0.05;
				return;
			}
		}

		snapToNearest( 0.1f );

	}

	public void setClearColor(float r, float g, float b) {
		clearRed = r;
		clearGreen = g;
		clearBlue = b;
	}

	/**
	 * Snap the wheel, then rotate it by the given offset
	 * 
	 * @param offset
	 *            Angle to rotate by
	 */
	public void flingBy( float offset ) {
		// Aligning first makes snapTarget a multiple of 30° whenever offset is one.
		snapToNearest( 1 );
		snapOffset = offset;
		snapTarget = angle + offset;
		snapping = true;
		spinning = true;
	}

	/**
	 * Resume spinning
	 */
	public void resumeSpin() {
		spinning = true;
		
	}

	/**
	 * stop spinning
	 */
	public void stopSpin() {
		spinning = false;
		snapping = false;
		speed = 0;
	}

	@Override
	public void onDrawFrame( GL10 gl ) {
		gl.glClearColor( clearRed, clearGreen, clearBlue, 0 );

		gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		gl.glLoadIdentity();
		gl.glTranslatef( 0.0f, 0, 0.0f );
		wheel.rotation = angle;
		wheel.draw( gl );
		// Runs after drawing, so the new angle shows on the next frame.
		update();
	}

	@Override
	public void onSurfaceChanged( GL10 gl, int width, int height ) {
		// A height of 0 is raised to 1 so the viewport is never empty.
		gl.glViewport( 0, 0, width, height == 0 ? 1 : height );

		/*
		 * Set our projection matrix. This doesn't have to be done each time we
		 * draw, but usually a new projection needs to be set when the viewport
		 * is resized.
		 */
		gl.glMatrixMode( GL10.GL_PROJECTION );
		gl.glLoadIdentity();
		GLU.gluPerspective( gl, 45.0f, 1.0f, 0, 100 );
		gl.glMatrixMode( GL10.GL_MODELVIEW );
		gl.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config ) {
		// Enable Texture Mapping
		gl.glEnable( GL10.GL_TEXTURE_2D );

		// Load the texture for the square
		wheel.loadTexture( gl, context );
		gl.glShadeModel( GL10.GL_SMOOTH ); // Enable Smooth Shading

		// The background color used to clear the surface
		gl.glClearColor( 0, 0, 0, 0.5f );

		gl.glClearDepthf( 1.0f ); // Depth Buffer Setup
		gl.glEnable( GL10.GL_DEPTH_TEST ); // Enables Depth Testing
		gl.glDepthFunc( GL10.GL_LEQUAL ); // The Type Of Depth Testing To Do
		// Really Nice Perspective Calculations
		gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST );
	}
}
