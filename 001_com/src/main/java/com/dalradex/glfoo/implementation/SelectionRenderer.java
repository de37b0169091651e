package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.MouseHandler;
import com.dalradex.glfoo.Renderer;
import com.sun.opengl.util.BufferUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.nio.IntBuffer;
import java.util.HashMap;

import javax.media.opengl.GL;
import javax.media.opengl.glu.GLU;

/**
 * <p>
 * A selection rendering routine that provides selection, mouse over, 
 * and mouse tracking functionality. It can be configured to respond 
 * correctly to any valid camera perspective.
 */
public class SelectionRenderer implements Renderer, MouseHandler 
{
	private Camera camera;

	/**
	 * Holds x, y, width and height; index 3, the height, flips the mouse y into GL coordinates.
	 */
	private IntBuffer viewPort = IntBuffer.allocate(4);

	private Point mousePoint;

	/**
	 * Each hit record takes 3 ints plus one per name. With one name per record, 64 ints hold 16
	 * hits. Beyond that, glRenderMode returns a negative count.
	 */
	private static final int BUFFER_SIZE = 64;
	private IntBuffer selectBuffer;
	private int hits;

	// All selectables
	private HashMap<Integer,Selectable> selectables;
	
	// The currently selected item in the current frame
	private Selectable currentFrameSelected;
	
	/**
	 * Names start at 1 and are never reused, so unregistering leaves a gap.
	 */
	private int lastName;

	public SelectionRenderer()
	{
		this(new OrthographicCamera());
	}

	/**
	 * Create a SelectionRenderer that uses the given camera for its picking perspective.
	 * 
	 * @param camera -
	 *            The camera used to set up the perspective and position
	 */
	public SelectionRenderer(Camera camera)
	{
		// A direct buffer, since GL writes the hit records into it later, when
		// glRenderMode(GL_RENDER) is called.
		selectBuffer = BufferUtil.newIntBuffer(SelectionRenderer.BUFFER_SIZE);
		mousePoint = new Point();

		selectables = new HashMap<Integer,Selectable>();

		lastName = 1;

		this.camera = camera;
	}

	@Override
	public Camera getCamera()
	{
		return camera;
	}

	@Override
	public void initialize(GraphicsDriver driver)
	{
		GL gl = driver.getGl();
		// Must run before the first renderBefore, because GL requires the select buffer to be set
		// before entering GL_SELECT.
		gl.glSelectBuffer(SelectionRenderer.BUFFER_SIZE, selectBuffer);
	}

	@Override
	public void renderBefore(GraphicsDriver driver)
	{
		GL gl = driver.getGl();
		GLU glu = driver.getGlu();

		// Configure picking matrix for "mouse over" detection.
		gl.glGetIntegerv(GL.GL_VIEWPORT, viewPort);
		// Nothing is drawn to the framebuffer in this mode; only hits are recorded.
		gl.glRenderMode(GL.GL_SELECT);

		gl.glInitNames();

		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		// The pick matrix must be multiplied in before the camera perspective. GL's y axis runs
		// upward, so with a height of 600 a mouse y of 100 becomes 500. The pick region is a
		// single pixel.
		glu.gluPickMatrix(mousePoint.x, viewPort.get(3) - mousePoint.y, 1.0, 1.0, viewPort);
		
		camera.applyPerspective(driver);

		gl.glMatrixMode(GL.GL_MODELVIEW);
		// The modelview matrix is not pushed, so whatever the caller had there is replaced.
		gl.glLoadIdentity();
		
		camera.applyPosition(driver);
	}

	@Override
	public void render(GraphicsDriver driver)
	{
		for (Selectable r : selectables.values())
		{
			render(driver, r);
		}
	}

	public void render(GraphicsDriver driver, Selectable r)
	{
		GL gl = driver.getGl();
		// Exactly one name is on the stack while each item draws, so each hit record carries one
		// name.
		gl.glPushName(r.getName());
		r.getRenderable().draw(driver);
		gl.glPopName();
	}

