/*
 * Static GL helpers for draining the error queue and generating buffer object names.
 */
package com.dalradex.glfoo.utils;

import java.nio.IntBuffer;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public final class GLUtil {
    private GLUtil() {
        
    }
    
    /**
     * Returns true if any error was pending. It loops until glGetError reports GL_NO_ERROR, so every
     * flag is printed and cleared.
     */
    public static boolean checkError(GL gl, GLU glu) {
        int glErr = gl.glGetError();
        if (glErr == GL.GL_NO_ERROR) {
            return false;
        }
        
        while (glErr != GL.GL_NO_ERROR) {
            String sError = glu.gluErrorString(glErr);
            System.out.println(sError);
            glErr = gl.glGetError();
        }
        
        return true;
    }
    
    /**
     * Generates one buffer name through the ARB entry point; get() reads element 0 of the freshly
     * allocated buffer.
     */
    public final static int genBuffer(GL gl) {
        IntBuffer buffer = IntBuffer.allocate(1);
        gl.glGenBuffersARB(1, buffer);
        return buffer.get();
    }
    
    /**
     * Returns the backing array of the heap IntBuffer holding num generated names; for num 3 that
     * is a three-element array.
     */
    public final static int[] genBuffers(GL gl, int num) {
        IntBuffer buffer = IntBuffer.allocate(num);
        gl.glGenBuffers(num, buffer);
        return buffer.array();
    }
}
