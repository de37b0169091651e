package com.dalradex.glfoo.utils;

import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderable;

import java.nio.DoubleBuffer;

import javax.media.opengl.GL;

/**
 * Holds vertex positions plus optional texture coordinates and normals; init creates one GL buffer
 * per array present, and draw uploads every array again before drawing.
 */
public class VertexBufferObject implements Renderable {
	protected int positionBuffer;
	protected int texCoordBuffer;
	protected int normalBuffer;

	protected DoubleBuffer verts;
	protected DoubleBuffer texCoords;
	protected DoubleBuffer normals;
	protected int faceMode;
	protected int vertCount;
	protected int textureComponentCount;

	public VertexBufferObject() {

	}

	public void setNormalData(double[] n) {
		// Checked against vertCount, so setVertexPositions must run first; before that vertCount
		// is 0 and only an empty array passes. Four vertices need 12 doubles.
		if (n.length != vertCount * 3) {
			throw new IllegalArgumentException(
					"Number of normals must equal number of vertices");
		}

		normals = DoubleBuffer.wrap(n);
	}

	public void setTextureCoordinates(double[] t, int numComponents) {
		if ((numComponents < 1) || (numComponents > 3)) {
			throw new IllegalArgumentException(
					"Number of components must be between 1 and 3");
		}

		// Same ordering rule as normals; four vertices with 2 components need 8 doubles.
		if (t.length != vertCount * numComponents) {
			throw new IllegalArgumentException(
					"Number of texture coordinates must be equal to number of vertices");
		}

		texCoords = DoubleBuffer.wrap(t);
		textureComponentCount = numComponents;
	}

	public void setVertexPositions(double[] v, int faceMode) {
		if (faceMode == GL.GL_TRIANGLES) {
			this.faceMode = faceMode;
		} else if (faceMode == GL.GL_QUADS) {
			this.faceMode = faceMode;
		} else {
			throw new IllegalArgumentException("Unsupported face mode");
		}

		verts = DoubleBuffer.wrap(v);

		// Three doubles per position whatever the face mode: 36 doubles give 12 vertices.
		vertCount = v.length / 3;
	}

	@Override
	public void draw(GraphicsDriver driver) {
		GL gl = driver.getGl();

		gl.glEnableClientState(GL.GL_VERTEX_ARRAY);

		// Send down vertex data
		gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, positionBuffer);
		// Size is in bytes at 8 per double; a wrapped array's capacity is its length, so 36
		// doubles upload 288 bytes.
		gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, verts.capacity()
				* 8, verts, GL.GL_STREAM_DRAW_ARB);
		// Offset 0 and stride 0 read tightly packed xyz triples from the buffer bound just above,
		// so the bind must come first.
		gl.glVertexPointer(3, GL.GL_DOUBLE, 0, 0L);

			// Send down tex coords if they're present
		if (texCoords != null) {
			gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);

			gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, texCoordBuffer);
			gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, texCoords.capacity()
					* 8, texCoords, GL.GL_STREAM_DRAW_ARB);
			// Reads as many doubles per vertex as the coordinates were set with.
			gl.glTexCoordPointer(textureComponentCount, GL.GL_DOUBLE, 0, 0L);
		}

			// Send down normal data if present
		if(normals != null) {
			gl.glEnableClientState(GL.GL_NORMAL_ARRAY);

			gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, normalBuffer);
			gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, normals.capacity()
					* 8, normals, GL.GL_STREAM_DRAW_ARB);
			gl.glNormalPointer(GL.GL_DOUBLE, 0, 0L);
		}

		
		// Actually draw the vertex data
		gl.glDrawArrays(faceMode, 0, vertCount);

		
		// Disable everything
		gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
		// Disabling an array that was never enabled has no effect in GL, so all three are switched
		// off unconditionally.
		gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
	}

	@Override
	public void init(GraphicsDriver driver) {
		GL gl = driver.getGl();

		// Generate and setup the vertex position VBO
		positionBuffer = GLUtil.genBuffer(gl);
		// verts must already be set, or capacity() throws NullPointerException; texture and normal
		// buffers are only created for data set before this call.
		gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, positionBuffer);
		gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, verts.capacity()
				* 8, verts, GL.GL_STREAM_DRAW_ARB);

		// If there are texture coordinates, generate and setup that buffer
		if (texCoords != null) {
			texCoordBuffer = GLUtil.genBuffer(gl);
			gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, texCoordBuffer);
			gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, texCoords.capacity()
					* 8, texCoords, GL.GL_STREAM_DRAW_ARB);
		}

		// If there are normals, generate and setup that buffer
		if (normals != null) {
			normalBuffer = GLUtil.genBuffer(gl);
			gl.glBindBufferARB(GL.GL_ARRAY_BUFFER_ARB, normalBuffer);
			gl.glBufferDataARB(GL.GL_ARRAY_BUFFER_ARB, normals.capacity()
					* 8, normals, GL.GL_STREAM_DRAW_ARB);
		}

	}
}
