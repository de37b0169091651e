package modelview;

import static com.dalradex.glfoo.GLTestSupport.canvas;
import static com.dalradex.glfoo.GLTestSupport.count;
import static com.dalradex.glfoo.GLTestSupport.key;
import static com.dalradex.glfoo.GLTestSupport.mouse;
import static com.dalradex.glfoo.GLTestSupport.snapshot;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class Md5TestTest {
	/** The bark colour map, shaded. */
	static final Predicate<Color> BARK = c -> c.getRed() > c.getBlue() + 20 && c.getRed() > 40;

	/**
	 * Whether the canvas soon shows another pose. The poses repeat every three frames of 1000 / 24
	 * ms, and a slow machine may draw each frame at its start, so it looks more than once.
	 */
	static boolean changesFrom(BufferedImage pose) throws Exception {
		int w = pose.getWidth();
		int h = pose.getHeight();
		int[] first = pose.getRGB(0, 0, w, h, null, 0, w);
		for (int i = 0; i < 16; i++) {
			Thread.sleep(62);
			if (!Arrays.equals(first, snapshot().getRGB(0, 0, w, h, null, 0, w))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theModelAnimatesTexturedTurnsWithTheMouseAndEscapeCloses() throws Exception {
		Md5Test.main(new String[0]);
		snapshot();
		BufferedImage pose = snapshot();
		int first = count(pose, BARK);
		assertTrue(first > 5000);
		assertTrue(changesFrom(pose));

		mouse(MouseEvent.MOUSE_MOVED, 100, 100, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 190, 100, InputEvent.BUTTON1_DOWN_MASK);
		// Turned 90° about y, the flat figure is seen edge on.
		assertTrue(count(snapshot(), BARK) < first / 10);

		Window window = SwingUtilities.getWindowAncestor(canvas());
		key(KeyEvent.VK_ESCAPE);
		assertFalse(window.isDisplayable());
	}
}
