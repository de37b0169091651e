/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.texture.TextureIO: makes textures on the current
 * context through JOGL 2.6.0's TextureIO and AWTTextureIO.
 */
package com.sun.opengl.util.texture;

import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.util.texture.awt.AWTTextureIO;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class TextureIO {
    public static Texture newTexture(BufferedImage image, boolean mipmap) {
        return new Texture(AWTTextureIO.newTexture(GLContext.getCurrentGL().getGLProfile(), image, mipmap));
    }

    public static Texture newTexture(InputStream stream, boolean mipmap, String imageType) throws IOException {
        return new Texture(com.jogamp.opengl.util.texture.TextureIO.newTexture(stream, mipmap, imageType));
    }
}
