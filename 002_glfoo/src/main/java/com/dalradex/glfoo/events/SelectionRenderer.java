/*
 * Runs a GL selection pass each frame to find what lies under the mouse. It selects into the
 * dispatcher's buffer through a 1x1 pick region and the camera's perspective, draws each
 * Selectable under its name, then passes the hit count to the dispatcher.
 */
package com.dalradex.glfoo.events;

import com.dalradex.glfoo.application.ApplicationContext;
import com.dalradex.glfoo.renderables.Renderable;
import com.dalradex.glfoo.renderables.Renderer;
import com.sun.opengl.util.GLUT;

import java.awt.Point;
import java.nio.IntBuffer;
import java.util.Collection;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class SelectionRenderer implements Renderer {

	private GLU glu;
	private GLUT glut;
	
	private IntBuffer viewPort = IntBuffer.allocate(4);

	private int hits;

	public SelectionRenderer() {
		glu = new GLU();
		glut = new GLUT();
	}
	
	private void draw(GL gl, Selectable s) {
		gl.glPushName(s.getName());
		s.draw(gl, glu, glut);
		gl.glPopName();
	}

	public void render(GL gl, Collection<Renderable> renderables) {
		Point p = ApplicationContext.getContext().getMainWindow().getMouseHandler().getMousePoint();

		gl.glGetIntegerv(GL.GL_VIEWPORT, viewPort);

		ApplicationContext.getContext().getSelectionDispatcher().setup(gl);
		gl.glRenderMode(GL.GL_SELECT);
		gl.glInitNames();

		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		// GL window y grows upward while AWT y grows downward, so y is flipped using the viewport
		// height. For example, mouse y 100 in a 480-high viewport picks at 380.
		glu.gluPickMatrix(p.getX(), viewPort.get(3) - p.getY(), 1.0, 1.0,
				viewPort);
		ApplicationContext.getContext().getMainWindow().getCamera().applyPerspective(glu);

		gl.glMatrixMode(GL.GL_MODELVIEW);

		for (Renderable r : renderables) {
			if(r instanceof Selectable){
				draw(gl, (Selectable) r);
			}
		}
		gl.glMatrixMode(GL.GL_PROJECTION);
		// Restores the projection that reshape set before the normal rendering resumes.
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_MODELVIEW);
		hits = gl.glRenderMode(GL.GL_RENDER);
		ApplicationContext.getContext().getSelectionDispatcher().dispatch(hits);
	}
}
