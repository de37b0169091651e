/*
 * Stores a viewpoint and turns it into GL transforms. applyPerspective loads a perspective
 * projection sized from the given component, and applyPosition translates by z and then rotates by
 * xAngle and yAngle.
 */
package com.dalradex.glfoo.application;

import java.awt.Component;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class Camera {

	private double x;
	private double y;
	private double z;
	private double xAngle;
	private double yAngle;
	private double zAngle;
	private double perspective = 45;
	private Component window;

	public Camera(Component window) {
		// The view looks down negative z, so starting at -5 puts the origin five units in front of
		// the eye, past the 0.1 near plane.
		z = -5.0;
		this.window=window;
	}

	public void applyPerspective(GLU glu) {
		// The aspect ratio comes from the given component's size, the canvas in MainWindow. Near
		// and far planes are 0.1 and 2000. A zero height makes the double division infinite or NaN,
		// not an exception.
		glu.gluPerspective(perspective, (double) window.getWidth() / window.getHeight(), .1, 2000.0);
	}

	/**
	 * Meant to follow glLoadIdentity on the modelview matrix. Because the translate is issued
	 * first, the rotations turn the scene about its own origin rather than about the eye.
	 */
	public void applyPosition(GL gl) {
		gl.glTranslated(0, 0, z);
		gl.glRotated(xAngle, 1, 0, 0);
		gl.glRotated(yAngle, 0, 1, 0);
	}

	public double getPerspective() {
		return perspective;
	}

	public void setPerspective(double perspective) {
		this.perspective = perspective;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getXAngle() {
		return xAngle;
	}

	public void setXAngle(double angle) {
		xAngle = angle;
	}
	
	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y=y;
	}

	public double getYAngle() {
		return yAngle;
	}

	public void setYAngle(double angle) {
		yAngle = angle;
	}
	
	public double getZ() {
		return z;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public double getZAngle() {
		return zAngle;
	}

	public void setZAngle(double angle) {
		zAngle = angle;
	}

	/**
	 * These add deltas without any bound, and angles are in degrees because glRotated takes
	 * degrees.
	 */
	public void addZ(double d) {
		z+=d;
	}

	public void addYAngle(double d) {
		yAngle+=d;
	}

	public void addXAngle(double d) {
		xAngle+=d;
	}
}
