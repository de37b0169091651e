package com.dalradex.glfoo.math;

import junit.framework.Assert;

import org.junit.Test;

public class TestVector2 {

	/**
	 * Test the ivar in a vector
	 */
	@Test
	public void testSetAndGet() {

		// Create a new vector with setting the ivar
		Vector2 v1 = new Vector2();
		v1.setI(1.0);
		v1.setJ(2.0);
		Assert.assertEquals(v1.getI(), 1.0);
		Assert.assertEquals(v1.getJ(), 2.0);
	}

	@Test
	public void testVectorSetAndGet() {
		Vector2 v1 = new Vector2();
		v1.setI(1.0);
		v1.setJ(1.0);
		Assert.assertEquals(v1.getI(), 1.0);
		Assert.assertEquals(v1.getJ(), 1.0);
		System.out.println(v1.direction());

		// New Vector2, vectorset
		Vector2 v2 = new Vector2();
		v2.vectorset(1.0, 0.45);
		// The test expects direction() to return the second value given to vectorset.
		Assert.assertEquals(0.45, v2.direction());
	}

}
