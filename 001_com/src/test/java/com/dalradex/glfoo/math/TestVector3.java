package com.dalradex.glfoo.math;

import junit.framework.Assert;

import org.junit.Test;

public class TestVector3 {

	// Normalize a vector, then scale it
	@Test
	public void TestMultiply() {

		// Create a new vector along the x axis
		Vector3 v1 = new Vector3(1 * 10, 0, 0);
		v1.normalize();
		// (10,0,0) normalized has length 1 along x, so i becomes 1.0.
		Assert.assertEquals(v1.getI(), 1.0);

		// Multiply v1 by a scalar
		v1.multiplyMe(10);
		// Scaling the unit vector by 10 brings i back to 10.0.
		Assert.assertEquals(v1.getI(), 10.0);
	}

	public static void vecCheck(Vector3 v, double x, double y, double z) {
		Assert.assertNotNull(v);
		Assert.assertEquals(x, v.getI());
		Assert.assertEquals(y, v.getJ());
		Assert.assertEquals(z, v.getK());
	}

	@Test
	public void testCopy() {
		// Copy to fresh vector.
		Vector3 original = new Vector3();
		vecCheck(original, 0.0, 0.0, 0.0);
		Vector3 newish = new Vector3(1.0, 12, 30);
		Vector3 newish2 = new Vector3(-1, -30, 1235);
		vecCheck(newish, 1.0, 12.0, 30.0);
		vecCheck(newish2, -1.0, -30, 1235.0);
		original.copy(newish);
		vecCheck(original, 1.0, 12.0, 30.0);
		// The second copy replaces all three components left by the first.
		original.copy(newish2);
		vecCheck(original, -1.0, -30, 1235.0);
	}

}
