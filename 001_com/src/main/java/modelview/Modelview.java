/*
 * Opens an AWT window with a GL canvas that renders MD5 models loaded through a File > Open menu,
 * with mouse drags orbiting and zooming the camera. The constructor schedules createAndShowGUI on
 * the Swing event thread, which builds the canvas, registers this object as GL, key, mouse and
 * window listener, and starts an Animator that calls display again and again. init must run before
 * display: it loads the two bark textures, sets up a light and links the shader program that
 * display enables around its model loop. Mouse handlers only accumulate rotation and zoom in
 * fields that display reads each frame, and addMesh appends to the shared deque that display
 * iterates.
 */
package modelview;

import com.dalradex.glfoo.utils.GLShader;
import com.dalradex.glfoo.utils.GLShaderProgram;
import com.dalradex.glfoo.utils.Light2;
import com.dalradex.glfoo.utils.ResourceHandler;
import com.dalradex.testrio.MD5Loader;
import com.dalradex.testrio.MD5Model;
import com.sun.opengl.util.Animator;
import com.sun.opengl.util.GLUT;
import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.GLException;
import javax.media.opengl.glu.GLU;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

public class Modelview implements KeyListener, MouseMotionListener, WindowListener, GLEventListener {
	/**
	 * Last pointer position seen by either mouse handler; drags measure their deltas from it, so
	 * mouseMoved keeps it current between drags.
	 */
	int mouseOldY;
	int mouseOldX;
	/**
	 * Accumulated left-drag distance in pixels, applied by display as degrees: vertical drag turns
	 * about x, horizontal drag about y, so a 30-pixel rightward drag turns the models 30 degrees.
	 */
	private int xrot;
	private int yrot;
	private double zslide;
	GLUT glut;
	GLU glu;

