/*
 * Checks the resource helpers. ResourceHandler looks on the classpath, then at a file path, and
 * returns null otherwise. FontManager builds a font of a given size from a TrueType file. Inside a
 * frame, TextureManager must cache textures by path, GLUtil.checkError must report a pending GL
 * error, and the buffer helpers must return distinct nonzero names.
 */
package com.dalradex.glfoo.utils;

import static com.dalradex.glfoo.GLTestSupport.frame;
import static com.dalradex.glfoo.GLTestSupport.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.media.opengl.GL;

import org.junit.Test;

public class ResourcesTest {
	@Test
	public void resourcesComeFromTheClasspathThenFromAFilePath() throws Exception {
		ResourceHandler handler = ResourceHandler.getHandler();
		// A classpath resource: the outline vertex shader, recognised by a word from its source.
		try (InputStream in = handler.getResourceAsStream("shaders/outline_vert.glsl")) {
			assertTrue(new String(in.readAllBytes()).contains("gl_TexCoord"));
		}
		// A temporary file is reachable only by its path, which exercises the file fallback.
		File file = File.createTempFile("resource", ".txt");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "on disk");
		try (InputStream in = handler.getResourceAsStream(file.getPath())) {
			assertEquals("on disk", new String(in.readAllBytes()));
		}
		assertNull(handler.getResourceAsStream("no/such/file"));
	}

	@Test
	public void fontManagerLoadsATrueTypeFontAtASize() throws Exception {
		// Read from a fixed absolute path, so the test needs that font file present there.
		Font font = FontManager.getInstance().getFont("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", 20);
		assertEquals("DejaVu Sans", font.getFamily());
		assertEquals(20, font.getSize());
	}

	@Test
	public void texturesAreCachedByPathAndGLErrorsAndBufferNamesComeFromGL() throws Exception {
		show();
		Object[] r = frame(driver -> {
			GL gl = driver.getGl();
			// Checked first, so a later true can come only from the two calls that follow.
			boolean clean = GLUtil.checkError(gl, driver.getGlu());
			// These two calls must leave a GL error for the next check to report, and the check
			// after that must find none.
			gl.glEnable(0x7fff);
			gl.glClear(0xffffffff);
			boolean raised = GLUtil.checkError(gl, driver.getGlu());
			// The second lookup uses other flags and suffix but must return the same object as the
			// first, so those arguments do not change the cached result for a path.
			return new Object[] { TextureManager.getTexture("bark0/bark0.jpg", false, "jpg"),
					TextureManager.getTexture("bark0/bark0.jpg", true, "png"),
					TextureManager.getTexture("bark0/none.jpg", false, "jpg"), clean, raised,
					GLUtil.checkError(gl, driver.getGlu()), GLUtil.genBuffers(gl, 3), GLUtil.genBuffer(gl) };
		});
		assertNotNull(r[0]);
		assertSame(r[0], r[1]);
		assertNull(r[2]);
		assertArrayEquals(new Object[] { false, true, false }, Arrays.copyOfRange(r, 3, 6));
		// The three names from genBuffers and the one from genBuffer are gathered into one array
		// of four.
		int[] names = Arrays.copyOf((int[]) r[6], 4);
		names[3] = (Integer) r[7];
		// Four distinct buffer names, none of them 0.
		assertEquals(4, Arrays.stream(names).distinct().filter(n -> n != 0).count());
	}
}
