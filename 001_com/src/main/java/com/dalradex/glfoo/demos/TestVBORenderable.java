/*
 * Builds a demo that draws a vertical strip of textured unit quads either with immediate-mode
 * glVertex calls or from vertex buffer objects, and flips between the two when V is released. The
 * constructor fills three client-side double buffers, init uploads them to GPU buffers and builds
 * the texture and text renderer, and draw reads either the client buffers or the GPU buffers. init
 * must therefore run before the first draw. The nested RC context puts four instances of different
 * sizes into one renderer, and main installs that context and starts the window.
 */
package com.dalradex.glfoo.demos;

import com.dalradex.glfoo.ApplicationContext;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderable;
import com.dalradex.glfoo.Renderer;
import com.dalradex.glfoo.RenderingContext;
import com.dalradex.glfoo.implementation.ApplicationContextProvider;
import com.dalradex.glfoo.implementation.DefaultCamera;
import com.dalradex.glfoo.implementation.DefaultMouseHandler;
import com.dalradex.glfoo.implementation.GraphicRenderer;
import com.dalradex.glfoo.utils.GLUtil;
import com.sun.opengl.util.j2d.TextRenderer;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.nio.DoubleBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.media.opengl.GL;

public class TestVBORenderable implements Renderable, KeyListener {
  /**
   * Buffer object ids from init, holding the vertex, texture-coordinate and normal data uploaded
   * from the matching client buffers.
   */
  private int positionBuffer;
  private int texCoordBuffer;
  private int normalBuffer;
  DoubleBuffer verts;
  DoubleBuffer texCoords;
  DoubleBuffer normals;
  /**
   * Selects the draw path: true uses the uploaded buffer objects, false uses glBegin/glEnd with
   * the client buffers.
   */
  private boolean vbo;
  private Texture t;
  private int faceCount;
  private TextRenderer text;
  
  /**
   * Each of the n faces is two triangles, six vertices in all, so the buffers hold 18n, 12n and
   * 18n doubles. Face i spans x from -1 to 1 and y from -n/2+i to -n/2+i+1 at z=0. The cast
   * applies to -n before dividing, so n=3 gives strips starting at -1.5, -0.5 and 0.5.
   */
  public TestVBORenderable(int n) {
    faceCount = n;
    verts = DoubleBuffer.allocate(3 * n*6);
    texCoords = DoubleBuffer.allocate(2 * n*6);
    normals = DoubleBuffer.allocate(3 * n*6);
  
    verts.rewind();
    for (int i = 0; i < n; i++) {
      verts.put(-1d);
      verts.put((double) -n/2 + i);
      verts.put(0d);
      verts.put(1d);
      verts.put((double) -n/2 + i);
      verts.put(0d);
      verts.put(-1d);
      verts.put((double) -n/2 + i+1);
      verts.put(0d);
      
      verts.put(-1d);
      verts.put((double) -n/2 + i+1);
      verts.put(0d);
      verts.put(1d);
      verts.put((double) -n/2 + i);
      verts.put(0d);
      verts.put(1d);
      verts.put((double) -n/2 + i+1);
      verts.put(0d);
  
      // The first triangle maps to texture corners (0,0),(1,0),(0,1) and the second to
      // (0,1),(1,0),(1,1), so each face shows the whole texture.
      texCoords.put(0d);
      texCoords.put(0d);
      texCoords.put(1d);
      texCoords.put(0d);
      texCoords.put(0d);
      texCoords.put(1d);
      
      texCoords.put(0d);
      texCoords.put(1d);
      texCoords.put(1d);
      texCoords.put(0d);
      texCoords.put(1d);
      texCoords.put(1d);

      // Every vertex gets the normal (0,0,1), facing +z.
      normals.put(0d);
      normals.put(0d);
      normals.put(1d);
      normals.put(0d);
      normals.put(0d);
      normals.put(1d);
      normals.put(0d);
      normals.put(0d);
      normals.put(1d);
      normals.put(0d);
      normals.put(0d);
      normals.put(1d);
      normals.put(0d);
      normals.put(0d);
      normals.put(1d);
      normals.put(0d);
      normals.put(0d);
      normals.put(1d);
    }
    vbo = true;
    
  }
  
