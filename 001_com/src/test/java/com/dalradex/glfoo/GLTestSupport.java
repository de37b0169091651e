package com.dalradex.glfoo;

import com.dalradex.glfoo.implementation.ApplicationContextProvider;
import com.dalradex.glfoo.implementation.DefaultRenderingContext;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Test helper: shows renderers in the default window, runs code inside its frames, reads back what
 * was drawn and sends input to its canvas as AWT would.
 */
public final class GLTestSupport {
	private static boolean running;
	private static final Probe PROBE = new Probe();

	private GLTestSupport() {
	}

	/** Makes a context of the given renderers (and a probe) current in the default window. */
	public static ApplicationContext show(Renderer... renderers) throws Exception {
		ApplicationContext context = ApplicationContextProvider.getInstance().getContext();
		DefaultRenderingContext rendering = new DefaultRenderingContext();
		for (Renderer r : renderers) {
			rendering.addRenderer(r);
		}
		rendering.addRenderer(PROBE);
		context.setCurrentRenderingContext(rendering);
		if (!running) {
			running = true;
			context.run();
		}
		frame(driver -> null);
		return context;
	}

	/** Runs the task at the end of the next frame of a context made by show. */
	public static <T> T frame(Function<GraphicsDriver, T> task) throws Exception {
		CompletableFuture<Object> result = new CompletableFuture<Object>();
		PROBE.task = driver -> {
			try {
				result.complete(task.apply(driver));
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		};
		@SuppressWarnings("unchecked")
		T t = (T) result.get(20, TimeUnit.SECONDS);
		return t;
	}

	/** What the canvas shows at the end of its next frame, whatever draws it. */
	public static BufferedImage snapshot() throws Exception {
		BufferedImage[] image = new BufferedImage[1];
		canvas().invoke(true, drawable -> {
			image[0] = new AWTGLReadBufferUtil(drawable.getGLProfile(), false)
					.readPixelsToBufferedImage(drawable.getGL(), true);
			return true;
		});
		return image[0];
	}

	public static int count(BufferedImage image, Predicate<Color> test) {
		int n = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				if (test.test(new Color(image.getRGB(x, y)))) {
					n++;
				}
			}
		}
		return n;
	}

	/** The canvas of the window on screen, once it shows. */
	public static GLCanvas canvas() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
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

	public static GL2 gl() {
		return GLContext.getCurrentGL().getGL2();
	}

	/** Releases a key on the canvas, as its key listeners see it. */
	public static void key(int keyCode) throws Exception {
		GLCanvas canvas = canvas();
		KeyEvent e = new KeyEvent(canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode,
				KeyEvent.CHAR_UNDEFINED);
		EventQueue.invokeAndWait(() -> {
			for (KeyListener l : canvas.getKeyListeners()) {
				l.keyReleased(e);
			}
		});
	}

	/** Sends a mouse event at (x, y), with the given modifiers, to the canvas's mouse listeners. */
	public static void mouse(int id, int x, int y, int modifiers) throws Exception {
		GLCanvas canvas = canvas();
		MouseEvent e = new MouseEvent(canvas, id, System.currentTimeMillis(), modifiers, x, y, 1, false);
		EventQueue.invokeAndWait(() -> {
			for (MouseMotionListener l : canvas.getMouseMotionListeners()) {
				if (id == MouseEvent.MOUSE_MOVED) {
					l.mouseMoved(e);
				} else if (id == MouseEvent.MOUSE_DRAGGED) {
					l.mouseDragged(e);
				}
			}
			for (MouseListener l : canvas.getMouseListeners()) {
				if (id == MouseEvent.MOUSE_PRESSED) {
					l.mousePressed(e);
				} else if (id == MouseEvent.MOUSE_RELEASED) {
					l.mouseReleased(e);
				} else if (id == MouseEvent.MOUSE_CLICKED) {
					l.mouseClicked(e);
				}
			}
		});
	}

	/** A flat quad, counter-clockwise from (x0, y0) to (x1, y1) at depth z, in one colour. */
	public static Renderable quad(double x0, double y0, double x1, double y1, double z, double red,
			double green, double blue) {
		return new Renderable() {
			public void init(GraphicsDriver driver) {
			}

			public void draw(GraphicsDriver driver) {
				javax.media.opengl.GL gl = driver.getGl();
				gl.glColor3d(red, green, blue);
				gl.glBegin(javax.media.opengl.GL.GL_QUADS);
				gl.glVertex3d(x0, y0, z);
				gl.glVertex3d(x1, y0, z);
				gl.glVertex3d(x1, y1, z);
				gl.glVertex3d(x0, y1, z);
				gl.glEnd();
			}
		};
	}

	public static boolean isRed(Color c) {
		return c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60;
	}

	private static final class Probe implements Renderer {
		volatile java.util.function.Consumer<GraphicsDriver> task;

		public Camera getCamera() {
			return null;
		}

		public void initialize(GraphicsDriver driver) {
		}

		public void renderBefore(GraphicsDriver driver) {
		}

		public void render(GraphicsDriver driver) {
		}

		public void renderAfter(GraphicsDriver driver) {
			java.util.function.Consumer<GraphicsDriver> t = task;
			if (t != null) {
				task = null;
				t.accept(driver);
			}
		}
	}
}
