/*
 * Draws a GLUT teapot of size 2 raised 2 units along y, giving its front faces a red ambient
 * material only on a draw after setSelected; draw clears the flag, so a selection lasts one draw.
 */
package com.dalradex.shaders;

import com.dalradex.glfoo.events.SelectEvent;
import com.dalradex.glfoo.events.Selectable;
import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class Crapper2 implements Selectable {
    private int name;
    static float color[] = { 1f, 0f, 0f, 1f };
    private boolean selected = false;    

    public void draw( GL gl, GLU glu, GLUT glut ) {
        gl.glPushAttrib(GL.GL_LIGHTING_BIT);
        gl.glPushMatrix();
        if( selected )
            gl.glMaterialfv(GL.GL_FRONT,GL.GL_AMBIENT, color, 0);
        
        // The translation sits inside the push/pop pair, so it moves only the teapot and not what
        // is drawn afterwards.
        gl.glTranslated(0, 2, 0);
        glut.glutSolidTeapot(2);
        gl.glPopMatrix();
        gl.glPopAttrib();
        selected = false;
    }

    @Override
    public int getName() {
        return this.name; 
    }

    @Override
    public void setName( int name ) {
        this.name = name;
    }
    
    @Override
    public void setSelected( SelectEvent event ) {
        selected = true;
    }

}
