/*
 * Draws two unit squares facing the eye at different depths, registers both for selection and
 * points at the canvas centre. Only the nearer square must be told it is selected.
 */
package com.dalradex.glfoo.events;

import static com.dalradex.glfoo.application.WindowProbe.pointAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalradex.glfoo.application.ApplicationContext;
import com.sun.opengl.util.GLUT;

import java.util.concurrent.atomic.AtomicInteger;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

import org.junit.Test;

public class SelectionDispatcherTest {
	/** A square facing the eye at depth z, counting the times it is told it is selected. */
	private static final class Square implements Selectable {
		final AtomicInteger selected = new AtomicInteger();
		final double z;
		/**
		 * Holds the name the dispatcher assigns through setName, handed back by getName.
		 */
		int name;

		Square(double z) {
			this.z = z;
		}

		/**
		 * A unit square centred on the axis at depth z, so a pick at the canvas centre hits both
		 * squares.
		 */
		public void draw(GL gl, GLU glu, GLUT glut) {
			gl.glBegin(GL.GL_QUADS);
			gl.glVertex3d(-.5, -.5, z);
			gl.glVertex3d(.5, -.5, z);
			gl.glVertex3d(.5, .5, z);
			gl.glVertex3d(-.5, .5, z);
			gl.glEnd();
		}

		public void setName(int name) {
			this.name = name;
		}

		public int getName() {
			return name;
		}

		public void setSelected(SelectEvent event) {
			selected.incrementAndGet();
		}
	}

	@Test
	public void onlyTheNearestHitIsToldItIsSelected() throws Exception {
		ApplicationContext context = ApplicationContext.getContext();
		// The test expects the square at z 1 to be the nearer of the two.
		Square far = new Square(-1);
		Square near = new Square(1);
		for (Square s : new Square[] { far, near }) {
			context.getGraphicsDriver().addRenderable(s);
			context.getSelectionDispatcher().registerSelectable(s);
		}
		pointAt(320, 240);
		// More than zero rather than exactly one, so notices repeated over several frames still
		// pass.
		assertTrue(near.selected.get() > 0);
		// The farther square, though also under the pointer, must never be told.
		assertEquals(0, far.selected.get());
	}
}
