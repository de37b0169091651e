package com.dalradex.glfoo.utils;

import static com.dalradex.glfoo.GLTestSupport.frame;
import static com.dalradex.glfoo.GLTestSupport.show;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

import org.junit.Test;

public class LightTest {
	private static List<Integer> lit(GL gl) {
		List<Integer> on = new ArrayList<Integer>();
		for (int i = 0; i < 8; i++) {
			if (gl.glIsEnabled(GL.GL_LIGHT0 + i)) {
				on.add(i);
			}
		}
		return on;
	}

	@Test
	public void lightsTakeFreeSlotsAndAFreedSlotIsBoundAgain() throws Exception {
		show();
		List<List<Integer>> steps = frame(driver -> {
			GL gl = driver.getGl();
			List<List<Integer>> s = new ArrayList<List<Integer>>();
			Light a = new Light(gl);
			Light b = new Light(gl);
			a.enable();
			b.enable();
			s.add(lit(gl));
			a.disable(gl);
			s.add(lit(gl));
			new Light(gl).enable();
			s.add(lit(gl));
			// a lost its slot, so it takes the next free one.
			a.enable();
			s.add(lit(gl));
			// b keeps its slot while off, and takes it on again, so a new light takes the next one.
			b.disable(gl);
			b.enable();
			s.add(lit(gl));
			new Light(gl).enable();
			s.add(lit(gl));
			return s;
		});
		assertEquals(List.of(List.of(0, 1), List.of(1), List.of(0, 1), List.of(0, 1, 2), List.of(0, 1, 2),
				List.of(0, 1, 2, 3)), steps);
	}
}
