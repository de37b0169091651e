package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderable;
import com.dalradex.glfoo.Renderer;

import java.util.Collection;
import java.util.LinkedList;

import javax.media.opengl.GL;

/**
 * The default renderer uses a DefaultCamera camera unless
 * another is given, and quite a few other defaults.
 * Handles iterating through it's internal renderables and
 * calling subsequent renderable render functions on the
 * renderable itself. Also can take new renderables which
 * it will initialize before their first renderable call.
 *
 */
public abstract class DefaultRenderer<E extends Renderable> implements Renderer {
  /**
   * Added renderables wait in newRenderables. Additions made while render iterates therefore do
   * not change the collection being walked. Removal only touches the active set.
   */
  private Collection<E> renderables = new LinkedList<E>();
  private Collection<E> newRenderables = new LinkedList<E>();
  private Camera camera;
  
  public DefaultRenderer() {
    this(new DefaultCamera());
  }
  
  public DefaultRenderer(Camera camera) {
    super();
    this.setCamera(camera);
  }
  
  public void setCamera(Camera camera) {
    this.camera = camera;
  }
  
  public Camera getCamera() {
    return camera;
  }
  
  /**
   * Drawn in insertion order.
   */
  public void render(GraphicsDriver graphicsDriver) {
    for (E r: renderables) {
      render(graphicsDriver, r);
    }
  }
  
  public void initialize(GraphicsDriver graphicsDriver) {
  }
  
  /**
   * Each renderable is initialized before it joins the active set. The pending list is cleared
   * afterwards so nothing is initialized twice.
   */
  protected void initializeNewRenderables(GraphicsDriver graphicsDriver) {
    for (E r: newRenderables) {
      r.init(graphicsDriver);
      renderables.add(r);
    }
    newRenderables.clear();
  }
  
  public void addRenderable(E r) {
    newRenderables.add(r);
  }
  
  public void removeRenderable(E r) {
    renderables.remove(r);
  }
  
  public abstract void render(GraphicsDriver graphicsDriver, E renderable);

  public void renderBefore(GraphicsDriver graphicsDriver) {
    initializeNewRenderables(graphicsDriver);
    /* Select and setup the projection matrix */
    GL gl = graphicsDriver.getGl();
    
    // Projection and modelview are reset every frame, so the camera matrices never build up from
    // one frame to the next.
    gl.glMatrixMode(GL.GL_PROJECTION);
    gl.glLoadIdentity();
    camera.applyPerspective(graphicsDriver);
    /* Select and setup the modelview matrix */
    gl.glMatrixMode(GL.GL_MODELVIEW);
    gl.glLoadIdentity();
    // The driver already cleared this frame, so this colour is used from the next glClear onwards.
    gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
    gl.glColor3d(.4d, .4d, .4d);
    camera.applyPosition(graphicsDriver);

  }
  
  public void renderAfter(GraphicsDriver graphicsDriver) {
    GL gl = graphicsDriver.getGl();
    
    gl.glFlush();
    
  }


}
