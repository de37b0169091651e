package com.dalradex.glfoo.application;

import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

/**
 * Test helper: finds the main window's canvas, moves the pointer over it as AWT would and reads
 * back what the next frames drew.
 */
public final class WindowProbe {
	private WindowProbe() {
	}

	public static GLCanvas canvas() throws Exception {
		for (int i = 0; i < 400; i++) {
			for (Frame f : Frame.getFrames()) {
				for (Component c : f.getComponents()) {
					if (c instanceof GLCanvas && c.isShowing()) {
						return (GLCanvas) c;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no GL window showed");
	}

	/** Moves the pointer to (x, y) and returns the frame drawn once the pick has been made. */
	public static BufferedImage pointAt(int x, int y) throws Exception {
		GLCanvas canvas = canvas();
		MouseEvent e = new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false);
		EventQueue.invokeAndWait(() -> {
			for (MouseMotionListener l : canvas.getMouseMotionListeners()) {
				l.mouseMoved(e);
			}
		});
		snapshot();
		snapshot();
		return snapshot();
	}

	public static BufferedImage snapshot() throws Exception {
		BufferedImage[] image = new BufferedImage[1];
		canvas().invoke(true, drawable -> {
			image[0] = new AWTGLReadBufferUtil(drawable.getGLProfile(), false)
					.readPixelsToBufferedImage(drawable.getGL(), true);
			return true;
		});
		return image[0];
	}

	public static Color at(BufferedImage image, int x, int y) {
		return new Color(image.getRGB(x, y));
	}
}
