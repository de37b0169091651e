package com.dalradex.glfoo;

/**
 * Interface for internal renderable objects
 * Renderable objects have key draw methods and
 * are responsible for systematic initialization.
 *
 */
public interface Renderable {
  /**
   * Draws the current object.
   *
   * @param graphicsDriver The current graphics driver to get draw context and current camera.
   */
  public void draw(GraphicsDriver graphicsDriver);
  
  /**
   * Initializes the object for the current renderer.  Generally this is called by
   * the associated renderer before the object is first drawn, including objects added to
   * the renderer during a mid-loop render call.
   *
   * @param graphicsDriver The current graphics driver to get draw context and current camera.
   */
  public void init(GraphicsDriver graphicsDriver);
}
