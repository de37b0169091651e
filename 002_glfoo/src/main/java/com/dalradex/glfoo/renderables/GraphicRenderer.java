package com.dalradex.glfoo.renderables;

import com.sun.opengl.util.GLUT;

import java.util.Collection;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * @title GraphicRenderer.java
 * @description Renders the given collection of renderables into the GLContext.
 */
public class GraphicRenderer implements Renderer {
	GLUT glut;
	GLU glu = new GLU();

	public GraphicRenderer() {
		this.glut = new GLUT();
	}

	/**
	 * Render each renderable into the given GLContext.
	 */
	public void render(final GL gl, final Collection<Renderable> renderables) {
		// Drawn in the collection's iteration order, all sharing this renderer's single GLU and
		// GLUT.
		for (Renderable r: renderables) {
			r.draw(gl, glu, glut);
		}
	}
}
