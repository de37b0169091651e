/*
 * Checks VertexBufferObject and IndexedVertexBufferObject three ways. Two tests draw a mesh
 * through a GraphicRenderer and count the grey pixels in the read-back frame. One reads the
 * texture-coordinate array size GL is left with after each object draws. One checks that each
 * setter refuses arrays whose length does not fit the vertices already set.
 */
package com.dalradex.glfoo.utils;

import static com.dalradex.glfoo.GLTestSupport.count;
import static com.dalradex.glfoo.GLTestSupport.frame;
import static com.dalradex.glfoo.GLTestSupport.gl;
import static com.dalradex.glfoo.GLTestSupport.show;
import static com.dalradex.glfoo.GLTestSupport.snapshot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalradex.glfoo.implementation.DefaultCamera;
import com.dalradex.glfoo.implementation.GraphicRenderer;
import com.dalradex.glfoo.implementation.OrthographicCamera;
import com.dalradex.glfoo.utils.ResourceHandler;
import com.dalradex.testrio.MD5Loader;
import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.Map;
import java.util.function.Predicate;

import javax.media.opengl.GL;

import org.junit.Test;

public class VertexBufferObjectTest {
	// The renderer draws in a grey of .4.
	private static final Predicate<Color> GREY = c -> c.getRed() == 102 && c.getGreen() == 102;

	@Test
	public void aQuadMeshDrawsAllItsVertices() throws Exception {
		VertexBufferObject vbo = new VertexBufferObject();
		// Two quads of four vertices each, three values per vertex, 24 values in all. The first
		// quad spans 50 × 20 units and the second 20 × 40.
		vbo.setVertexPositions(new double[] { 10, 10, 0, 60, 10, 0, 60, 30, 0, 10, 30, 0,
				100, 10, 0, 120, 10, 0, 120, 50, 0, 100, 50, 0 }, GL.GL_QUADS);
		// Eight vertices need 8 × 3 = 24 normal values. All zero is enough here, since only
		// coverage is counted.
		vbo.setNormalData(new double[24]);
		GraphicRenderer renderer = new GraphicRenderer(new OrthographicCamera());
		renderer.addRenderable(vbo);
		show(renderer);
		// The expected count takes one unit as one pixel: 50 × 20 + 20 × 40 = 1000 + 800 = 1800.
		assertEquals(50 * 20 + 20 * 40, count(snapshot(), GREY));
	}

	@Test
	public void theIndexedMeshOfAnMD5ModelDraws() throws Exception {
		MD5Loader loader = new MD5Loader();
		loader.loadModel(ResourceHandler.getHandler().getResourceAsStream("boney/boney.md5mesh"), Map.of());
		DefaultCamera camera = new DefaultCamera();
		camera.setZ(150);
		// The model stands on z; turned about y it faces the eye.
		camera.addYAngle(90);
		GraphicRenderer renderer = new GraphicRenderer(camera);
		// Only the model's first mesh VBO is drawn.
		renderer.addRenderable(loader.getModel().getMeshVBOs().get(0));
		show(renderer);
		// The bound is a loose floor that proves the indexed mesh covers a good part of the frame,
		// not an exact area.
		assertTrue(count(snapshot(), GREY) > 5000);
	}

	@Test
	public void textureCoordinatesAreDrawnWithTheComponentCountTheyWereSetWith() throws Exception {
		show();
		int[] sizes = frame(driver -> {
			VertexBufferObject vbo = new VertexBufferObject();
			vbo.setVertexPositions(new double[12], GL.GL_QUADS);
			// 12 values over the 4 vertices give 3 components each, the count given here.
			vbo.setTextureCoordinates(new double[12], 3);
			IndexedVertexBufferObject indexed = new IndexedVertexBufferObject(new int[] { 0, 1, 2, 3 });
			indexed.setVertexPositions(new double[12], GL.GL_QUADS);
			// 4 values over 4 vertices give 1 component each.
			indexed.setTextureCoordinates(new double[4], 1);
			// Slot 0 takes the size after the plain object draws and slot 1 the size after the
			// indexed one, so each read follows its own draw.
			int[] size = new int[2];
			vbo.init(driver);
			vbo.draw(driver);
			gl().glGetIntegerv(GL2.GL_TEXTURE_COORD_ARRAY_SIZE, size, 0);
			indexed.init(driver);
			indexed.draw(driver);
			gl().glGetIntegerv(GL2.GL_TEXTURE_COORD_ARRAY_SIZE, size, 1);
			return size;
		});
		assertArrayEquals(new int[] { 3, 1 }, sizes);
	}

	@Test
	public void dataThatDoesNotMatchTheVerticesIsRefused() {
		VertexBufferObject vbo = new VertexBufferObject();
		// Nine values are three vertices, which the setter must refuse for GL_LINES.
		assertThrows(() -> vbo.setVertexPositions(new double[9], GL.GL_LINES));
		vbo.setVertexPositions(new double[12], GL.GL_QUADS);
		// The twelve positions above make four vertices, so normals need twelve values and nine
		// are refused.
		assertThrows(() -> vbo.setNormalData(new double[9]));
		// Three coordinates of one component cover only three of the four vertices.
		assertThrows(() -> vbo.setTextureCoordinates(new double[3], 1));
		// Here 16 / 4 gives four coordinates, one per vertex, yet four components per coordinate
		// must still be refused.
		assertThrows(() -> vbo.setTextureCoordinates(new double[16], 4));
		// Sizes that match are accepted; the test passes only if neither call throws.
		vbo.setNormalData(new double[12]);
		vbo.setTextureCoordinates(new double[8], 2);
	}

	/**
	 * Passes only on IllegalArgumentException. Any other exception propagates, and a call that
	 * returns normally fails with "accepted".
	 */
	private static void assertThrows(Runnable r) {
		try {
			r.run();
		} catch (IllegalArgumentException expected) {
			return;
		}
		throw new AssertionError("accepted");
	}
}
