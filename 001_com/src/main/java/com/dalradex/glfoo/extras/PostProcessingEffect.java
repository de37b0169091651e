/*
 * Declares three methods, init, setupFrame and processFrame, and each one takes the graphics
 * driver.
 */
package com.dalradex.glfoo.extras;

import com.dalradex.glfoo.GraphicsDriver;

public interface PostProcessingEffect {
	void init(GraphicsDriver driver);
	void setupFrame(GraphicsDriver driver);
	void processFrame(GraphicsDriver driver);
}
