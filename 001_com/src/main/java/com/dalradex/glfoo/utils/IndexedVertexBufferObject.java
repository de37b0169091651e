/*
 * Draws indexed geometry with buffer objects on top of VertexBufferObject: init adds an element
 * buffer name to the base class setup, and draw uploads positions, indices and optional texture
 * coordinates and normals, then issues one glDrawElements call. init must run before draw so the
 * buffer names are valid.
 */
package com.dalradex.glfoo.utils;

import com.dalradex.glfoo.GraphicsDriver;

import java.nio.IntBuffer;

import javax.media.opengl.GL;

public class IndexedVertexBufferObject extends VertexBufferObject {
	protected IntBuffer indices;
	protected int indexBuffer;

	public IndexedVertexBufferObject(int[] indices) {
		this.indices = IntBuffer.wrap(indices);
	}

	@Override
	public void draw(GraphicsDriver driver) {
		GL gl = driver.getGl();

		gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
		gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, this.positionBuffer);
		// Data is re-uploaded on every draw with stream usage; the size is the double count times
		// 8 bytes, so 4 vertices of 3 doubles take 96 bytes.
		gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, this.verts.capacity() * (Double.SIZE / 8), this.verts,
				GL.GL_STREAM_DRAW_ARB);
		gl.glVertexPointer(3, GL.GL_DOUBLE, 0, 0L);

		gl.glBindBufferARB(GL.GL_ELEMENT_ARRAY_BUFFER_ARB, this.indexBuffer);
		// Indices are 4-byte ints, so 6 indices take 24 bytes, and glDrawElements below draws all
		// of them as GL_UNSIGNED_INT.
		gl.glBufferData(GL.GL_ELEMENT_ARRAY_BUFFER_ARB, Integer.SIZE / 8 * this.indices.capacity(),
				this.indices, GL.GL_STREAM_DRAW_ARB);

		if (texCoords != null) {
			gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
			gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, this.texCoordBuffer);
			gl
					.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, this.texCoords.capacity()
							* (Double.SIZE / 8), this.texCoords, GL.GL_STREAM_DRAW_ARB);
			gl.glTexCoordPointer(this.textureComponentCount, GL.GL_DOUBLE, 0, 0L);
		}

		if (normals != null) {
			gl.glEnableClientState(GL.GL_NORMAL_ARRAY);
			gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, this.normalBuffer);
			gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, this.normals.capacity()
					* (Double.SIZE / 8), this.normals, GL.GL_STREAM_DRAW_ARB);
			gl.glNormalPointer(GL.GL_DOUBLE, 0, 0L);
		}

		gl.glDrawElements(this.faceMode, this.indices.capacity(), GL.GL_UNSIGNED_INT, 0L);

		// All three client states are switched off, whether or not texture coordinates and normals
		// were used.
		gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
	}

	@Override
	public void init(GraphicsDriver driver) {
		super.init(driver);
		this.indexBuffer = GLUtil.genBuffer(driver.getGl());
	}

}
