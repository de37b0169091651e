/*
 * Tests PostProcessingRenderer. A null effect is refused. A recording effect renders each frame
 * into a frame buffer object and then draws that texture into the right half of the window. The
 * test shows that init runs once, before setup and process, and that the renderer's drawing was
 * captured. The window's left half must not be red. The captured red half appears in the third
 * quarter, and the buffer's white clear colour fills the last quarter.
 */
package com.dalradex.glfoo.extras;

import static com.dalradex.glfoo.GLTestSupport.isRed;
import static com.dalradex.glfoo.GLTestSupport.quad;
import static com.dalradex.glfoo.GLTestSupport.show;
import static com.dalradex.glfoo.GLTestSupport.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.utils.GLFrameBufferObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.media.opengl.GL;

import org.junit.Test;

public class PostProcessingRendererTest {
	@Test(expected = IllegalArgumentException.class)
	public void aNullEffectIsRefused() {
		new PostProcessingRenderer(null);
	}

	@Test
	public void theEffectWrapsEachFrameAndItsFrameBufferObjectHoldsWhatWasDrawn() throws Exception {
		List<String> calls = new CopyOnWriteArrayList<String>();
		PostProcessingEffect effect = new PostProcessingEffect() {
			// Created in init because it needs the driver; setupFrame and processFrame both use
			// it, so init must come first.
			GLFrameBufferObject fbo;

			public void init(GraphicsDriver driver) {
				calls.add("init");
				fbo = new GLFrameBufferObject(driver);
			}

			public void setupFrame(GraphicsDriver driver) {
				calls.add("setup");
				GL gl = driver.getGl();
				// Binding first sends the renderer's drawing into the buffer. The white clear and
				// the identity matrices then make the quad's coordinates land exactly as given.
				fbo.bind();
				gl.glClearColor(1, 1, 1, 1);
				gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
				gl.glMatrixMode(GL.GL_PROJECTION);
				gl.glLoadIdentity();
				gl.glMatrixMode(GL.GL_MODELVIEW);
				gl.glLoadIdentity();
			}

			/** Shows the captured frame squeezed into the right half of the window. */
			public void processFrame(GraphicsDriver driver) {
				calls.add("process");
				GL gl = driver.getGl();
				// Unbinding returns drawing to the window before the captured texture is put on a
				// quad from x 0 to 1 and y -1 to 1.
				fbo.unbind();
				gl.glEnable(GL.GL_TEXTURE_2D);
				gl.glBindTexture(GL.GL_TEXTURE_2D, fbo.getTextureId());
				// White, so the texture's colours are not tinted by the current colour.
				gl.glColor3d(1, 1, 1);
				gl.glBegin(GL.GL_QUADS);
				gl.glTexCoord2d(0, 0);
				gl.glVertex3d(0, -1, 0);
				gl.glTexCoord2d(1, 0);
				gl.glVertex3d(1, -1, 0);
				gl.glTexCoord2d(1, 1);
				gl.glVertex3d(1, 1, 0);
				gl.glTexCoord2d(0, 1);
				gl.glVertex3d(0, 1, 0);
				gl.glEnd();
				gl.glBindTexture(GL.GL_TEXTURE_2D, 0);
				gl.glDisable(GL.GL_TEXTURE_2D);
			}
		};
		PostProcessingRenderer renderer = new PostProcessingRenderer(effect);
		// The left half of the frame, in normalised device coordinates.
		renderer.addRenderable(quad(-1, -1, 0, 1, 0, 1, 0, 0));
		show(renderer);
		BufferedImage image = snapshot();

		// Only the first three calls are fixed, because later frames add more setup and process
		// entries.
		assertEquals(List.of("init", "setup", "process"), calls.subList(0, 3));
		assertEquals(1, Collections.frequency(calls, "init"));
		int w = image.getWidth();
		int y = image.getHeight() / 2;
		// Trace: the captured red half, 0 to 0.5 of the texture, lands on window x w/2 to 3w/4. So
		// 5w/8 is red and 7w/8 shows the white clear colour, while w/8 lies outside the textured
		// quad.
		assertFalse(isRed(new Color(image.getRGB(w / 8, y))));
		assertTrue(isRed(new Color(image.getRGB(w * 5 / 8, y))));
		assertEquals(Color.WHITE, new Color(image.getRGB(w * 7 / 8, y)));
	}
}
