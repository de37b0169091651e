package com.dalradex.glfoo.math;

import static java.lang.Math.sqrt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class QuaternionTest {

	/**
	 * Checks the quaternion values (valid quaternion, and the q array values)
	 * against the expected values
	 * @param q
	 * @param x
	 * @param y
	 * @param z
	 * @param w
	 */
	public static void quatCheck(Quaternion q, double x, double y, double z,
			double w) {
		assertNotNull(q);
		assertEquals(x, q.getX(), 1e-6);
		assertEquals(y, q.getY(), 1e-6);
		assertEquals(z, q.getZ(), 1e-6);
		assertEquals(w, q.getW(), 1e-6);
	}

	@Test
	public void testQuaternion() {
		Quaternion q1 = new Quaternion();
		// The no-argument constructor must give the identity (0,0,0,1).
		quatCheck(q1, 0.0, 0.0, 0.0, 1.0);

		Quaternion q2 = new Quaternion(1.0, 2.0, 3.0);
		// The three-argument constructor leaves w at 0.0.
		quatCheck(q2, 1.0, 2.0, 3.0, 0.0);

		Quaternion q3 = new Quaternion(-1.0, 2.0, 0.0);
		quatCheck(q3, -1.0, 2.0, 0.0, 0.0);

		Quaternion q4 = new Quaternion(1.0, 2.0, 3.0, 4.0);
		quatCheck(q4, 1.0, 2.0, 3.0, 4.0);

		Quaternion q5 = new Quaternion(0.0, 0.0, 0.0, 1.0);
		quatCheck(q5, 0.0, 0.0, 0.0, 1.0);

		// A copy should contain the same values
		Quaternion q7 = new Quaternion(q5);
		quatCheck(q7, 0.0, 0.0, 0.0, 1.0);
		// The source is checked again to show that copying does not change it.
		quatCheck(q5, 0.0, 0.0, 0.0, 1.0);

		// A copy of a copy should still contain the same values
		Quaternion q8 = new Quaternion(q7);
		quatCheck(q8, 0.0, 0.0, 0.0, 1.0);
		quatCheck(q7, 0.0, 0.0, 0.0, 1.0);
		quatCheck(q5, 0.0, 0.0, 0.0, 1.0);

		// Create new quaternions from euler axis angle
		Quaternion q9 = new Quaternion(new Vector3(1.0, 0.0, 0.0), 90.0);
		// At 90 degrees about x the half-angle is 45, so x and w are both sqrt(2)/2.
		quatCheck(q9, sqrt(2.0) / 2.0, 0.0, 0.0, sqrt(2.0) / 2.0);

		Quaternion q10 = new Quaternion(new Vector3(-1, -1, 1), 3.0);
		// Axis (-1,-1,1) normalizes to components of plus or minus 0.57735. Half of 3 degrees
		// gives sin of about 0.026177 and cos of about 0.999657, so x, y and z are about plus or
		// minus 0.015113.
		quatCheck(q10, -0.015113268, -0.015113268, 0.015113268, 0.999657325);
	}

	@Test(expected = NullPointerException.class)
	public void testQuaternionThrow() {
		// The copy constructor reads the argument's array, so null is expected to throw.
		new Quaternion(null);
	}

	@Test(expected = NullPointerException.class)
	public void testQuaternionThrow2() {
		new Quaternion(null, 90.0);
	}

	@Test
	public void testNormalize() {
		// Already normal quaternion
		Quaternion q1 = new Quaternion();
		quatCheck(q1, 0.0, 0.0, 0.0, 1.0);
		q1.normalize();
		// The identity has magnitude 1, so normalize leaves it unchanged.
		quatCheck(q1, 0.0, 0.0, 0.0, 1.0);

		Quaternion q2 = new Quaternion(1.0, 2.0, 3.0);
		quatCheck(q2, 1.0, 2.0, 3.0, 0.0);
		q2.normalize();
		quatCheck(q2, 1.0 / sqrt(14.0), 2.0 / sqrt(14.0), 3.0 / sqrt(14.0), 0.0);

		Quaternion q3 = new Quaternion(-1.0, 2.0, 0.0);
		quatCheck(q3, -1.0, 2.0, 0.0, 0.0);
		q3.normalize();
		quatCheck(q3, -1.0 / sqrt(5.0), 2.0 / sqrt(5.0), 0.0, 0.0);

		Quaternion q4 = new Quaternion(1.0, 2.0, 3.0, 4.0);
		quatCheck(q4, 1.0, 2.0, 3.0, 4.0);
		q4.normalize();
		quatCheck(q4, 1.0 / sqrt(30.0), 2.0 / sqrt(30.0), 3.0 / sqrt(30.0), 4.0 / sqrt(30.0));

		// Unit vector for positive x.
		Quaternion q5 = new Quaternion(1.0, 0.0, 0.0, 0.0);
		quatCheck(q5, 1.0, 0.0, 0.0, 0.0);
		q5.normalize();
		// A unit quaternion is left as is; q7 repeats this on a copy.
		quatCheck(q5, 1.0, 0.0, 0.0, 0.0);

		// Unit vector for positive x should be unaffected on 2nd iteration.
		Quaternion q7 = new Quaternion(q5);
		q7.normalize();
		quatCheck(q7, 1.0, 0.0, 0.0, 0.0);
	}

	@Test
	public void testMultiplicationQuaternion() {
		Quaternion q1 = new Quaternion(0.0, 0.0, 0.0, 1.0);
		Quaternion q2 = new Quaternion(0.0, 0.0, 0.0, 1.0);

		// Basic identity multiplication
		Quaternion result = q1.multiplication(q1);
		quatCheck(result, 0.0, 0.0, 0.0, 1.0);

		// Two quaternions representing nothing are the same still
		result = q1.multiplication(q1);
		quatCheck(result, 0.0, 0.0, 0.0, 1.0);

		// Negative of no rotation
		q1 = new Quaternion(0.0, 0.0, 0.0, -1.0);
		q2 = new Quaternion(0.0, 0.0, 0.0, 1.0);

		result = q1.multiplication(q2);
		// With no vector parts the scalars simply multiply: -1 * 1 = -1.
		quatCheck(result, 0.0, 0.0, 0.0, -1.0);

		// Multiplication by the negated identity
		q1 = new Quaternion(2.0, 0.0, 0.0, 1.0);
		q2 = new Quaternion(0.0, 0.0, 0.0, -1.0);

		result = q1.multiplication(q2);
		// Multiplying by the scalar -1 negates every component.
		quatCheck(result, -2.0, 0.0, 0.0, -1.0);

		// Quaterinions with non-zero i,j,k,w
		q1 = new Quaternion(2.0, 0.0, -1.0, 1.0);
		q2 = new Quaternion(0.0, 3.0, 0.0, -1.0);

		result = q1.multiplication(q2);
		// x = 2*-1 + 1*0 + 0*0 - (-1)*3 = 1, and w = 1*-1 = -1.
		quatCheck(result, 1.0, 3.0, 7.0, -1.0);

		// Decimals
		q1 = new Quaternion(2.0, -2.0, 3.0, 1.5);
		q2 = new Quaternion(0.0, 3.0, 0.0, -1.0);

		result = q1.multiplication(q2);
		// w = 1.5*-1 - (-2)*3 = 4.5, and x = 2*-1 + 0 + 0 - 3*3 = -11.
		quatCheck(result, -11.0, 6.5, 3.0, 4.5);

		// All components
		q1 = new Quaternion(2.0, -2.0, 3.0, 1.5);
		q2 = new Quaternion(4.5, 3.0, 2.0, -1.0);

		result = q1.multiplication(q2);
		// w = -1.5 - 9 + 6 - 6 = -10.5.
		quatCheck(result, -8.25, 16.0, 15.0, -10.5);
	}

	@Test
	public void testMultiplicationQuaternionQuaternion() {
		Quaternion result = new Quaternion();
		Quaternion q1 = new Quaternion(0.0, 0.0, 0.0, 1.0);
		Quaternion q2 = new Quaternion(0.0, 0.0, 0.0, 1.0);

		// Basic identity multiplication
		q1.multiplication(q2, result);
		// These are the same cases through the overload that writes into result, which is kept
		// distinct from both operands as that overload requires.
		quatCheck(result, 0.0, 0.0, 0.0, 1.0);

		// Two quaternions representing nothing are the same still
		q1.multiplication(q1, result);
		quatCheck(result, 0.0, 0.0, 0.0, 1.0);

		// Negative of no rotation
		q1 = new Quaternion(0.0, 0.0, 0.0, -1.0);
		q2 = new Quaternion(0.0, 0.0, 0.0, 1.0);

		q1.multiplication(q2, result);
		quatCheck(result, 0.0, 0.0, 0.0, -1.0);

		// Multiplication by the negated identity
		q1 = new Quaternion(2.0, 0.0, 0.0, 1.0);
		q2 = new Quaternion(0.0, 0.0, 0.0, -1.0);

		q1.multiplication(q2, result);
		quatCheck(result, -2.0, 0.0, 0.0, -1.0);

		// Quaterinions with non-zero i,j,k,w
		q1 = new Quaternion(2.0, 0.0, -1.0, 1.0);
		q2 = new Quaternion(0.0, 3.0, 0.0, -1.0);

		q1.multiplication(q2, result);
		quatCheck(result, 1.0, 3.0, 7.0, -1.0);

		// Decimals
		q1 = new Quaternion(2.0, -2.0, 3.0, 1.5);
		q2 = new Quaternion(0.0, 3.0, 0.0, -1.0);

		q1.multiplication(q2, result);
		quatCheck(result, -11.0, 6.5, 3.0, 4.5);

		// All components
		q1 = new Quaternion(2.0, -2.0, 3.0, 1.5);
		q2 = new Quaternion(4.5, 3.0, 2.0, -1.0);

		q1.multiplication(q2, result);
		quatCheck(result, -8.25, 16.0, 15.0, -10.5);
	}

	@Test
	public void testMultiplicationVector3() {
		Vector3 v = new Vector3(1.0, 1.0, 1.0);
		Quaternion q = new Quaternion(1.0, 0.0, 0.0, 1.0);

		Quaternion result = q.multiplication(v);
		// The vector acts as (1,1,1,0): w = -(1*1) = -1 and z = 1*1 + 1*1 = 2.
		quatCheck(result, 1.0, 0.0, 2.0, -1.0);

		// Check non-ones
		q = new Quaternion(1.0, -5.0, 7.0, -3.0);
		v = new Vector3(0.0, 3.0, 2.0);
		result = q.multiplication(v);
		// w = -(1*0) - (-5*3) - 7*2 = 15 - 14 = 1.
		quatCheck(result, -31.0, -11.0, -3.0, 1.0);
	}

	@Test
	public void testMultiplicationVector3Quaternion() {
		Vector3 v = new Vector3(1.0, 1.0, 1.0);
		Quaternion q = new Quaternion(1.0, 0.0, 0.0, 1.0);
		Quaternion result = new Quaternion();
		q.multiplication(v, result);
		quatCheck(result, 1.0, 0.0, 2.0, -1.0);

		// Check non-ones
		q = new Quaternion(1.0, -5.0, 7.0, -3.0);
		v = new Vector3(0.0, 3.0, 2.0);
		q.multiplication(v, result);
		quatCheck(result, -31.0, -11.0, -3.0, 1.0);
	}

	@Test
	public void testConjugate() {
		Quaternion q = new Quaternion(0.0, 0.0, 0.0, 1.0);
		quatCheck(q.conjugate(), 0.0, 0.0, 0.0, 1.0);

		q = new Quaternion(1.0, 2.0, 3.0, 4.0);
		// Only x, y and z are negated; w is kept.
		quatCheck(q.conjugate(), -1.0, -2.0, -3.0, 4.0);

		q = new Quaternion(-1.0, 2.0, 4.0, 1.0);
		quatCheck(q.conjugate(), 1.0, -2.0, -4.0, 1.0);

		q = new Quaternion(2.0, -1.0, -3.0, 5.0);
		quatCheck(q.conjugate(), -2.0, 1.0, 3.0, 5.0);
	}

	@Test
	public void testConjugateQuaternion() {
		Quaternion q = new Quaternion(0.0, 0.0, 0.0, 1.0);
		Quaternion result = new Quaternion();
		// result is reused across cases, and each call overwrites all four components.
		q.conjugate(result);
		quatCheck(result, 0.0, 0.0, 0.0, 1.0);

		q = new Quaternion(1.0, 2.0, 3.0, 4.0);
		q.conjugate(result);
		quatCheck(result, -1.0, -2.0, -3.0, 4.0);

		q = new Quaternion(-1.0, 2.0, 4.0, 1.0);
		q.conjugate(result);
		quatCheck(result, 1.0, -2.0, -4.0, 1.0);

		q = new Quaternion(2.0, -1.0, -3.0, 5.0);
		q.conjugate(result);
		quatCheck(result, -2.0, 1.0, 3.0, 5.0);
	}

	public static void vecCheck(Vector3 v, double x, double y, double z) {
		assertNotNull(v);
		assertEquals(x, v.getI(), 1e-6);
		assertEquals(y, v.getJ(), 1e-6);
		assertEquals(z, v.getK(), 1e-6);
	}

	@Test
	public void testRotatePointVector() {
		// Remember, in order for the rotation to have meaning, the rotation
		// quaternion
		// must be normalized. The vector does not have to be though

		// About x axis
		Quaternion q = new Quaternion(new Vector3(1.0, 0.0, 0.0), 90.0);
		Vector3 v = new Vector3(0.0, 1.0, 0.0);
		Vector3 result = q.rotatePoint(v);
		// A 90 degree turn about x takes +y to +z.
		vecCheck(result, 0.0, 0.0, 1.0);
		v.setJ(-1.0);
		result = q.rotatePoint(v);
		// The same rotation takes -y to -z.
		vecCheck(result, 0.0, 0.0, -1.0);

		// About y axis
		q = new Quaternion(new Vector3(0.0, 1.0, 0.0), 90.0);
		v.setJ(1.0);
		result = q.rotatePoint(v);
		// v is back to +y, which lies on the y axis, so rotating about y leaves it unchanged.
		vecCheck(result, 0.0, 1.0, 0.0);

		// Now, ensure that one that isn't normalized still works right
		q = new Quaternion(new Vector3(-1.0, -1.0, 1.0), 3.0);

		v = new Vector3(0.3, -16.0, 3.0);
		result = q.rotatePoint(v);
		// This uses the same axis and angle as q10 in testQuaternion.
		vecCheck(result, 0.6838566132569639, -15.88690173396646, 3.4969548929);
	}

	@Test
	public void testRotatePointVectorVector() {
		// Remember, in order for the rotation to have meaning, the rotation
		// quaternion
		// must be normalized. The vector does not have to be though

		Vector3 result = new Vector3();

		// About x axis
		Quaternion q = new Quaternion(new Vector3(1.0, 0.0, 0.0), 90.0);
		Vector3 v = new Vector3(0.0, 1.0, 0.0);
		q.rotatePoint(v, result);
		vecCheck(result, 0.0, 0.0, 1.0);
		v.setJ(-1.0);
		q.rotatePoint(v, result);
		vecCheck(result, 0.0, 0.0, -1.0);

		// About y axis
		q = new Quaternion(new Vector3(0.0, 1.0, 0.0), 90.0);
		v.setJ(1.0);
		q.rotatePoint(v, result);
		vecCheck(result, 0.0, 1.0, 0.0);

		// Now, ensure that one that isn't normalized still works right
		q = new Quaternion(new Vector3(-1.0, -1.0, 1.0), 3.0);
		v = new Vector3(0.3, -16.0, 3.0);
		q.rotatePoint(v, result);
		vecCheck(result, 0.6838566132569639, -15.88690173396646, 3.4969548929);
	}

	@Test
	public void testDotProduct() {
		Quaternion q1 = new Quaternion(0.0, 0.0, 0.0, 0.0);
		Quaternion q2 = new Quaternion(1.0, 0.0, 0.0, 0.0);

		// 0 * 0 = 0
		assertEquals(0, q1.dotProduct(q1), 1e-6);
		assertEquals(0, q1.dotProduct(q2), 1e-6);

		// 1 * 1 = 1
		assertEquals(1, q2.dotProduct(q2), 1e-6);

		// 1 * 1 + 3 * 0 = 1
		q1 = new Quaternion(1.0, 0.0, 3.0, 0.0);
		assertEquals(1, q1.dotProduct(q2), 1e-6);
		assertEquals(1, q2.dotProduct(q1), 1e-6);

		// Explicitly test with non-unit values
		// i * i + j * j + k * k = result
		q1 = new Quaternion(3.0, 4.0, 1, -10);
		q2 = new Quaternion(-1.0, 5.3, 10, 5);
		// 3*-1 + 4*5.3 + 1*10 = 28.2; the w values -10 and 5 do not count.
		assertEquals(28.2, q1.dotProduct(q2), 1e-6);
		assertEquals(28.2, q2.dotProduct(q1), 1e-6);
		// 9 + 16 + 1 = 26.
		assertEquals(26, q1.dotProduct(q1), 1e-6);
		// 1 + 28.09 + 100 = 129.09.
		assertEquals(129.09, q2.dotProduct(q2), 1e-6);
	}

	@Test
	public void testCopy() {
		Quaternion q = new Quaternion(1.0, 2.0, 3.0, 4.0);
		Quaternion n = new Quaternion();
		n.copy(q);
		// copy overwrites every component of the identity n started as.
		quatCheck(n, 1.0, 2.0, 3.0, 4.0);

		q = new Quaternion(-1.0, 14.6, 13.0894, 2.3);
		n.copy(q);
		quatCheck(n, -1.0, 14.6, 13.0894, 2.3);
	}







}
