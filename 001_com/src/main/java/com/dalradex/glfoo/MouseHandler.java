/*
 * Combines AWT mouse-motion and mouse-button listening with a getter that returns a pointer Point.
 */
package com.dalradex.glfoo;

import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface MouseHandler extends MouseMotionListener, MouseListener {
	Point getMousePoint();
}
