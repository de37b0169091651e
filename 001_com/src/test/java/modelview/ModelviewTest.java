/*
 * Runs the Modelview viewer end to end. An empty viewer draws no bark. An opened mesh draws,
 * animates and leaves the modelview stack at depth 1. A mouse drag turns the figure edge on, and
 * Escape disposes the window.
 */
package modelview;

import static com.dalradex.glfoo.GLTestSupport.canvas;
import static com.dalradex.glfoo.GLTestSupport.count;
import static com.dalradex.glfoo.GLTestSupport.key;
import static com.dalradex.glfoo.GLTestSupport.mouse;
import static com.dalradex.glfoo.GLTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jogamp.opengl.GL2;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ModelviewTest {
	@Test
	public void anOpenedMeshIsDrawnWithItsAnimationsTurnsWithTheMouseAndEscapeQuits() throws Exception {
		Modelview viewer = new Modelview();
		canvas();
		// Before a mesh is added, no pixel has the bark colour.
		assertEquals(0, count(snapshot(), Md5TestTest.BARK));

		// addMesh runs on the event thread. Its checked exception is wrapped, since the Runnable
		// passed to invokeAndWait cannot throw one.
		SwingUtilities.invokeAndWait(() -> {
			try {
				viewer.addMesh(new File("src/main/resources/boney/boney.md5mesh"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		snapshot();
		BufferedImage pose = snapshot();
		int shown = count(pose, Md5TestTest.BARK);
		assertTrue(shown > 5000);
		// The model plays its animation, and each frame pops the matrix it pushes.
		assertTrue(Md5TestTest.changesFrom(pose));
		int[] depth = new int[1];
		// GLAutoDrawable.invoke with true runs the lambda on the GL thread and waits for it, so
		// depth is filled before the assertion reads it.
		canvas().invoke(true, drawable -> {
			drawable.getGL().glGetIntegerv(GL2.GL_MODELVIEW_STACK_DEPTH, depth, 0);
			return true;
		});
		// A depth of 1 means every matrix pushed during the frame was popped again.
		assertEquals(1, depth[0]);
		key(KeyEvent.VK_UP);

		mouse(MouseEvent.MOUSE_MOVED, 100, 100, 0);
		// A 90-pixel drag with button 1 down turns the figure.
		mouse(MouseEvent.MOUSE_DRAGGED, 190, 100, InputEvent.BUTTON1_DOWN_MASK);
		// Seen edge on, fewer than a tenth of the bark pixels remain.
		assertTrue(count(snapshot(), Md5TestTest.BARK) < shown / 10);

		Window window = SwingUtilities.getWindowAncestor(canvas());
		key(KeyEvent.VK_ESCAPE);
		// A disposed window is no longer displayable.
		assertFalse(window.isDisplayable());
	}
}
