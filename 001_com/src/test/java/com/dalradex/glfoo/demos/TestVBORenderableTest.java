/*
 * Launches the VBO demo through its main method and takes snapshots before and after pressing V
 * twice. It checks that the textured area stays about the same in both drawing modes, while the
 * dark label area grows and then returns.
 */
package com.dalradex.glfoo.demos;

import static com.dalradex.glfoo.GLTestSupport.count;
import static com.dalradex.glfoo.GLTestSupport.key;
import static com.dalradex.glfoo.GLTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.function.Predicate;

import org.junit.Test;

public class TestVBORenderableTest {
	/**
	 * Pixels counted as part of the textured quads: strongly red, some green, little blue.
	 */
	private static final Predicate<Color> TEXTURE = c -> c.getRed() > 200 && c.getGreen() > 40 && c.getBlue() < 80;
	private static final Predicate<Color> DARK = c -> c.getRed() < 100 && c.getGreen() < 100 && c.getBlue() < 100;

	@Test
	public void vAndBackSwitchesEveryStripBetweenTheTwoPathsDrawingTheSame() throws Exception {
		TestVBORenderable.main(new String[0]);
		// The first snapshot of each pair is discarded, so the kept one is read a frame later.
		snapshot();
		BufferedImage vbo = snapshot();
		key(KeyEvent.VK_V);
		snapshot();
		BufferedImage glVertex = snapshot();
		key(KeyEvent.VK_V);
		snapshot();
		BufferedImage back = snapshot();

		int textured = count(vbo, TEXTURE);
		assertTrue("textured quads drawn", textured > 5000);
		// The tolerance is 2% of the textured count; for example, 6000 textured pixels allow 120
		// either way.
		assertEquals(textured, count(glVertex, TEXTURE), textured / 50);
		// "glVertex(s)" is a longer label than "VBO", drawn above each strip at 32 points (at the
		// default 12 points the difference is about 250 pixels).
		assertTrue(count(glVertex, DARK) > count(vbo, DARK) + 800);
		// Pressing V a second time must bring the dark area back to within 10 pixels of the first
		// view.
		assertEquals(count(vbo, DARK), count(back, DARK), 10);
	}
}