	@Override
	public void renderAfter(GraphicsDriver driver)
	{
		GL gl = driver.getGl();
		// Clean up
		gl.glMatrixMode(GL.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL.GL_MODELVIEW);

		// Returns the hit count and only now fills selectBuffer. A negative count skips the
		// dispatch loop and the first record wins.
		hits = gl.glRenderMode(GL.GL_RENDER);

		// Dispatch processing appropriate mouse events for this frame.
		dispatch(hits);
	}

	/**
	 * Registers an object to be involved in the selection process. Registering a
	 * Selectable adds it to the the list of objects that will be allowed to be hit
	 * in mouse over tests and will be drawn.
	 * 
	 * @param item -
	 *            The object to register
	 */
	public void registerSelectable(Selectable item)
	{
		item.setName(lastName);
		// Registering the same item twice renames it and leaves the old map entry in place, so it
		// is drawn twice.
		selectables.put(lastName, item);
		lastName++;
	}

	/**
	 * Unregisters an object from the selection process. It removes a Selectable
	 * from the list of objects that will be drawn, and allowed to be selected.
	 * 
	 * @param item -
	 *            The object to unregister
	 */
	public void unregisterSelectable(Selectable item)
	{
		if (item != null)
		{
			// This removes by the item's current name; an item that was never registered has name
			// 0 and removes nothing.
			selectables.remove(item.getName());
		}
	}

	/**
	 * Processes mouse over events appropriate to the current frame.
	 * It is called from renderAfter with the hits of the selection pass.
	 * Depending on what was hit, enter and leave messages are sent to 
	 * the current <code>currentFrameSelected</code> object.
	 * 
	 * @param hits - The number of hits that were registered for the frame.
	 */
	public void dispatch(int hits)
	{

		// If nothing was hit, simply return
		if (hits == 0)
		{
			// If we didn't hit anything, but had something selected
			// something just got turned off.
			if (currentFrameSelected != null)
			{
				onLeave(currentFrameSelected);
			}

			// Clear the selection so no stale item stays selected.
			currentFrameSelected = null;
			return;
		}

		// Loop over all hit records in the selection buffer
		// to find the "top most" item on the screen.
		// Each record holds the name count, the minimum depth,
		// the maximum depth and then the names.
		
		int index = 0;

		// By default, the top item is the first item in search results
		int closestDepth = selectBuffer.get(1);
		// The defaults come from the first record: index 1 is its minimum depth and index 3 its
		// first name.
		int currentName = selectBuffer.get(3);
		
		// Iterate over all hits, searching for the closest one
		// only take the first one if there is a tie, since
		// there should not be one (depth planes should just
		// stop this, typically.)
		for (int i = 0; i < hits; i++)
		{
			// Grab the "chunk" start and jump to the depth member.
			int numberOfNames = selectBuffer.get(index);

			// Extract the minimum depth
			index++;
			int currentDepth = selectBuffer.get(index);

			// Jump over the maximum depth, to get to the named item.
			index += 2;
			// GL stores depths unsigned. A strict comparison keeps the earlier record on a tie.
			if (Integer.compareUnsigned(currentDepth, closestDepth) < 0)
			{
				currentName = selectBuffer.get(index);
				closestDepth = currentDepth;
			}

			// Move to the next record.
			index += numberOfNames;
		}

		// Extract the currently "named" item.
		Selectable current = selectables.get(currentName);

		// If the current item is not the same as last frame
		// handle the associated hover over events.
		if (currentFrameSelected != null && currentFrameSelected != current)
		{
			// Leave is sent to the old item before enter is sent to the new one. If the same item
			// stays under the mouse, no event is sent.
			onLeave(currentFrameSelected);
			onEnter(current);
		}
		else if (currentFrameSelected == null)
		{
			onEnter(current);
		}

		// Set the possibly new current item
		currentFrameSelected = current;
	}
	
	@Override
	public Point getMousePoint()
	{
		return mousePoint;
	}

