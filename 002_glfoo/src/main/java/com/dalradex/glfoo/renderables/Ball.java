/*
 * Draws a teapot turned a quarter turn about the y axis, enclosed in a solid cube only on the draw
 * after a selection event, because each draw clears the flag.
 */
package com.dalradex.glfoo.renderables;

import com.dalradex.glfoo.events.SelectEvent;
import com.dalradex.glfoo.events.Selectable;
import com.sun.opengl.util.GLUT;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * Can be selected, drawn.
 */
public class Ball implements Selectable, Renderable {
	boolean selected = false;

	int name;

	@Override
	public void setSelected(SelectEvent event) {
		this.selected = true;
	};

	public void setName(int name) {
		this.name = name;
	}

	public int getName() {
		return this.name;
	}
	
	@Override
	public void draw(final GL gl, final GLU glu, final GLUT glut) {

		gl.glPushMatrix();
		gl.glRotated(90, 0, 1, 0);

		if (selected) {
			glut.glutSolidCube(2.5f);
		}

		glut.glutSolidTeapot(2f);

		gl.glPopMatrix();
		// The cube therefore shows for one draw only; setSelected must be called again before each
		// draw to keep it.
		this.selected = false;
	}
}
