/*
 * Draws a solid cube of side 2, giving its front faces a blue ambient material only on a draw
 * after setSelected; draw clears the flag, so a selection lasts one draw.
 */
package com.dalradex.shaders;

import com.dalradex.glfoo.events.SelectEvent;
import com.dalradex.glfoo.events.Selectable;
import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

public class Crapper implements Selectable {
    private int name;
    static float color[] = { 0f, 0f, 1f, 1f };
    private boolean selected = false;

    public void draw( GL gl, GLU glu, GLUT glut ) {
        // Saving the lighting state lets glPopAttrib undo the blue material, so objects drawn
        // later keep their own.
        gl.glPushAttrib(GL.GL_LIGHTING_BIT);
        gl.glPushMatrix();
        if( selected )
            gl.glMaterialfv(GL.GL_FRONT, GL.GL_AMBIENT, color, 0);
        
        glut.glutSolidCube(2); 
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
