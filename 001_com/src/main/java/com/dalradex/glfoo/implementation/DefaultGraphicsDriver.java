/*
 * Acts as the OpenGL event listener that runs each frame and as the GraphicsDriver that renderers
 * query during it. init creates the GLU and GLUT helpers and sets depth, cull and blend state.
 * reshape records the window size and aspect ratio. display clears the frame, swaps in any pending
 * rendering context, then runs each renderer's initialize, renderBefore, render and renderAfter in
 * turn.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderer;
import com.dalradex.glfoo.RenderingContext;
import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

/**
 * The default implementation of the graphics driver.  A pending
 * rendering context is swapped in at the start of each frame,
 * if applicable.
 *
 */
public class DefaultGraphicsDriver implements GLEventListener,  GraphicsDriver {
	private RenderingContext currentContext;
	/**
	 * Context passed to setContext and not yet activated. It is cleared once swapped in.
	 */
	private RenderingContext newContext;
	
	private Camera camera;
	private int height;
	private int width;
	private double ratio;
	
	private GLUT glut;
	private GLU glu;
	private GL gl;


	public DefaultGraphicsDriver() {
		super();
	}
	
	/**
	 * Deactivates the old context before activating the new one. Nothing happens when no context
	 * is pending.
	 */
	protected void swapContexts() {
	  if (newContext == null) {
      return;
    }
	  if (currentContext != null) {
      currentContext.deactivate();
    }
	  newContext.activate();
	  currentContext = newContext;
	  newContext = null;
	}
	
	/*
     * Called for each frame; runs every renderer of the current
     * rendering context.
     */
	public void display(GLAutoDrawable glDrawable) {
		// Stores this frame's GL, so getGl returns it to renderers called below.
		gl = glDrawable.getGL();
		
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		
		swapContexts();
		
		// A rendering context must have been set before the first frame, since currentContext is
		// read without a check.
		for (Renderer r: currentContext.getRenderers()) {
			// Set per renderer, so getCamera returns the camera of the renderer currently running.
			camera = r.getCamera();
			r.initialize(this);
		    r.renderBefore(this);
	           r.render(this);
	        r.renderAfter(this);
		}
	    }

	public void displayChanged(GLAutoDrawable gLDrawable, boolean modeChanged, boolean deviceChanged) {
	}

	/*
     * Called right after the GLContext is initialized. Use this method
     * for initialization involving OpenGL states
     */
	public void init(GLAutoDrawable glDrawable) {
		GL gl = glDrawable.getGL();
	    
		glut = new GLUT();
		glu = new GLU();

		gl.glDepthFunc(GL.GL_LEQUAL);
		gl.glCullFace(GL.GL_BACK);
		gl.glEnable(GL.GL_BLEND);
		gl.glDisable(GL.GL_NORMALIZE);
		gl.glEnable(GL.GL_DEPTH_TEST);
	    }
	
    
	public void reshape(GLAutoDrawable glDrawable, int x, int y, int newWidth, int newHeight) {
		GL gl = glDrawable.getGL();
		height = newHeight;
		width = newWidth;
	    
		// A zero height is clamped to 1 so that the ratio can't divide by zero. For example, 640x0
		// gives a ratio of 640.
		if (height == 0) {
          height = 1;
        }
		ratio = (double) width / height;
	    
		gl.glViewport(0, 0, width, height);

	    }

	public void setContext(RenderingContext context) {
		newContext = context;
	}
	
	public Camera getCamera() {
		return camera;
	}
	
	public int getHeight() {
		return height;
	}
	
	public int getWidth() {
		return width;
	}

	public GL getGl() {
		return gl;
	}

	public GLU getGlu() {
		return glu;
	}

	public GLUT getGlut() {
		return glut;
	}

	public double getRatio() {
      return ratio;
    }

}
