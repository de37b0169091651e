/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLException: JOGL 2.6.0's GLException under the old
 * name.
 */
package javax.media.opengl;

public class GLException extends com.jogamp.opengl.GLException {
}
