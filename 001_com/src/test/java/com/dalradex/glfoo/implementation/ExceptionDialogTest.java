/*
 * Throws an exception on the AWT event thread and waits up to about ten seconds for a dialog
 * titled "Graphics Exception". It checks that the dialog's text names the exception and that the
 * canvas has been taken out of the still-open window. It then checks that pressing Ok disposes of
 * the window.
 */
package com.dalradex.glfoo.implementation;

import static com.dalradex.glfoo.GLTestSupport.canvas;
import static com.dalradex.glfoo.GLTestSupport.show;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExceptionDialogTest {
	/**
	 * Depth-first search of the component tree that returns the first match, or null when there is
	 * none.
	 */
	private static <T> T find(Container c, Class<T> type, Predicate<T> test) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void anExceptionOnTheEventThreadShowsItsTraceStopsRenderingAndOkClosesTheWindow() throws Exception {
		show();
		Component canvas = canvas();
		Window window = SwingUtilities.getWindowAncestor(canvas);
		EventQueue.invokeLater(() -> {
			throw new IllegalStateException("broken renderer");
		});

		JDialog dialog = null;
		// 200 tries of 50 ms give roughly ten seconds; if no dialog shows, the line after the loop
		// fails on a null dialog.
		for (int i = 0; i < 200 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && "Graphics Exception".equals(((JDialog) w).getTitle())) {
					dialog = (JDialog) w;
				}
			}
		}
		assertTrue(find(dialog.getContentPane(), JTextPane.class, t -> true).getText().contains("IllegalStateException"));
		// A null parent means the canvas was removed from the window.
		assertNull(canvas.getParent());
		assertTrue(window.isDisplayable());

		JButton ok = find(dialog.getContentPane(), JButton.class, b -> "Ok".equals(b.getText()));
		// Clicked on the event thread and waited for, so the window is already disposed when
		// checked.
		EventQueue.invokeAndWait(ok::doClick);
		assertFalse(window.isDisplayable());
	}
}
