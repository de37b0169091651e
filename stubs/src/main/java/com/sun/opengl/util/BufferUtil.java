/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.BufferUtil: a direct IntBuffer in native order, from
 * JOGL 2.6.0's Buffers.
 */
package com.sun.opengl.util;

import com.jogamp.common.nio.Buffers;

import java.nio.IntBuffer;

public class BufferUtil {
    public static IntBuffer newIntBuffer(int numElements) {
        return Buffers.newDirectIntBuffer(numElements);
    }
}
