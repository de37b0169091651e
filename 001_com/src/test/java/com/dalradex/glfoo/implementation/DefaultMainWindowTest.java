/*
 * Uses logging renderers and renderables to check the order of the driver's calls. Each renderer
 * gets initialize, renderBefore, render and renderAfter in turn. A newly set rendering context is
 * activated before its renderers are initialized, and the old one gets no call after that. A
 * renderable is initialized once, before its first draw, and is not drawn after removal.
 */
package com.dalradex.glfoo.implementation;

import static com.dalradex.glfoo.GLTestSupport.frame;
import static com.dalradex.glfoo.GLTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalradex.glfoo.ApplicationContext;
import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderable;
import com.dalradex.glfoo.Renderer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class DefaultMainWindowTest {
	/**
	 * Shared by every recorder and renderable; copy-on-write because the rendering thread appends
	 * while the test thread reads.
	 */
	private final List<String> log = new CopyOnWriteArrayList<String>();

	private Renderer recorder(final String name) {
		return new Renderer() {
			public Camera getCamera() {
				return null;
			}

			public void initialize(GraphicsDriver driver) {
				log.add(name + ".initialize");
			}

			public void renderBefore(GraphicsDriver driver) {
				log.add(name + ".renderBefore");
			}

			public void render(GraphicsDriver driver) {
				log.add(name + ".render");
			}

			public void renderAfter(GraphicsDriver driver) {
				log.add(name + ".renderAfter");
			}
		};
	}

	@Test
	public void driverRunsEachRendererInOrderAndSwapsContextsAtTheNextFrame() throws Exception {
		ApplicationContext context = show(recorder("a"));
		frame(driver -> null);
		assertEquals(List.of("a.initialize", "a.renderBefore", "a.render", "a.renderAfter"), log.subList(0, 4));

		DefaultRenderingContext next = new DefaultRenderingContext() {
			public void activate() {
				log.add("b.activate");
			}
		};
		next.addRenderer(recorder("b"));
		context.setCurrentRenderingContext(next);
		// The switch happens at a later frame on the rendering thread. The test sleeps instead of
		// calling frame, because the probe that frame relies on is not part of the new context.
		Thread.sleep(300);
		int b = log.indexOf("b.activate");
		assertTrue(b >= 0);
		assertEquals("b.initialize", log.get(b + 1));
		// From activation on, no entry from the old renderer may appear.
		assertTrue(log.subList(b, log.size()).stream().noneMatch(s -> s.startsWith("a.")));
	}

	@Test
	public void renderablesAreInitialisedBeforeTheirFirstDrawAndStopWhenRemoved() throws Exception {
		GraphicRenderer renderer = new GraphicRenderer();
		Renderable r = new Renderable() {
			public void init(GraphicsDriver driver) {
				log.add("init");
			}

			public void draw(GraphicsDriver driver) {
				log.add("draw");
			}
		};
		show(renderer);
		// Adding inside a frame puts the renderable in place on the rendering thread, and the next
		// frames must show its init and then its draws.
		frame(driver -> {
			renderer.addRenderable(r);
			return null;
		});
		frame(driver -> null);
		frame(driver -> null);
		assertEquals(List.of("init", "draw", "draw"), log.subList(0, 3));
		assertEquals(1, Collections.frequency(log, "init"));

		frame(driver -> {
			renderer.removeRenderable(r);
			return null;
		});
		// Counted after the removing frame, so the following frame must add no draw.
		int draws = Collections.frequency(log, "draw");
		frame(driver -> null);
		assertEquals(draws, Collections.frequency(log, "draw"));
	}
}
