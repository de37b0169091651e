/*
 * Reads shader source through the ResourceHandler, creates a GL shader object of the given type
 * and compiles it, printing the outcome and any info log to standard output. load is the only way
 * to build an instance, and it returns null when the resource is missing or reading fails.
 */
package com.dalradex.glfoo.utils;

import com.sun.opengl.util.BufferUtil;
import com.sun.opengl.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class GLShader {
	private int shaderId;
	private int shaderType;
	private GL gl;

	private GLShader(GL gl, int shaderId, int shaderType) {
		this.gl = gl;
		this.shaderId = shaderId;
		this.shaderType = shaderType;
	}

	public static GLShader load(GL gl, GLU glu, String shaderSourcePath,
			int shaderType) {

		InputStream inputStream = ResourceHandler.getHandler()
				.getResourceAsStream(shaderSourcePath);

		if (inputStream == null) {
			return null;
		}

		// Try-with-resources on the existing stream closes it once the source is read, whatever
		// the compile outcome.
		try (inputStream) {
			byte[] file = StreamUtil.readAll(inputStream);
			String lines = new String(file);
			int shaderId = gl.glCreateShader(shaderType);
			GLShader shader = new GLShader(gl, shaderId, shaderType);
			shader.compileShader(glu, new String[] { lines });
			return shader;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	private boolean compileShader(GLU glu, String[] lines) {
		gl.glShaderSource(this.shaderId, lines.length, lines, null);
		gl.glCompileShader(this.shaderId);

		// checkError drains every pending GL error, so any error here returns false before the
		// compile status is queried.
		if (GLUtil.checkError(gl, glu)) {
			return false;
		}

		IntBuffer status = BufferUtil.newIntBuffer(1);
		gl.glGetShaderiv(this.shaderId, GL.GL_COMPILE_STATUS, status);

		System.out
				.println((status.get() == GL.GL_TRUE) ? Messages
						.getString("GLShader.Compile_Successful") : Messages
						.getString("GLShader.Compile_Not_Successful"));

		// retrieve the info log length
		IntBuffer iVal = BufferUtil.newIntBuffer(1);
		gl
				.glGetShaderiv(this.shaderId, GL.GL_INFO_LOG_LENGTH,
						iVal);

		int length = iVal.get();

		// check if there is an error- length will be > 1
		if (length <= 1) {
			// A length of 1 holds only the terminating null character, so an empty log counts as
			// success.
			return true;
		}

		byte[] infoBytes = new byte[length];
		gl.glGetShaderInfoLog(this.shaderId, length, null, 0, infoBytes, 0);

		// print it out.
		System.out.format(Messages.getString("GLShader.Compile_Log"),
				this.shaderId);

		System.out.println(new String(infoBytes));

		// Any non-empty log, warnings included, makes this method return false even when the
		// compile status was true.
		return false;
	}

	public int getShaderId() {
		return shaderId;
	}

	public int getShaderType() {
		return shaderType;
	}
}
