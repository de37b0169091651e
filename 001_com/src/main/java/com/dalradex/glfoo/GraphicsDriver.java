package com.dalradex.glfoo;

import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Interface for establishing the current
 * graphics driver in this context.  Allows
 * access to camera details, OpenGL and OpenGL
 * framework details, context.
 *
 */
public interface GraphicsDriver {
  /**
   * Sets the context for the graphics driver.
   * This should result in the driver getting
   * the different renderers used for the
   * provided rendering context.
   *
   * @param rContext The new rendering context for the current driver.
   */
  public void setContext(RenderingContext rContext);
  
  /**
   * Gets the current camera.  This gives renderers and renderables
   * access to the key details about the viewpoint and view orientation
   * of the current renderer.
   *
   * @return The current camera.
   */
  public Camera getCamera();
  
  /**
   * Gets the height of the current graphics window.
   *
   * @return The height.
   */
  public int getHeight();
  
  /**
   * Gets the width of the current graphics window.
   *
   * @return The width.
   */
  public int getWidth();
  
  /**
   * Gets the ratio of the current graphics window.
   *
   * @return The ratio.
   */
  public double getRatio();
  
  /**
   * Gets the current OpenGL context.
   *
   * @return The current OpenGL context.
   */
  public GL getGl();
  
  /**
   * Gets the current OpenGLU context.
   *
   * @return The current OpenGLU context.
   */
  public GLU getGlu();
  
  /**
   * Gets the current GLUT context.
   *
   * @return The current GLUT context.
   */
  public GLUT getGlut();
}
