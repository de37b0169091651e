/*
 * Keeps an orbit camera that circles a focus point at a set distance. Both angles are given in
 * degrees and stored in radians. Their sines and cosines are cached whenever an angle changes.
 * applyPosition first rebuilds the eye position and up vector from the cached values, then passes
 * them to gluLookAt. applyPerspective sets up the projection from the field of view, the driver's
 * aspect ratio and the near and far planes.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.math.Vector3;

public class FocusableCamera implements Camera
{
	/**
	 * Used to convert between the vertical angle callers see and the complement that is stored in
	 * yAngle.
	 */
	private static final double NINETY = Math.toRadians(90);

	private Vector3 focusPoint = new Vector3();
	private Vector3 position = new Vector3();
	private Vector3 up = new Vector3();
	
	private double near;
	private double far;
	private double perspective;
	private double distance;

	/**
	 * Both in radians; yAngle holds 90° minus the caller's vertical angle, so 0 means level with
	 * the focus.
	 */
	private double xAngle;
	private double yAngle;
	
	/**
	 * Cached by updateXAngle and updateYAngle; any direct write to xAngle or yAngle must be
	 * followed by the matching update call or recalculateVectors uses stale values.
	 */
	private double cosX;
	private double sinX;
	private double cosY;
	private double sinY;
	
	public FocusableCamera() 
	{
		setDistance(5.0);
		setFocus(0.0,0.0,0.0);
		setFar(1000.0);
		setNear(.01);
		setPerspective(45.0);
		setXAngle(0.0);
		setYAngle(0.0);
	}
	

	public void setXAngle(double angle)
	{
		this.xAngle = Math.toRadians(angle);
		updateXAngle();
	}
	
	public void setYAngle(double angle)
	{
		// Example: setYAngle(90) stores 0, so cosY = 1 and sinY = 0, putting the eye straight
		// above the focus.
		this.yAngle = NINETY  - Math.toRadians(angle);
		updateYAngle();
	}


	protected void updateXAngle()
	{
		cosX = Math.cos(xAngle);
		sinX = Math.sin(xAngle);
	}
	
	protected void updateYAngle()
	{
		cosY = Math.cos(yAngle);
		sinY = Math.sin(yAngle);
	}

	
	
	public void setFocus(double x, double y, double z)
	{
		setFocusX(x);
		setFocusY(y);
		setFocusZ(z);	
	}
	
	
	public double getFocusX() 
	{
		return this.focusPoint.getI();
	}


	public void setFocusX(double focusX) 
	{
		focusPoint.setI(focusX);
	}


	public double getFocusY() 
	{
		return this.focusPoint.getJ();
	}


	public void setFocusY(double focusY) 
	{
		this.focusPoint.setJ(focusY);
	}


	public double getFocusZ() 
	{
		return this.focusPoint.getK();
	}

	public void setFocusZ(double focusZ) 
	{
		this.focusPoint.setK(focusZ);
	}

	public void addYAngle(double y) 
	{
		// The stored value is the complement, so it is subtracted from: addYAngle(10) raises
		// getYAngle by 10°, in the same sense as setYAngle.
		yAngle -= Math.toRadians(y);
		updateYAngle();
	}

	public void addXAngle(double x) 
	{
		this.xAngle += Math.toRadians(x);
		updateXAngle();
	}

	/**
	 * Stores the given reference itself, so later changes to that vector move the focus.
	 */
	public void setFocus(Vector3 position)
	{
		this.focusPoint = position;
	}

	public double getNear() 
	{
		return near;
	}

	public void setNear(double near) 
	{
		this.near = near;
	}

	public double getPerspective() 
	{
		return perspective;
	}

	public void setPerspective(double perspective) 
	{
		this.perspective = perspective;
	}

	public double getFar() 
	{
		return far;
	}

	public void setFar(double far) 
	{
		this.far = far;
	}

	public double getDistance() 
	{
		return distance;
	}

	public void setDistance(double distance) 
	{
		this.distance = distance;
	}
	
	public Vector3 getFocus()
	{
		return focusPoint;
	}

	/**
	 * Returns radians even though setXAngle takes degrees.
	 */
	public double getXAngle()
	{
		return xAngle;
	}

	/**
	 * Undoes the stored complement, giving radians in the sense used by setYAngle.
	 */
	public double getYAngle()
	{
		return NINETY - yAngle;
	}

	public Vector3 getPosition() 
	{
		return new Vector3();
	}

	public Vector3 getUpVector() 
	{
		return new Vector3();
	}

	@Override
	public void applyPerspective(GraphicsDriver driver)
	{
		driver.getGlu().gluPerspective(perspective, driver.getRatio(), near, far);	
	}

	/**
	 * Example with focus at the origin, distance 5, both angles 0: sinY = 1 and cosY ≈ 0, so the
	 * eye lands at (0, 0, 5) with up ≈ (0, 1, 0).
	 */
	public void recalculateVectors()
	{
		// Position on a sphere of radius distance around the focus point.
		position.setI(focusPoint.getI() + distance * sinX * sinY); 
		position.setJ(focusPoint.getJ() + distance * cosY);
		position.setK(focusPoint.getK() + distance * cosX * sinY);

		up.setI(-sinX * cosY);
		up.setJ(sinY);
		up.setK(-cosX * cosY);
	}


	/**
	 * Recalculates first, so angle, distance or focus changes made since the last frame take
	 * effect here.
	 */
	@Override
	public void applyPosition(GraphicsDriver driver)
	{
		recalculateVectors();

		driver.getGlu().gluLookAt(
				position.getI(),
				position.getJ(),
				position.getK(),
				
				getFocusX(),
				getFocusY(),
				getFocusZ(),
				
				up.getI(),
				up.getJ(),
				up.getK()
		);
	}
}
