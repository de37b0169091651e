/*
 * Combines the AWT mouse listeners with a query for the current mouse point.
 */
package com.dalradex.glfoo.application;

import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface MouseHandler extends MouseMotionListener, MouseListener{
	Point getMousePoint();
}
