/*
 * Renders simple red shapes through each camera type in the default window and checks where the
 * red lands in snapshots. DefaultCamera is tested for centring, for apparent area falling with the
 * square of distance, and for mouse-driven zoom and turn through DefaultMouseHandler.
 * FocusableCamera must keep its focus centred at several x angles. OrthographicCamera must map one
 * unit to one pixel from the bottom left.
 */
package com.dalradex.glfoo.implementation;

import static com.dalradex.glfoo.GLTestSupport.count;
import static com.dalradex.glfoo.GLTestSupport.isRed;
import static com.dalradex.glfoo.GLTestSupport.mouse;
import static com.dalradex.glfoo.GLTestSupport.quad;
import static com.dalradex.glfoo.GLTestSupport.show;
import static com.dalradex.glfoo.GLTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalradex.glfoo.ApplicationContext;
import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GLTestSupport;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderable;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class CamerasTest {
	/**
	 * Each call makes a new rendering context current, so successive views can change camera or
	 * shape.
	 */
	private static BufferedImage view(Camera camera, Renderable r) throws Exception {
		GraphicRenderer renderer = new GraphicRenderer(camera);
		renderer.addRenderable(r);
		show(renderer);
		return snapshot();
	}

	/**
	 * Takes image coordinates, whose rows run top down, unlike GL's bottom-up window y.
	 */
	private static boolean redAt(BufferedImage image, int x, int y) {
		return isRed(new Color(image.getRGB(x, y)));
	}

	@Test
	public void defaultCameraLooksAtTheOriginFromItsDistanceAndTheMouseRotatesAndZoomsIt() throws Exception {
		DefaultCamera camera = new DefaultCamera();
		Renderable square = quad(-.5, -.5, .5, .5, 0, 1, 0, 0);
		BufferedImage near = view(camera, square);
		int w = near.getWidth();
		int h = near.getHeight();
		assertTrue(redAt(near, w / 2, h / 2));
		int area = count(near, GLTestSupport::isRed);

		// Moving from the default distance of 5 to 10 halves the square's width and height on
		// screen. Its area should therefore be about a quarter, within 5% of the near area.
		camera.setZ(10);
		BufferedImage far = view(camera, square);
		assertEquals(area / 4.0, count(far, GLTestSupport::isRed), area / 20.0);

		ApplicationContext context = ApplicationContextProvider.getInstance().getContext();
		context.getMainWindow().addMouseHandler(new DefaultMouseHandler(camera));
		// The move sets the starting point, and the right-button drag 10 pixels down must reduce
		// z.
		mouse(MouseEvent.MOUSE_MOVED, 100, 100, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 100, 110, InputEvent.BUTTON3_DOWN_MASK);
		assertTrue("dragging down zooms in", camera.getZ() < 10);
		// A left-button drag 90 pixels to the right; the next check relies on it turning the
		// camera about y.
		mouse(MouseEvent.MOUSE_DRAGGED, 190, 110, InputEvent.BUTTON1_DOWN_MASK);
		// Turned 90° about y, the square is seen edge on.
		assertTrue(count(view(camera, square), GLTestSupport::isRed) < area / 50);
	}

	@Test
	public void focusableCameraOrbitsItsFocus() throws Exception {
		FocusableCamera camera = new FocusableCamera();
		camera.setFocus(3, 0, 0);
		Renderable cube = new Renderable() {
			public void init(GraphicsDriver driver) {
			}

			public void draw(GraphicsDriver driver) {
				driver.getGl().glColor3d(1, 0, 0);
				driver.getGl().glTranslated(3, 0, 0);
				driver.getGlut().glutSolidCube(1);
			}
		};
		// At each angle, including 135 degrees past the vertical, the cube at the focus must stay
		// at the image centre and off the corner.
		for (double angle : new double[] { 0, 60, 135 }) {
			camera.setXAngle(angle);
			BufferedImage image = view(camera, cube);
			assertTrue("angle " + angle, redAt(image, image.getWidth() / 2, image.getHeight() / 2));
			assertFalse(redAt(image, 5, 5));
		}
	}

	@Test
	public void orthographicCameraMapsOneUnitToOneWindowPixelFromTheBottomLeft() throws Exception {
		// A 20 by 20 unit quad from (10, 20) to (30, 40).
		BufferedImage image = view(new OrthographicCamera(), quad(10, 20, 30, 40, 0, 1, 0, 0));
		int h = image.getHeight();
		// Trace: GL row y is image row h - 1 - y. So the quad's bottom row 20 is image row h - 21
		// and its top row 39 is h - 40. Columns 10 to 29 are red, and columns 9 and 30 are not.
		assertTrue(redAt(image, 10, h - 21));
		assertTrue(redAt(image, 29, h - 40));
		assertFalse(redAt(image, 9, h - 30));
		assertFalse(redAt(image, 30, h - 30));
		assertFalse(redAt(image, 20, h - 41));
		// 20 by 20 pixels gives exactly 400 red ones.
		assertEquals(400, count(image, GLTestSupport::isRed));
	}
}
