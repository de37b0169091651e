package com.dalradex.glfoo.extras;

import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderable;

import java.nio.FloatBuffer;

import javax.media.opengl.GL;

/**
 * Abstract renderable used to handle code related to multi-step drawing
 * commands for better rendering.  Notably, this switches between
 * a fill mode (front faces) and line mode (back faces).
 *
 */
public abstract class EdgedRenderable implements Renderable {
  /**
   * RGBA, opaque black by default. setColor writes by absolute index, so the position stays at 0
   * for glColor4fv.
   */
  private FloatBuffer color = FloatBuffer.wrap(new float[]{0, 0, 0, 1});
  private boolean lighting;
  
  /**
   * Pass one fills front faces using GL_LESS. Pass two draws back faces as 5-pixel lines using
   * GL_LEQUAL, so edges at the same depth as the fill still show. Lighting is off only for the
   * edge pass.
   */
  public final void draw(GraphicsDriver graphicsDriver) {
    GL gl = graphicsDriver.getGl();

    /* Enable Face Culling */
    gl.glEnable(GL.GL_CULL_FACE);

    /* Fill in faces */
    gl.glPolygonMode(GL.GL_FRONT, GL.GL_FILL);
    gl.glDepthFunc(GL.GL_LESS);
    gl.glCullFace(GL.GL_BACK);
    drawObject(graphicsDriver, true);

    /* Draw edges */
    gl.glLineWidth(5f);
    gl.glPolygonMode(GL.GL_BACK, GL.GL_LINE);
    gl.glDepthFunc(GL.GL_LEQUAL);
    gl.glCullFace(GL.GL_FRONT);

    /* Change to the edge color */
    lighting = gl.glIsEnabled(GL.GL_LIGHTING);
    if (lighting) {
      gl.glDisable(GL.GL_LIGHTING);
    }
    gl.glColor4fv(color);

    drawObject(graphicsDriver, false);

    /* Re-enable lights */
    if (lighting) {
      gl.glEnable(GL.GL_LIGHTING);
    }

    // Cull face stays enabled afterwards. Line width, polygon modes and the depth function also
    // keep their edge-pass values.
    gl.glCullFace(GL.GL_BACK);
  }
  
  public void setColor(float r, float g, float b, float a) {
    color.put(0, r);
    color.put(1, g);
    color.put(2, b);
    color.put(3, a);
  }
  
  protected abstract void drawObject(GraphicsDriver graphicsDriver, boolean fill);
}