	@Override
	public synchronized void mouseDragged(MouseEvent e)
	{
		// Track translation across frames only when an item is selected.
		if (currentFrameSelected != null)
		{
			// Generate the deltas.
			double dx = e.getX() - mousePoint.x;
			double dy = e.getY() - mousePoint.y;

			// AWT y grows downward, so y moving from 200 to 180 gives dy = -20, passed on as +20.
			onDrag(currentFrameSelected, dx, -dy);
		}

		// Update mouse locations last values.
		mousePoint.x = e.getX();
		// Updated after the deltas so the next drag is measured from here. This point is also the
		// pick position for the next frame.
		mousePoint.y = e.getY();
	}

	
	/**
	 * Tracks the mouse on mouse motion. When there is nothing to drag, we
	 * need to yet track the motion of the mouse to perform the selection
	 * and mouse over tests. This simply tracks these movements during these 
	 * times.
	 * 
	 * @param e - The mouse event that occurred.
	 */
	@Override
	public void mouseMoved(MouseEvent e)
	{
		mousePoint.x = e.getX();
		mousePoint.y = e.getY();
	}

	/**
	 * When the mouse is clicked, the routine needs to pass this event to the object
	 * that is flagged as active, if it is indeed flagged.
	 * 
	 * @param event - the mouse event that was fired.
	 */
	@Override
	public void mouseClicked(MouseEvent event)
	{
		// Fire the onClick event for the currently selected item if any
		if (currentFrameSelected != null)
		{
			// This acts on the item found by the last selection pass, not on the click position.
			onClick(currentFrameSelected);
		}
	}

	@Override
	public void mouseEntered(MouseEvent event)
	{

	}

	@Override
	public void mouseExited(MouseEvent event)
	{

	}

	@Override
	public void mousePressed(MouseEvent event)
	{
		// Fire the onPressed event for the currently selected item if any
		if (currentFrameSelected != null)
		{
			onPressed(currentFrameSelected);
		}
	}

	@Override
	public void mouseReleased(MouseEvent event)
	{
		// Fire the onRelease event for the currently selected item if any
		if (currentFrameSelected != null)
		{
			onRelease(currentFrameSelected);
		}
	}

	/**
	 * Routine sends a onClick event to all handlers of an object. 
	 * It runs when the mouse is clicked while an object is selected.
	 * 
	 * @param s - The currently selected object.
	 */
	private static void onClick(Selectable s)
	{
		for (SelectableEventHandler e : s.getEventHandlers())
		{
			if (e != null)
			{
				e.onClick();
			}
		}
	}

	
	/**
	 * Routine sends a onDrag event to all handlers of an object. 
	 * It runs when the mouse is dragged while an object is selected.
	 * 
	 * @param s - The currently selected object.
	 * @param x - Thee dx value for the drag event.
	 * @param y - the dy value for the drag event.
	 */
	private static void onDrag(Selectable s, double x, double y)
	{
		for (SelectableEventHandler e : s.getEventHandlers())
		{
			e.onDrag(x, y);
		}
	}

	/**
	 * Routine sends a onEnter event to all handlers of an object. 
	 * It is called from the dispatch routine. It runs when the mouse
	 * is moved onto an object during the "mouse over" test.
	 * 
	 * @param s - The currently selected object.
	 */
	private static void onEnter(Selectable s)
	{

		for (SelectableEventHandler e : s.getEventHandlers())
		{
			e.onEnter();
		}
	}

	/**
	 * Routine sends a onLeave event to all handlers of an object. 
	 * It is called from the dispatch routine. It runs when the mouse
	 * is moved off of an object during the "mouse over" test.
	 * 
	 * @param s - The currently selected object.
	 */
	private static void onLeave(Selectable s)
	{
		for (SelectableEventHandler e : s.getEventHandlers())
		{
			e.onLeave();
		}
	}

	
	/**
	 * Routine sends a onPressed event to all handlers of an object. 
	 * It runs when the mouse is pressed while an object is selected.
	 * 
	 * @param s - The currently selected object.
	 */
	private static void onPressed(Selectable s)
	{
		for (SelectableEventHandler e : s.getEventHandlers())
		{
			e.onPressed();
		}
	}

	/**
	 * Routine sends a onRelease event to all handlers of an object. 
	 * It runs when the mouse is released while an object is selected.
	 * 
	 * @param s - The currently selected object.
	 */
	private static void onRelease(Selectable s)
	{
		for (SelectableEventHandler e : s.getEventHandlers())
		{
			e.onReleased();
		}
	}
}
