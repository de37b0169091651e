/*
 * Drives SelectionRenderer with synthetic mouse events over red squares drawn through an
 * orthographic camera, and records each square's handler calls as strings. One test moves the
 * pointer onto a square, presses, drags, releases, clicks and leaves. The other stacks three
 * squares at different depths and expects only the nearest to be entered.
 */
package com.dalradex.glfoo.implementation;

import static com.dalradex.glfoo.GLTestSupport.frame;
import static com.dalradex.glfoo.GLTestSupport.mouse;
import static com.dalradex.glfoo.GLTestSupport.quad;
import static com.dalradex.glfoo.GLTestSupport.show;
import static org.junit.Assert.assertEquals;

import com.dalradex.glfoo.ApplicationContext;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class SelectionRendererTest {
	private final List<String> events = new CopyOnWriteArrayList<String>();

	private DefaultSelectable selectable(String name, double z) {
		// Every square covers units 50 to 150 in x and y, so all items overlap and differ only in
		// depth z.
		DefaultSelectable s = new DefaultSelectable(quad(50, 50, 150, 150, z, 1, 0, 0));
		s.addEventHandler(new SelectableEventHandler() {
			public void onEnter() {
				events.add(name + " enter");
			}

			public void onLeave() {
				events.add(name + " leave");
			}

			public void onDrag(double x, double y) {
				events.add(name + " drag " + x + " " + y);
			}

			public void onClick() {
				events.add(name + " click");
			}

			public void onPressed() {
				events.add(name + " press");
			}

			public void onReleased() {
				events.add(name + " release");
			}
		});
		return s;
	}

	/** Shows the items, picked under the window's mouse; returns the window height. */
	private int pick(DefaultSelectable... items) throws Exception {
		// The selection renderer is shown after the graphics renderer in the same context. It is
		// also added as the window's mouse handler so it receives the pointer events.
		SelectionRenderer selection = new SelectionRenderer();
		GraphicRenderer graphics = new GraphicRenderer(new OrthographicCamera());
		for (DefaultSelectable s : items) {
			selection.registerSelectable(s);
			graphics.addRenderable(s.getRenderable());
		}
		ApplicationContext context = show(graphics, selection);
		context.getMainWindow().addMouseHandler(selection);
		// The height is read from the driver inside a frame, so callers can turn GL y into
		// top-down window y as h - y.
		return frame(driver -> driver.getHeight());
	}

	private void pointer(int id, int x, int y, int modifiers) throws Exception {
		mouse(id, x, y, modifiers);
		// Two frames after each event let picking run and deliver the handler call before the next
		// event.
		frame(driver -> null);
		frame(driver -> null);
	}

	@Test
	public void theItemUnderThePointerGetsEnterMouseButtonsDragAndLeave() throws Exception {
		int h = pick(selectable("a", 0));
		// (10, h - 10) lies outside the square, so nothing is entered, while (100, h - 100) lies
		// inside it.
		pointer(MouseEvent.MOUSE_MOVED, 10, h - 10, 0);
		pointer(MouseEvent.MOUSE_MOVED, 100, h - 100, 0);
		pointer(MouseEvent.MOUSE_PRESSED, 100, h - 100, InputEvent.BUTTON1_DOWN_MASK);
		// From (100, h - 100) to (105, h - 110) is GL x 100 to 105 and y 100 to 110. That gives
		// the expected drag of 5 and 10.
		pointer(MouseEvent.MOUSE_DRAGGED, 105, h - 110, InputEvent.BUTTON1_DOWN_MASK);
		pointer(MouseEvent.MOUSE_RELEASED, 105, h - 110, 0);
		pointer(MouseEvent.MOUSE_CLICKED, 105, h - 110, 0);
		pointer(MouseEvent.MOUSE_MOVED, 300, h - 300, 0);
		// A click away from the square must add no entry after leave.
		pointer(MouseEvent.MOUSE_CLICKED, 300, h - 300, 0);
		assertEquals(List.of("a enter", "a press", "a drag 5.0 10.0", "a release", "a click", "a leave"), events);
	}

	@Test
	public void theNearestOfOverlappingItemsIsPicked() throws Exception {
		// Near is registered neither first nor last, so the expected pick is not simply the first
		// or last item.
		int h = pick(selectable("far", -10), selectable("near", 10), selectable("middle", 0));
		pointer(MouseEvent.MOUSE_MOVED, 100, h - 100, 0);
		assertEquals(List.of("near enter"), events);
	}
}