	public void mouseDragged(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			// display() adds the pixel deltas gathered since the last frame to z and then zeroes
			// them, so each drag step moves the camera once.
			zslide += e.getY() - mouseOldY;
		}
		if (SwingUtilities.isLeftMouseButton(e)) {
			yrot += e.getX() - mouseOldX;
			xrot += e.getY() - mouseOldY;
		}
		// Updated after both branches so the next drag event's delta starts from here, whichever
		// button is held.
		mouseOldY = e.getY();
		mouseOldX = e.getX();
	}

	public void mouseMoved(MouseEvent e) {
		mouseOldY = e.getY();
		mouseOldX = e.getX();
	}

	public void windowDeactivated(WindowEvent e) {

	}

	public void windowActivated(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {


	}

	public void windowOpened(WindowEvent e) {

	}

	public void windowClosed(WindowEvent e) {

	}

	/**
	 * Stops the animator before disposing the frame so display is no longer driven against a
	 * disposed canvas. Escape also reaches this with a null event, which the body never reads.
	 */
	public void windowClosing(WindowEvent e) {
		animator.stop();
		window.setVisible(false);
		window.dispose();
	}

	public void keyReleased(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
			windowClosing(null);
		} else if (event.getKeyCode() == KeyEvent.VK_UP) {
			// Up steps the animation of the most recently loaded model, if there is one.
			MD5Model m = models.peekLast();
			if (m != null) {
				m.nextAnim();
			}
		}
	}

	public void keyTyped(KeyEvent event) {

	}

	public void keyPressed(KeyEvent event) {

	}

	/**
	 * Camera distance along z, starting 100 units in front of the eye; a 20-pixel downward
	 * right-drag moves it from -100 to -80, bringing the models closer.
	 */
	private double z = -100d;
	private GLCapabilities caps;
	private GLShaderProgram program;
	public static final String MD5MESH_EXTENSION = ".md5mesh";
	// Added on the event thread while the animator's thread draws them.
	private ConcurrentLinkedDeque<MD5Model> models = new ConcurrentLinkedDeque<MD5Model>();
	private Frame window;
	private Animator animator;
	double x;
	/**
	 * Normal map goes to texture unit 0 and color map to unit 1, matching the normalMap and
	 * colorMap sampler values set in init.
	 */
	private Texture normal;
	private Texture regular;

	public void display(GLAutoDrawable glDrawable) {
		final GL gl = glDrawable.getGL();
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		gl.glClearColor(0, 0, 0, 0);
		gl.glColor3d(1, 1, 1);
		z += zslide;
		zslide = 0;
		// The camera transform is rebuilt from identity each frame: the scene is dropped 50 units
		// and pushed out to z, then rotated, so rotation turns the models about their own origin
		// rather than about the eye.
		gl.glTranslated(0, -50, z);
		gl.glRotated(xrot, 1, 0, 0);
		gl.glRotated(yrot, 0, 1, 0);
		// Saves the camera matrix so the cumulative per-model offsets from the loop are undone by
		// glPopMatrix.
		gl.glPushMatrix();

		gl.glActiveTexture(GL.GL_TEXTURE0);
		normal.bind();
		gl.glActiveTexture(GL.GL_TEXTURE1);
		regular.bind();

		program.enable();
		for (MD5Model m : models) {
			m.updateAnimation();
			m.draw(gl);
			// Each model is drawn 50 units right of the one before it, so the third loaded model
			// sits at x = 100.
			gl.glTranslated(50, 0, 0);
		}
		program.disable();
		gl.glPopMatrix();

		// Unbinds unit 1 while it is still active, then switches back to unit 0 and unbinds it,
		// leaving unit 0 active as the next frame expects.
		gl.glBindTexture(regular.getTarget(), 0);
		gl.glActiveTexture(GL.GL_TEXTURE0);
		gl.glBindTexture(normal.getTarget(), 0);
		
		try {
			// Sleeping on the animator thread makes each frame take at least 10 ms, holding the
			// rate near or below 100 frames per second.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void init(GLAutoDrawable glDrawable) {
		final GL gl = glDrawable.getGL();
		glut = new GLUT();
		glu = new GLU();
		gl.glShadeModel(GL.GL_SMOOTH);
		gl.glClearColor(0f, 0f, 0f, 0f);
		gl.glClearDepth(1.0f);
		gl.glDepthFunc(GL.GL_LEQUAL);
		gl.glCullFace(GL.GL_BACK);
		gl.glDisable(GL.GL_NORMALIZE);
		try {
			// Both textures are built with mipmaps from the resource handler; a read failure is
			// only printed and the field keeps its previous value.
			normal = TextureIO.newTexture(ResourceHandler.getHandler().getResourceAsStream("bark0/bark0DOT3.jpg"), true, "jpg");
			regular = TextureIO.newTexture(ResourceHandler.getHandler().getResourceAsStream("bark0/bark0.jpg"), true, "jpg");
		} catch (GLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Light2 l = new Light2();
		l.setDirectional(false);
		// Positional light 100 units along +z with half-grey ambient and white diffuse, written
		// into LIGHT0 before lighting is enabled.
		l.setPosition(0, 0, 100);
		l.setAmbientColor(.5f, .5f, .5f);
		l.setDiffuseColor(1, 1, 1);
		l.applyLight(GL.GL_LIGHT0, gl);
		gl.glEnable(GL.GL_LIGHTING);
		gl.glEnable(GL.GL_LIGHT0);
		gl.glEnable(GL.GL_TEXTURE_2D);
		gl.glEnable(GL.GL_DEPTH_TEST);

		program = GLShaderProgram.createProgram(gl);
		GLShader goochVertexShader = GLShader.load(gl, glu, "shaders/outline_vert.glsl", GL.GL_VERTEX_SHADER);
		GLShader goochFragShader = GLShader.load(gl, glu, "shaders/outline_frag.glsl", GL.GL_FRAGMENT_SHADER);

		program.add(goochVertexShader);
		program.add(goochFragShader);
		program.link();
		program.enable();
		// The program is enabled around these calls because uniform values go to the program in
		// use; the unit numbers must match the glActiveTexture binds in display.
		program.setUniformi("colorMap", 1);
		program.setUniformi("normalMap", 0);
		program.disable();
	}

	public void reshape(GLAutoDrawable glDrawable, int x, int y, int w, int h) {
		final GL gl = glDrawable.getGL();
		if (h == 0) {
			h = 1; // prevent divide by zero
		}

		// Set the view port to the same as the screen area size.
		gl.glViewport(0, 0, w, h);

		// Setup perspective projection, with aspect ratio matches viewport
		gl.glMatrixMode(GL.GL_PROJECTION); // choose projection matrix
		gl.glLoadIdentity(); // reset projection matrix
		glu.gluPerspective(45, (double) w / h, 0.1, 10000.0); // fovy, aspect, zNear,
		// zFar

		// Enable the model-view transform
		gl.glMatrixMode(GL.GL_MODELVIEW);
		gl.glLoadIdentity(); // reset
	}

	/**
	 * Only schedules GUI construction on the event thread and returns; window, canvas and animator
	 * exist once createAndShowGUI has run.
	 */
	public Modelview() {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}

	public void createAndShowGUI() {
		MenuBar b = new MenuBar();
		Menu file = new Menu("File");

		MenuItem open = new MenuItem("Open");
		file.add(open);
		b.add(file);

		open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens in the working directory filtered to meshes; a load error is only printed,
				// leaving the loaded models as they were.
				JFileChooser f = new JFileChooser(".");
				f.setFileFilter(new MD5MeshFileFilter());
				int result = f.showOpenDialog(window);
				if (result == JFileChooser.APPROVE_OPTION) {
					File mesh = f.getSelectedFile();
					try {
						addMesh(mesh);
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
				}
			}
		});

		caps = new GLCapabilities();
		caps.setDoubleBuffered(true);
		caps.setHardwareAccelerated(true);
		GLCanvas canvas = new GLCanvas(caps);
		canvas.addGLEventListener(this);
		window = new Frame("Modelviewer");
		window.add(canvas);
		window.setMenuBar(b);
		window.setSize(640, 480);
		window.setVisible(true);
		window.addWindowListener(this);

		animator = new Animator(canvas);
		animator.start();
		canvas.addKeyListener(this);
		canvas.addMouseMotionListener(this);
		// Focus goes to the canvas because the key and mouse listeners are attached there, not to
		// the frame.
		canvas.requestFocus();
	}

	public void displayChanged(GLAutoDrawable gl, boolean modeChanged, boolean deviceChanged) {}

	/**
	 * Opens each animation file in the mesh's directory, keyed by file name, and hands them with
	 * the mesh stream to a fresh loader; the model is appended last, so it becomes the one the Up
	 * key steps. A missing animation file aborts before loading and propagates to the caller,
	 * while a missing mesh is only reported on stderr.
	 */
	public void addMesh(File mesh) throws FileNotFoundException {
		File[] anims = mesh.getParentFile().listFiles(new MD5AnimationFileFilter());
		Map<String, InputStream> files = new HashMap<String, InputStream>();
		for (File f : anims) {
			files.put(f.getName(), new FileInputStream(f));
		}

		MD5Loader m;
		try {
			m = new MD5Loader();
			m.loadModel(new FileInputStream(mesh), files);
			models.add(m.getModel());
		} catch (FileNotFoundException e) {
			System.err.println(e.getMessage());
		}
	}

	public static void main(String args[]) {
		new Modelview();
	}
}
