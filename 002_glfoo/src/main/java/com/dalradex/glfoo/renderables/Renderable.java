package com.dalradex.glfoo.renderables;

import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * @title Renderable.java
 * @description Interface implemented by all things having to do with OpenGL
 * rendering.
 */
public interface Renderable {
	/**
	 * Renderer callback.
	 * @param gl
	 * @param glu
	 * @param glut
	 */
	void draw(GL gl, GLU glu, GLUT glut);
}
