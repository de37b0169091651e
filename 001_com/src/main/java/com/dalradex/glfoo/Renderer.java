/*
 * Declares a camera getter and four driver-taking hooks: initialize, render, renderBefore and
 * renderAfter.
 */
package com.dalradex.glfoo;

public interface Renderer {
	Camera getCamera();
	void render(GraphicsDriver driver);
	void initialize(GraphicsDriver driver);
	void renderBefore(GraphicsDriver driver);
	void renderAfter(GraphicsDriver driver);
}
