/*
 * Shows an empty context and sends key releases to the canvas. An ordinary key must leave the
 * window displayable, and Escape must dispose of it.
 */
package com.dalradex.glfoo.implementation;

import static com.dalradex.glfoo.GLTestSupport.canvas;
import static com.dalradex.glfoo.GLTestSupport.key;
import static com.dalradex.glfoo.GLTestSupport.show;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DefaultKeyListenerTest {
	@Test
	public void escapeClosesTheDefaultWindow() throws Exception {
		show();
		Window window = SwingUtilities.getWindowAncestor(canvas());
		// Pressing A first proves that not every key closes the window.
		key(KeyEvent.VK_A);
		assertTrue(window.isDisplayable());
		key(KeyEvent.VK_ESCAPE);
		assertFalse(window.isDisplayable());
	}
}
