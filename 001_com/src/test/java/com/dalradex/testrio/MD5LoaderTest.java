/*
 * Loads the bundled boney mesh with copies of one animation and checks its skeleton, its mesh
 * counts and its bind-pose position and normal. It then steps the animation in real time through
 * its frames and back to the first. A three-vertex mesh built by hand checks that normals turn
 * with the bias-weighted blend of their joints. Last, nextAnim is checked to wrap.
 */
package com.dalradex.testrio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalradex.glfoo.math.Quaternion;
import com.dalradex.glfoo.math.Vector3;
import com.dalradex.glfoo.utils.ResourceHandler;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MD5LoaderTest {
	/**
	 * Every animation name given to load reads this same file.
	 */
	private static final String ANIM = "boney/chest_pain1.md5anim";

	/**
	 * The LinkedHashMap keeps the names in the order given. Each name gets a fresh stream, so each
	 * animation reads the file from its start.
	 */
	private static MD5Model load(String... animations) {
		ResourceHandler handler = ResourceHandler.getHandler();
		Map<String, InputStream> anims = new LinkedHashMap<String, InputStream>();
		for (String name : animations) {
			anims.put(name, handler.getResourceAsStream(ANIM));
		}
		MD5Loader loader = new MD5Loader();
		loader.loadModel(handler.getResourceAsStream("boney/boney.md5mesh"), anims);
		return loader.getModel();
	}

	@Test
	public void theBundledModelLoadsInItsBindPose() {
		MD5Model model = load(ANIM);
		// Joint 1 is the chest, and its parent is the very object held as joint 0.
		assertEquals("chest", model.bindpos.getJoint(1).getName());
		assertSame(model.bindpos.getJoint(0), model.bindpos.getJoint(1).getParent());
		assertEquals(1, model.meshes.size());
		MD5Mesh mesh = model.meshes.get(0);
		assertEquals(4, mesh.getVerts().size());
		// Six indices make two triangles over the four vertices.
		assertEquals(6, mesh.getIndices().length);
		assertEquals(4, mesh.getWeights().size());
		assertEquals("{0.0, 20.0, 100.0}", mesh.getPos(2).toString());
		// The board faces +x, its normals too.
		assertEquals(1.0, mesh.getNX(0), 1e-9);
		assertEquals(4, model.anims.get(0).frames.size());
	}

	@Test
	public void theAnimationStepsThroughItsFramesAndStartsAgain() throws Exception {
		MD5Model model = load(ANIM);
		MD5Animation anim = model.anims.get(0);
		// The first update already moves on from frame 0 to frame 1.
		model.updateAnimation();
		assertSame(anim.frames.get(1), model.currentFrame);
		// Frame 1 turns the chest 30° about x, which lifts vertex 2 from y 20 to about 42.3.
		double swayed = model.meshes.get(0).getY(2) - 20.0;
		// The check allows 2 either side of 22.3.
		assertEquals(22.3, swayed, 2);

		// Halfway to frame 2, which turns the chest back the other way, the board is about upright.
		Thread.sleep(1000 / 24 / 2);
		model.updateAnimation();
		assertSame(anim.frames.get(1), model.currentFrame);
		assertEquals(0, model.meshes.get(0).getY(2) - 20.0, 15);

		// The file's frame rate is 24.
		Thread.sleep(1000 / 24);
		model.updateAnimation();
		assertSame(anim.frames.get(2), model.currentFrame);
		// Opposite sways give a negative product, for example 22.3 × -22.3 ≈ -497, well under
		// -100.
		assertTrue("swayed the other way", (model.meshes.get(0).getY(2) - 20.0) * swayed < -100);

		// 41 + 20 = 61 ms carries the animation past its last frame of four, so it has no current
		// frame until the next update restarts it at frame 0.
		Thread.sleep(1000 / 24 + 20);
		assertNull(anim.getCurrentFrame());
		model.updateAnimation();
		assertSame(anim.frames.get(0), model.currentFrame);
		// Back at frame 0 the vertex is near its bind height of 20 again.
		assertEquals(20.0, model.meshes.get(0).getY(2), 2);
	}

	@Test
	public void aNormalOfSeveralWeightsTurnsByTheirBiasWeightedBlend() {
		MD5Mesh mesh = new MD5Mesh();
		// Three vertices, two weights each, one triangle.
		mesh.setNumVertices(3);
		mesh.setNumWeights(6);
		mesh.setNumTriangles(1);
		mesh.addTriangle(0, 0, 1, 2);
		// The triangle lies in the z = 0 plane at (0,0), (1,0) and (0,1), so its normal is along
		// z.
		double[][] at = { { 0, 0 }, { 1, 0 }, { 0, 1 } };
		for (int v = 0; v < 3; v++) {
			// Vertex v is given 2 * v and 2, matching the two weights added at 2 * v and 2 * v +
			// 1. Each weight has bias .5, one on joint 0 and one on joint 1.
			mesh.addVertex(v, 0, 0, 2 * v, 2);
			mesh.addWeight(2 * v, at[v][0], at[v][1], 0, .5, 0);
			mesh.addWeight(2 * v + 1, at[v][0], at[v][1], 0, .5, 1);
		}
		MD5Frame bind = new MD5Frame(2);
		MD5Frame turned = new MD5Frame(2);
		for (int j = 0; j < 2; j++) {
			// Bind joints carry no rotation. The turned joints each rotate 90° about x.
			bind.addJoint(j, new MD5Joint("j" + j, null, new Vector3(), new Quaternion()));
			turned.addJoint(j, new MD5Joint("j" + j, null, new Vector3(), new Quaternion(new Vector3(1, 0, 0), 90)));
		}
		mesh.update(bind);
		mesh.computeBindPositionNormals();
		// With this winding the bind normal comes out as -z.
		assertEquals(-1, mesh.getNZ(0), 1e-9);

		// Both joints turn 90° about x, so the blend turns the normal 90° too, from -z to +y.
		mesh.update(turned);
		assertEquals(0, mesh.getNX(0), 1e-9);
		assertEquals(1, mesh.getNY(0), 1e-9);
		assertEquals(0, mesh.getNZ(0), 1e-9);
	}

	@Test
	public void nextAnimWrapsToTheFirst() {
		// Two names give two animations, both read from the same file.
		MD5Model model = load("first", "second");
		assertEquals(2, model.anims.size());
		model.nextAnim();
		// One step moves to index 1; the next wraps from the last index back to 0.
		assertEquals(1, model.anim);
		model.nextAnim();
		assertEquals(0, model.anim);
	}
}
