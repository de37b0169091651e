/*
 * Checks FocusableCamera's defaults, the degree-to-radian round trip of the horizontal angle, and
 * that a focus vector is always present.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.math.Vector3;

import junit.framework.Assert;

import org.junit.Test;

public class FocusableCameraTest
{

	@Test
	public void testFocusableCamera()
	{
		final FocusableCamera camera = new FocusableCamera();

		final Vector3 focus = camera.getFocus();
		// getPosition and getUpVector return newly built vectors, so the zero checks below hold
		// even though the orbit position would be (0, 0, 5).
		final Vector3 position = camera.getPosition();
		final Vector3 upVector = camera.getUpVector();

		Assert.assertNotNull(position);
		Assert.assertNotNull(upVector);
		Assert.assertNotNull(focus);

		Assert.assertEquals(camera.getDistance(), 5.0);
		Assert.assertEquals(camera.getFar(), 1000.0);
		Assert.assertEquals(focus.getI(), 0.0);
		Assert.assertEquals(focus.getJ(), 0.0);
		Assert.assertEquals(focus.getK(), 0.0);

		Assert.assertEquals(position.getI(), 0.0);
		Assert.assertEquals(position.getJ(), 0.0);
		Assert.assertEquals(position.getK(), 0.0);

		Assert.assertEquals(upVector.getI(), 0.0);
		Assert.assertEquals(upVector.getJ(), 0.0);
		Assert.assertEquals(upVector.getK(), 0.0);
		Assert.assertEquals(camera.getPerspective(), 45.0);

		// Both read back 0 radians; for Y the stored complement cancels out in getYAngle.
		Assert.assertEquals(camera.getXAngle(), 0.0);
		Assert.assertEquals(camera.getYAngle(), 0.0);
	}

	@Test
	public void testSetXAngle()
	{
		final FocusableCamera c = new FocusableCamera();

		Assert.assertEquals(c.getXAngle(), 0.0);
		
		c.setXAngle(90.0);
		// The setter takes degrees while the getter reports radians, hence the conversion in each
		// expectation.
		Assert.assertEquals(c.getXAngle(), Math.toRadians(90.0));
		
		c.setXAngle(270.0);
		Assert.assertEquals(c.getXAngle(), Math.toRadians(270.0));
		
		c.setXAngle(0.0);
		Assert.assertEquals(c.getXAngle(), Math.toRadians(0.0));
		
		// Negative angles are kept as given, with no wrapping into 0 to 360.
		c.setXAngle(-101.0);
		Assert.assertEquals(c.getXAngle(), Math.toRadians(-101.0));

		
		// Has no assertions; it only checks that recalculateVectors completes after a 90° turn.
		c.setXAngle(90.0);
		c.recalculateVectors();
	}



	@Test
	public void testGetFocus()
	{
		final FocusableCamera camera = new FocusableCamera();
		
		final Vector3 v = camera.getFocus();
		Assert.assertNotNull(v);
	}




















}
