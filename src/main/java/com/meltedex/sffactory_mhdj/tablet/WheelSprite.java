package com.meltedex.sffactory_mhdj.tablet;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.util.BitmapUtils;

/**
 * A square quad textured with one bitmap and rotated about Z by rotation degrees when drawn.
 */
public class WheelSprite {
	private int imageResId;

	private float inset = 0.0625f;
	/**
	 * The quad spans ±1.0625, slightly beyond the unit square.
	 */
	private float halfSize = 1 + inset;

	/**
	 * The vertex order (-,-), (-,+), (+,-), (+,+) forms the two triangles of a strip.
	 */
	private float[] vertices = new float[] { -this.halfSize, -this.halfSize,
			0.0f, -this.halfSize, this.halfSize, 0.0f, this.halfSize,
			-this.halfSize, 0.0f, this.halfSize, this.halfSize, 0.0f };

	/**
	 * t runs against y: the bottom vertices get t = 1 because the bitmap's top row is uploaded at
	 * t = 0.
	 */
	private float[] texCoords = new float[] { 0.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 1.0f,
			1.0f, 0.0f
	};

	float rotation;

	private FloatBuffer vertexBuffer; // buffer holding the vertices
	private FloatBuffer texBuffer; // buffer holding the texture coordinates
	private int[] textureIds = new int[1]; // Array for 1 texture-ID

	public WheelSprite( int imageResId ) {
		this.imageResId = imageResId;
		// 4 bytes per float
		ByteBuffer buffer = ByteBuffer.allocateDirect( vertices.length * 4 );
		// GL reads these as direct, native-order buffers. Resetting position to 0 makes GL read
		// from the first value.
		buffer.order( ByteOrder.nativeOrder() );
		vertexBuffer = buffer.asFloatBuffer();
		vertexBuffer.put( vertices );
		vertexBuffer.position( 0 );

		ByteBuffer texBuffer = ByteBuffer
				.allocateDirect( texCoords.length * 4 );
		texBuffer.order( ByteOrder.nativeOrder() );
		this.texBuffer = texBuffer.asFloatBuffer();
		this.texBuffer.put( texCoords );
		this.texBuffer.position( 0 );
	}

	/**
	 * Draw the textured square. It should be run once per frame.
	 */
	public void draw( GL10 gl ) {

		// Remember, that you MUST add the texture coordinates to the vertices
		// of your drawing BEFORE calling the drawArrays function.
		gl.glBindTexture( GL10.GL_TEXTURE_2D, textureIds[ 0 ] );
		// Point to our vertex buffer
		gl.glEnableClientState( GL10.GL_VERTEX_ARRAY );

		// glRotatef below multiplies the current modelview matrix, so onDrawFrame must load
		// identity every frame or rotations would pile up.
		gl.glEnableClientState( GL10.GL_TEXTURE_COORD_ARRAY );

		// Front face in counter-clockwise orientation
		gl.glFrontFace( GL10.GL_CCW );

		// Rotate the wheel around the Z axis
		gl.glRotatef( rotation, 0, 0, 1 );

		// The following two statements tell your GPU, how to decode the
		// bytebuffer into a set of vertices and texture coordinates. 3 is the
		// number of coords per vertex ( x, y, z ) and 2 is the number of
		// coords per texture coordinates ( u, v )
		gl.glVertexPointer( 3, GL10.GL_FLOAT, 0, vertexBuffer );
		gl.glTexCoordPointer( 2, GL10.GL_FLOAT, 0, texBuffer );

		// vertices.length / 3 = 4 vertices.
		gl.glDrawArrays( GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3 );

		// Finally we disable the vertex array, so we wont affect from any
		// other draw function of other objects.
		gl.glDisableClientState( GL10.GL_VERTEX_ARRAY );
		gl.glDisableClientState( GL10.GL_TEXTURE_COORD_ARRAY );
	}

	/**
	 * Load the texture for the square
	 * 
	 * @param gl
	 * @param context
	 */
	public void loadTexture( GL10 gl, Context context ) {
		// Get the texture from the Android resource directory

		Bitmap bmp = BitmapUtils.loadBitmap( context, imageResId );

		// ...and bind it to our array

		gl.glGenTextures( 1, textureIds, 0 );

		// Create Nearest Filtered Texture
		gl.glBindTexture( GL10.GL_TEXTURE_2D, textureIds[ 0 ] );

		// No mipmaps are built, so the minification filter must be a non-mipmap one such as
		// NEAREST. Otherwise the texture would be incomplete.
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST );
		gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR );

		// Use Android GLUtils to specify a two-dimensional texture image
		// from our bitmap
		if( bmp != null ) {
			// GL keeps its own copy after upload, so the bitmap can be recycled. If loading
			// failed, the texture id exists but has no image.
			GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bmp, 0 );
			// Clean up
			bmp.recycle();
		}
	}

}
