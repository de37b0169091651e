/*
 * Checks that crossProduct gives this.x·other.y − this.y·other.x; for example, (1, 2)×(2, 2) = 2 −
 * 4 = −2.
 */
package com.dalradex.glfoo.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Vector2CrossProductTest {
	@Test
	public void crossProductIsThisCrossTheArgument() {
		assertEquals(1.0, new Vector2(1, 0).crossProduct(new Vector2(0, 1)), 0);
		assertEquals(-1.0, new Vector2(0, 1).crossProduct(new Vector2(1, 0)), 0);
		assertEquals(-2.0, new Vector2(1, 2).crossProduct(new Vector2(2, 2)), 0);
	}
}
