/*
 * Builds an off-screen OpenGL render target through the EXT framebuffer extension: a colour
 * texture and a 24-bit depth renderbuffer, both as large as the driver's width and height,
 * attached to one framebuffer. Drawing goes there between bind() and unbind(), and getTextureId()
 * exposes the colour texture for later use. The constructor needs the driver's current GL context
 * and leaves framebuffer 0 and texture 0 bound when it returns.
 */
package com.dalradex.glfoo.utils;

import com.dalradex.glfoo.GraphicsDriver;

import java.util.HashMap;

import javax.media.opengl.GL;

public class GLFrameBufferObject {
	/**
	 * Maps glCheckFramebufferStatusEXT codes to readable text; a code not listed here makes
	 * getStatus return null.
	 */
	static HashMap<Integer, String> fboStatusMap = new HashMap<Integer, String>();
	static {
		fboStatusMap.put(GL.GL_FRAMEBUFFER_COMPLETE_EXT, "Complete");
		fboStatusMap.put(GL.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT_EXT,
				"Incomplete attachment");
		fboStatusMap.put(GL.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT,
				"Incomplete missing attachment");
		fboStatusMap.put(GL.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS_EXT,
				"Incomplete dimensions");
		fboStatusMap.put(GL.GL_FRAMEBUFFER_INCOMPLETE_FORMATS_EXT,
				"Incomplete formats");
		fboStatusMap.put(GL.GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER_EXT,
				"Incomplete draw buffer");
		fboStatusMap.put(GL.GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER_EXT,
				"Incomplete read buffer");
		fboStatusMap.put(GL.GL_FRAMEBUFFER_UNSUPPORTED_EXT,
				"FBO is unsupported");
	}

	private static String getStatus(int status) {
		return fboStatusMap.get(status);
	}

	private int fboId;
	private int texId;
	private int depthBuffer;

	private GL gl;

	public GLFrameBufferObject(GraphicsDriver driver) {
		this.gl = driver.getGl();

		// One-element array reused to receive each generated name in turn: framebuffer, then
		// texture, then renderbuffer.
		int[] buff = new int[1];
		gl.glGenFramebuffersEXT(1, buff, 0);
		this.fboId = buff[0];
		// The framebuffer must be bound before the attach calls below, because they act on
		// whichever framebuffer is bound.
		gl.glBindFramebufferEXT(GL.GL_FRAMEBUFFER_EXT, this.fboId);

		gl.glGenTextures(1, buff, 0);
		this.texId = buff[0];
		gl.glBindTexture(GL.GL_TEXTURE_2D, this.texId);
		// Allocates texture storage with no pixel data; the image is only filled by rendering into
		// the framebuffer.
		gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA8, driver.getWidth(), driver
				.getHeight(), 0, GL.GL_RGBA, GL.GL_INT, null);
		gl
				.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER,
						GL.GL_LINEAR);
		gl
				.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MAG_FILTER,
						GL.GL_LINEAR);
		gl.glFramebufferTexture2DEXT(GL.GL_FRAMEBUFFER_EXT,
				GL.GL_COLOR_ATTACHMENT0_EXT, GL.GL_TEXTURE_2D, this.texId, 0);

		gl.glGenRenderbuffersEXT(1, buff, 0);
		this.depthBuffer = buff[0];
		gl.glBindRenderbufferEXT(GL.GL_RENDERBUFFER_EXT, this.depthBuffer);
		gl
				.glRenderbufferStorageEXT(GL.GL_RENDERBUFFER_EXT,
						GL.GL_DEPTH_COMPONENT24, driver.getWidth(), driver.getHeight());
		gl.glFramebufferRenderbufferEXT(GL.GL_FRAMEBUFFER_EXT,
				GL.GL_DEPTH_ATTACHMENT_EXT, GL.GL_RENDERBUFFER_EXT, this.depthBuffer);

		// A status other than complete is only printed; the object is still constructed.
		int status = gl.glCheckFramebufferStatusEXT(GL.GL_FRAMEBUFFER_EXT);
		if (status != GL.GL_FRAMEBUFFER_COMPLETE_EXT) {
			System.out.println(getStatus(status));
		}

		gl.glBindFramebufferEXT(GL.GL_FRAMEBUFFER_EXT, 0);
		gl.glBindTexture(GL.GL_TEXTURE_2D, 0);
	}

	public void bind() {
		gl.glBindFramebufferEXT(GL.GL_FRAMEBUFFER_EXT, fboId);
	}

	public void unbind() {
		gl.glBindFramebufferEXT(GL.GL_FRAMEBUFFER_EXT, 0);
	}

	public int getTextureId() {
		return texId;
	}

}
