/*
 * Starts the shaders demo and points at the cube and then the teapot, checking that the pixel
 * under the pointer takes each object's highlight colour.
 */
package com.dalradex.shaders;

import static com.dalradex.glfoo.application.WindowProbe.at;
import static com.dalradex.glfoo.application.WindowProbe.pointAt;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class MainTest {
	@Test
	public void theObjectUnderThePointerTakesItsHighlightColour() throws Exception {
		Main.main(new String[0]);
		int x = 320;
		int cube = 265;
		int teapot = 60;
		// The pointer goes to (320, 265) and the same pixel is read back from the frame drawn
		// after the pick. Blue must beat red by more than 30.
		Color c = at(pointAt(x, cube), x, cube);
		assertTrue("cube turns blue: " + c, c.getBlue() > c.getRed() + 30);
		c = at(pointAt(x, teapot), x, teapot);
		assertTrue("teapot turns red: " + c, c.getRed() > c.getBlue() + 30);
	}
}
