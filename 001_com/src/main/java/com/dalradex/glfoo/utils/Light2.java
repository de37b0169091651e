/*
 * Holds the settings of one fixed-function OpenGL light in float arrays and sends them all to a
 * chosen light slot in one call. Setters overwrite only the first three components and leave the
 * fourth untouched. The light therefore starts out directional until setDirectional(false) is
 * called. Changes reach GL only when applyLight runs again.
 */
package com.dalradex.glfoo.utils;

import javax.media.opengl.GL;

public class Light2 {
    private float[] position;
    private float[] spotlightDirection;
    private float[] ambient;
    private float[] diffuse;
    private float[] specular;

    public Light2() {
        // A w of 0 makes OpenGL treat (0, 1, 0) as a direction, so the default light arrives along
        // the y axis.
        this.position = new float[] { 0f, 1f, 0f, 0f };
        this.ambient = new float[] { 0f, 0f, 0f, 1f };
        this.diffuse = new float[] { 0f, 0f, 0f, 1f };
        this.specular = new float[] { 1f, 1f, 1f, 1f };
        this.spotlightDirection = new float[] { 0, -1, 0 };
    }

    public void setAmbientColor(float r, float g, float b) {
        ambient[0] = r;
        ambient[1] = g;
        ambient[2] = b;
    }

    public void setDiffuseColor(float r, float g, float b) {
        diffuse[0] = r;
        diffuse[1] = g;
        diffuse[2] = b;
    }

    public void setSpecularColor(float r, float g, float b) {
        specular[0] = r;
        specular[1] = g;
        specular[2] = b;
    }

    public void setPosition(float x, float y, float z) {
        this.position[0] = x;
        this.position[1] = y;
        this.position[2] = z;
    }

    /**
     * In remote cases you want a point-light source to be positioned such that
     * the light shines in a direction (as opposed to from a point), call this
     * method.
     *
     * @param directional
     */
    public void setDirectional(boolean directional) {
        // A w of 1 makes x, y, z a point in space, and a w of 0 makes them a direction.
        this.position[3] = directional ? 0 : 1;
    }

    public void applyLight(int lightTarget, GL gl) {
        gl.glLightfv(lightTarget, GL.GL_AMBIENT, ambient, 0);
        gl.glLightfv(lightTarget, GL.GL_DIFFUSE, diffuse, 0);
        gl.glLightfv(lightTarget, GL.GL_SPECULAR, specular, 0);
        // OpenGL transforms GL_POSITION by the modelview matrix that is current at this call, so
        // the call order relative to camera setup matters.
        gl.glLightfv(lightTarget, GL.GL_POSITION, position, 0);
        gl.glLightfv(lightTarget, GL.GL_SPOT_DIRECTION, spotlightDirection, 0);
    }
}
