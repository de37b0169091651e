/*
 * Starts the application and checks by pixels that the cube shows only while the pointer is over
 * the ball. It then sends Escape straight to the canvas's key listeners and expects the window to
 * be disposed.
 */
package com.dalradex.glfoo.application;

import static com.dalradex.glfoo.application.WindowProbe.at;
import static com.dalradex.glfoo.application.WindowProbe.canvas;
import static com.dalradex.glfoo.application.WindowProbe.pointAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ApplicationContextTest {
	@Test
	public void theBallShowsItsCubeWhileThePointerIsOverItAndEscapeCloses() throws Exception {
		ApplicationContext.main(new String[0]);
		// Above the teapot's shoulder, inside the cube.
		int x = 140;
		int y = 55;
		// With the pointer in the corner at (5, 5) the probe pixel stays background white.
		assertEquals(Color.WHITE, at(pointAt(5, 5), x, y));
		// At the canvas centre the ball is picked and the cube covers the probe pixel.
		assertNotEquals(Color.WHITE, at(pointAt(320, 240), x, y));
		// Moving away again must hide the cube once more.
		assertEquals(Color.WHITE, at(pointAt(5, 5), x, y));

		Component canvas = canvas();
		Window window = SwingUtilities.getWindowAncestor(canvas);
		// The release, not the press, carries Escape. It is handed to each listener directly on
		// the event thread rather than posted to the queue.
		KeyEvent escape = new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE,
				KeyEvent.CHAR_UNDEFINED);
		EventQueue.invokeAndWait(() -> {
			for (KeyListener l : canvas.getKeyListeners()) {
				l.keyReleased(escape);
			}
		});
		assertFalse(window.isDisplayable());
	}
}
