/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLEventListener: GLCanvas hands it the JOGL 2.6.0
 * callbacks (displayChanged has no JOGL 2.6.0 counterpart and is never called).
 */
package javax.media.opengl;

public interface GLEventListener {
    void init(GLAutoDrawable drawable);

    void display(GLAutoDrawable drawable);

    void reshape(GLAutoDrawable drawable, int x, int y, int width, int height);

    void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged);
}
