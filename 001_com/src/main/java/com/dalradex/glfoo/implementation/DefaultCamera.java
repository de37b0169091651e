package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GraphicsDriver;

import javax.media.opengl.GL;

/**
 * The default camera. The eye sits y units up and z units back from the origin, and the scene
 * turns about its own origin by the x and y angles, in degrees.
 */
public class DefaultCamera implements Camera {
  private double y;
  private double z;
  private double xAngle;
  private double yAngle;
  private double perspective = 45;

  public DefaultCamera() {
    // Starts five units back so the origin is in front of the eye.
    z = 5.0;
  }

  public void applyPerspective(GraphicsDriver driver) {
    driver.getGlu().gluPerspective(perspective, driver.getRatio(), .1, 2000.0);
  }

  /**
   * Translate first, then rotate about x and then y, so the scene turns about its own origin and
   * is then placed in front of the eye.
   */
  public void applyPosition(GraphicsDriver driver) {
    GL gl = driver.getGl();
    gl.glTranslated(0, -y, -z);
    gl.glRotated(xAngle, 1, 0, 0);
    gl.glRotated(yAngle, 0, 1, 0);
  }

  public void setY(double y) {
    this.y = y;
  }

  public double getZ() {
    return z;
  }

  public void setZ(double z) {
    this.z = z;
  }

  public void addXAngle(double d) {
    xAngle += d;
  }

  public void addYAngle(double d) {
    yAngle += d;
  }
}
