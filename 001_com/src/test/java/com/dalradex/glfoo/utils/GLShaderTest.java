/*
 * Inside one frame, compiles and links the outline shaders and sets one existing and one unknown
 * uniform. It reads the existing uniform back from GL and loads a shader path with no file.
 * System.out is captured throughout to check the messages printed along the way.
 */
package com.dalradex.glfoo.utils;

import static com.dalradex.glfoo.GLTestSupport.frame;
import static com.dalradex.glfoo.GLTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.media.opengl.GL;

import org.junit.Test;

public class GLShaderTest {
	@Test
	public void theOutlineShadersCompileAndLinkAndAMissingUniformIsReported() throws Exception {
		show();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// The stream flushes on every write, so all output is in the buffer once frame returns;
		// finally restores the console even if the frame fails.
		System.setOut(new PrintStream(out, true));
		String[] result;
		try {
			result = frame(driver -> {
				GL gl = driver.getGl();
				GLShaderProgram program = GLShaderProgram.createProgram(gl);
				program.add(GLShader.load(gl, driver.getGlu(), "shaders/outline_vert.glsl", GL.GL_VERTEX_SHADER));
				program.add(GLShader.load(gl, driver.getGlu(), "shaders/outline_frag.glsl", GL.GL_FRAGMENT_SHADER));
				program.link();
				program.enable();
				program.setUniformi("colorMap", 1);
				program.setUniformf("nothing", 1f);
				program.disable();
				int[] unit = new int[1];
				// Read back after disable; glGetUniformiv queries by program and location, so the
				// program need not be in use.
				com.dalradex.glfoo.GLTestSupport.gl().glGetUniformiv(program.getProgramId(),
						program.lookupUniform("colorMap"), unit, 0);
				// Everything is returned as strings so one array can hold the int, the id and a
				// possibly null shader, which concatenation turns into "null".
				return new String[] { "" + unit[0], "" + program.getProgramId(),
						"" + GLShader.load(gl, driver.getGlu(), "shaders/none.glsl", GL.GL_VERTEX_SHADER) };
			});
		} finally {
			System.setOut(console);
		}
		assertEquals("1", result[0]);
		assertEquals("null", result[2]);
		String log = out.toString();
		// Exactly two compile messages, one for each shader that loaded; the missing file adds
		// none.
		assertEquals(2, log.split("Shader compiled.", -1).length - 1);
		assertEquals("Shader compiled.\nShader compiled.\nCan't find variable nothing in program " + result[1] + "\n",
				log);
		assertNotEquals("0", result[1]);
	}
}
