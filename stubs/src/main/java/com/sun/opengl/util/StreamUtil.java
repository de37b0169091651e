/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.StreamUtil: reads a whole stream through JOGL 2.6.0's
 * IOUtil.
 */
package com.sun.opengl.util;

import com.jogamp.common.util.IOUtil;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
    public static byte[] readAll(InputStream in) throws IOException {
        return IOUtil.copyStream2ByteArray(in);
    }
}
