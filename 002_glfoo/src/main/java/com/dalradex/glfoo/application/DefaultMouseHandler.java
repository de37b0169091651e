package com.dalradex.glfoo.application;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Keeps the last position of the pointer, on every move and drag, for picking.
 */
public class DefaultMouseHandler implements MouseHandler {
	private Point mousePoint = new Point();

	public void mouseDragged(MouseEvent e) {
		mousePoint = e.getPoint();
	}

	public void mouseMoved(MouseEvent e) {
		mousePoint = e.getPoint();
	}

	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

	public Point getMousePoint() {
		return mousePoint;
	}
}
