/*
 * Builds an orthographic projection over the driver's pixel area, with the origin at bottom-left
 * and a depth range that defaults to -1000 to 1000.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GraphicsDriver;

public class OrthographicCamera implements Camera {
    public static final double DEFAULT_NEAR = -1000.0;
    public static final double DEFAULT_FAR = 1000.0;
    private double near, far;

    public OrthographicCamera() {
        this.setNear(DEFAULT_NEAR);
        this.setFar(DEFAULT_FAR);
    }

    public void applyPerspective(GraphicsDriver driver) {
        // Width and height are read on every call, so a resized surface gets matching bounds.
        driver.getGl().glOrtho(0, driver.getWidth(), 0, driver.getHeight(), this.near, this.far);
    }

    public double getNear() {
        return this.near;
    }

    public void setNear(double near) {
        this.near = near;
    }

    public double getFar() {
        return this.far;
    }

    public void setFar(double far) {
        this.far = far;
    }

    /**
     * Position adds no transform; only the projection changes.
     */
    public void applyPosition(GraphicsDriver driver) {
    }

}
