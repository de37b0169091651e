/*
 * Opens an AWT frame holding a GL canvas and acts as its GL, key and window listener. The
 * constructor only queues createAndShowGUI on the Swing thread, and that method builds the canvas,
 * camera, mouse handler and size holder, then starts an Animator that keeps calling display.
 * reshape sets the viewport and the camera's projection, and display resets the modelview, applies
 * the camera and hands drawing to the shared GraphicsDriver. Escape and the close button both end
 * up in windowClosing.
 */
package com.dalradex.glfoo.application;

import com.sun.opengl.util.Animator;
import com.sun.opengl.util.GLUT;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.glu.GLU;
import javax.swing.SwingUtilities;

public class MainWindow extends AbstractMainWindow {
	GLUT glut;
	GLU glu;

	private GLCapabilities caps;
	private Frame window;

	private Dimension windowDimension;

	private MouseHandler mouseHandler;

	private Camera camera;

	private Animator animator;

	public MainWindow() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// The animator is stopped before disposal so no further display call runs against the
		// frame.
		animator.stop();
		window.setVisible(false);
		window.dispose();
	}

	@Override
	public void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			// A null event is passed because windowClosing never reads its argument.
			windowClosing(null);
		}
	}

	@Override
	public void display(GLAutoDrawable glDrawable) {
		final GL gl = glDrawable.getGL();
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();

		// This white takes effect at the next frame's glClear, replacing the black set in init.
		gl.glClearColor(1f, 1f, 1f, 0f);
		gl.glColor3d(0.4, 0.4, 0.4);

		camera.applyPosition(gl);

		ApplicationContext.getContext().getGraphicsDriver().display(gl);

		try {
			// Sleeping 10 ms per frame keeps the Animator's loop at or below about 100 frames a
			// second.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init(GLAutoDrawable glDrawable) {
		final GL gl = glDrawable.getGL();

		glut = new GLUT();
		glu = new GLU();

		// Set up shading, blending, lighting and depth testing.
		gl.glShadeModel(GL.GL_SMOOTH);
		gl.glDepthFunc(GL.GL_LEQUAL);
		gl.glCullFace(GL.GL_BACK);
		gl.glEnable(GL.GL_BLEND);
		gl.glDisable(GL.GL_NORMALIZE);
		gl.glEnable(GL.GL_LIGHTING);
		gl.glEnable(GL.GL_LIGHT0);
		gl.glEnable(GL.GL_TEXTURE_2D);
		gl.glEnable(GL.GL_DEPTH_TEST);
		gl.glClearColor(0, 0, 0, 0);
	}

	@Override
	public void reshape(GLAutoDrawable glDrawable, int x, int y, int w, int h) {
		final GL gl = glDrawable.getGL();

		// The clamp only affects the viewport and the stored size. The projection's aspect comes
		// from the canvas's size instead.
		if (h == 0) {
			h = 1;
		}

		windowDimension.setSize(w, h);
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glLoadIdentity();

		camera.applyPerspective(glu);

		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public void createAndShowGUI() {
		caps = new GLCapabilities();
		caps.setDoubleBuffered(true);
		caps.setHardwareAccelerated(true);
		caps.setSampleBuffers(true);

		final GLCanvas canvas = new GLCanvas(caps);

		canvas.addGLEventListener(this);
		window = new Frame("Modelviewer");
		window.add(canvas);
		// The camera measures the canvas, so its aspect follows the viewport's size.
		camera = new Camera(canvas);
		
		mouseHandler = new DefaultMouseHandler();
		// Created before setVisible, since showing the frame can trigger reshape, which writes
		// this size and uses the camera.
		windowDimension = new Dimension();
		window.setSize(640, 480);
		window.setVisible(true);
		window.addWindowListener(this);
		animator = new Animator(canvas);
		animator.start();
		canvas.addKeyListener(this);
		canvas.addMouseMotionListener(mouseHandler);
		// Focus goes to the canvas so its key listener receives Escape.
		canvas.requestFocus();

	}

	public Dimension getWindowDimension() {
		return windowDimension;
	}

	public void setWindowDimension(Dimension windowDimension) {
		this.windowDimension = windowDimension;
	}

	public MouseHandler getMouseHandler() {
		return mouseHandler;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void setMouseHandler(MouseHandler mouseHandler) {
		this.mouseHandler = mouseHandler;
	}
	
}
