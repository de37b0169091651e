/*
 * Stand-in for JOGL 1.1's com.sun.opengl.util.j2d.TextRenderer: JOGL 2.6.0's AWT TextRenderer
 * (begin3DRendering, setColor, draw3D, end3DRendering) on the current context.
 */
package com.sun.opengl.util.j2d;

import java.awt.Font;

public class TextRenderer extends com.jogamp.opengl.util.awt.TextRenderer {
    public TextRenderer(Font font) {
        super(font);
    }
}
