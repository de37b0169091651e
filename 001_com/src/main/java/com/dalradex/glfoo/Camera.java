package com.dalradex.glfoo;

/**
 * A Camera is a current view of the world.
 * 
 */
public interface Camera {
	/**
	 * Called with the projection matrix current; applyPosition is called with the modelview matrix
	 * current.
	 */
	void applyPerspective(GraphicsDriver driver);
	void applyPosition(GraphicsDriver driver);
}
