package com.dalradex.glfoo.renderables;

import java.util.Collection;

import javax.media.opengl.GL;

/**
 * @title Renderer.java
 * @description Interface for things that render renderable objects into an
 * OpenGL context. Semantics are up to the implementation.
 */
public interface Renderer {

	/**
	 * Renderer render method.
	 * 
	 * @param gl OpenGL context.
	 * @param renderables A collection of things that can be drawn.
	 */
	void render(GL gl, Collection<Renderable> renderables);
}