  /**
   * Relies on t, text and the buffer ids that init creates.
   */
  public void draw(GraphicsDriver graphicsDriver) {
    GL gl = graphicsDriver.getGl();
    
    t.bind();
    gl.glPushMatrix();
    
    // Shifts each instance along x by 3n-5, so the sizes 4, 3, 2 and 1 sit at x=7, 4, 1 and -2.
    gl.glTranslated(3*this.faceCount - 5, 0, 0);
    
    text.begin3DRendering();
    text.setColor(Color.BLACK);
    // Labels the active path just above the strip at y=n, scaled by 0.01.
    text.draw3D(vbo ? "VBO" : "glVertex(s)", -.05f, this.faceCount, 0, .01f);
    text.end3DRendering();
    
    gl.glColor3d(1, 1, 1);
    if (!vbo) { 
       gl.glBegin(GL.GL_TRIANGLES);
       
       // verts.capacity()/3 is the vertex count, 6n. Absolute gets are used, so the buffers'
       // positions don't matter here.
       for (int i = 0; i < (verts.capacity() / 3); i++) {
        gl.glTexCoord2d(texCoords.get(i * 2), texCoords.get(i * 2 + 1));
        gl.glNormal3d(normals.get(i * 3),  normals.get(i * 3 + 1),  normals.get(i * 3 + 2));
        gl.glVertex3d(verts.get(i * 3),  verts.get(i *  3 + 1),  verts.get(i *  3 + 2));
      }
      gl.glEnd();
    }
    else {
      // The client arrays are enabled only for this call and disabled again afterwards, so later
      // immediate-mode drawing isn't affected by them.
      gl.glEnableClientState(GL.GL_VERTEX_ARRAY);
      gl.glEnableClientState(GL.GL_TEXTURE_COORD_ARRAY);
      gl.glEnableClientState(GL.GL_NORMAL_ARRAY);
      
      gl.glBindBufferARB(GL.GL_ARRAY_BUFFER, texCoordBuffer);
      gl.glTexCoordPointer(2, GL.GL_DOUBLE, 0, 0);      

      gl.glBindBufferARB(GL.GL_ARRAY_BUFFER, normalBuffer);
      gl.glNormalPointer(GL.GL_DOUBLE, 0, 0);      
      
      gl.glBindBufferARB(GL.GL_ARRAY_BUFFER, positionBuffer);
      gl.glVertexPointer(3, GL.GL_DOUBLE, 0, 0);      
      
      gl.glDrawArrays(GL.GL_TRIANGLES, 0, verts.capacity() / 3);
      
      gl.glDisableClientState(GL.GL_NORMAL_ARRAY);
      gl.glDisableClientState(GL.GL_TEXTURE_COORD_ARRAY);
      gl.glDisableClientState(GL.GL_VERTEX_ARRAY);
    }
    gl.glPopMatrix();
    // Unbinds the texture so that later renderables don't draw with it.
    gl.glBindTexture(t.getTarget(), 0);
    
  }

  public void init(GraphicsDriver graphicsDriver) {
    GL gl = graphicsDriver.getGl();
    
    text = new TextRenderer(Font.getFont(new HashMap()).deriveFont(32f));
    
    // The gradient runs from red at the origin to yellow at the centre. The ellipse starts at the
    // centre and reaches past the image edge, so only the lower-right quarter of the 512x512 image
    // is painted.
    BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    
    GradientPaint p = new GradientPaint(256, 256, Color.yellow, 0, 0, Color.red);
    g.setPaint(p);
    
    Ellipse2D.Double circle =  new Ellipse2D.Double(256, 256, 500, 500);  
    g.fill(circle);
    
    // false means no mipmaps are built for the texture.
    t = TextureIO.newTexture(image, false);
    t.enable();
    
    // The three returned ids are assigned in order to position, texture-coordinate and normal
    // data.
    int[] buffers = GLUtil.genBuffers(gl, 3);
    positionBuffer = buffers[0];
    texCoordBuffer = buffers[1];
    normalBuffer= buffers[2];
    
    // The constructor's relative puts left each position at the end. Rewinding makes the upload
    // start at element 0.
    verts.rewind();
    texCoords.rewind();
    normals.rewind();

    gl.glBindBufferARB(GL.GL_ARRAY_BUFFER, positionBuffer);
    // Sizes are in bytes, 8 per double. For n=4 that is 72 doubles, or 576 bytes, of positions.
    gl.glBufferDataARB(GL.GL_ARRAY_BUFFER, verts.capacity() * 8, verts, GL.GL_STREAM_DRAW);
    
    gl.glBindBufferARB(GL.GL_ARRAY_BUFFER, texCoordBuffer);
    gl.glBufferDataARB(GL.GL_ARRAY_BUFFER, texCoords.capacity() * 8, texCoords, GL.GL_STREAM_DRAW);
    
    gl.glBindBufferARB(GL.GL_ARRAY_BUFFER, normalBuffer);
    gl.glBufferDataARB(GL.GL_ARRAY_BUFFER, normals.capacity() * 8, normals, GL.GL_STREAM_DRAW);
  }

  public void keyPressed(KeyEvent event) {
    
  }

  /**
   * Each instance is registered as a key listener, so one V release flips every instance together.
   */
  public void keyReleased(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_V) {
      vbo = !vbo;
    }
  }

  public void keyTyped(KeyEvent event) {
   
  }
  /**
   * Rendering context for this demo: a single renderer whose camera is shared with the mouse
   * handler, so dragging moves the view.
   */
  private static class RC implements RenderingContext {
    List<Renderer> renderers = new LinkedList<Renderer>();
    
    public RC(ApplicationContext context) {
      DefaultCamera camera = new DefaultCamera();
      GraphicRenderer renderer = new GraphicRenderer(camera);
      renderers.add(renderer);
      
      context.getMainWindow().addMouseHandler(new DefaultMouseHandler(camera));
      // Adds instances with sizes 4 down to 1. addRenderable only queues them, and the renderer
      // calls their init on its first frame.
      for (int i = 4; i > 0; i--) {
        TestVBORenderable t = new TestVBORenderable(i);
        renderer.addRenderable(t);
        context.getMainWindow().addKeyListener(t);
      }     
    }
  
    /**
     * Activation and deactivation need no work here.
     */
    public void activate() {}
    public void deactivate() {}
    public List<Renderer> getRenderers() {
      return renderers;
    }
    
  }
  public static void main(String[] args) {
    // The provider already sets a default rendering context. Setting RC here makes the driver swap
    // it in at the start of the next frame.
    ApplicationContext context = ApplicationContextProvider.getInstance().getContext();
    context.setCurrentRenderingContext(new RC(context));
    context.run();
  }

}
