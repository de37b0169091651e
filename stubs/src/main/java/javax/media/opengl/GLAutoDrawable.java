/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLAutoDrawable: what a GLEventListener is handed, whose
 * GL wraps the JOGL 2.6.0 GL2 of the current frame.
 */
package javax.media.opengl;

public interface GLAutoDrawable {
    GL getGL();
}
