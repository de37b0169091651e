/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.texture.Texture: a JOGL 2.6.0 Texture, bound and
 * enabled on the current context.
 */
package com.sun.opengl.util.texture;

import com.jogamp.opengl.GLContext;

public class Texture {
    private final com.jogamp.opengl.util.texture.Texture texture;

    Texture(com.jogamp.opengl.util.texture.Texture texture) {
        this.texture = texture;
    }

    public void bind() {
        texture.bind(GLContext.getCurrentGL());
    }

    public void enable() {
        texture.enable(GLContext.getCurrentGL());
    }

    public int getTarget() {
        return texture.getTarget();
    }
}
