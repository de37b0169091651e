package com.dalradex.testrio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalradex.glfoo.utils.ResourceHandler;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MD5LoaderTest {
	private static final String ANIM = "boney/chest_pain1.md5anim";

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
		assertEquals("chest", model.bindpos.getJoint(1).getName());
		assertSame(model.bindpos.getJoint(0), model.bindpos.getJoint(1).getParent());
		assertEquals(1, model.meshes.size());
		MD5Mesh mesh = model.meshes.get(0);
		assertEquals(4, mesh.getVerts().size());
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
		model.updateAnimation();
		assertSame(anim.frames.get(1), model.currentFrame);
		double swayed = model.meshes.get(0).getY(2) - 20.0;
		assertTrue(Math.abs(swayed) > 10);

		Thread.sleep((long) anim.frameTime + 20);
		model.updateAnimation();
		assertSame(anim.frames.get(2), model.currentFrame);
		assertTrue("swayed the other way", (model.meshes.get(0).getY(2) - 20.0) * swayed < -100);

		Thread.sleep((long) anim.frameTime + 20);
		assertNull(anim.getCurrentFrame());
		model.updateAnimation();
		assertSame(anim.frames.get(0), model.currentFrame);
		assertEquals(20.0, model.meshes.get(0).getY(2), 1e-6);
	}

	@Test
	public void nextAnimWrapsToTheFirst() {
		MD5Model model = load("first", "second");
		assertEquals(2, model.anims.size());
		model.nextAnim();
		assertEquals(1, model.anim);
		model.nextAnim();
		assertEquals(0, model.anim);
	}
}
