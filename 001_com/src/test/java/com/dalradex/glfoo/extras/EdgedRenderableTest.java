/*
 * Checks EdgedRenderable's two passes. drawObject must be called with fill true and then false,
 * and the centre of the rotated solid cube must keep the background grey. The colour set on the
 * cube, red, must cover many pixels but not the corner.
 */
package com.dalradex.glfoo.extras;

import static com.dalradex.glfoo.GLTestSupport.count;
import static com.dalradex.glfoo.GLTestSupport.isRed;
import static com.dalradex.glfoo.GLTestSupport.show;
import static com.dalradex.glfoo.GLTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalradex.glfoo.GLTestSupport;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.implementation.GraphicRenderer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class EdgedRenderableTest {
	@Test
	public void facesAreFilledThenEdgesDrawnInTheEdgeColour() throws Exception {
		// Copy-on-write, because drawObject runs on the rendering thread while the test thread
		// reads the list.
		List<Boolean> passes = new CopyOnWriteArrayList<Boolean>();
		EdgedRenderable cube = new EdgedRenderable() {
			public void init(GraphicsDriver driver) {
			}

			protected void drawObject(GraphicsDriver driver, boolean fill) {
				passes.add(fill);
				// The rotation is undone after the cube, so the second pass draws it in the same
				// place and the matrix is left as found.
				driver.getGl().glRotated(30, 1, 1, 0);
				driver.getGlut().glutSolidCube(2);
				driver.getGl().glRotated(-30, 1, 1, 0);
			}
		};
		cube.setColor(1, 0, 0, 1);
		GraphicRenderer renderer = new GraphicRenderer();
		renderer.addRenderable(cube);
		show(renderer);
		BufferedImage image = snapshot();

		// Only the first two calls are checked, since every later frame appends another pair.
		assertEquals(List.of(true, false), passes.subList(0, 2));
		Color centre = new Color(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
		// The fill keeps the renderer's grey.
		assertEquals(new Color(102, 102, 102), centre);
		assertTrue(count(image, GLTestSupport::isRed) > 500);
		// The corner pixel (5, 5) lies outside the cube, so no red edge may reach it.
		assertTrue(!isRed(new Color(image.getRGB(5, 5))));
	}
}
