/*
 * Drives a DefaultCamera from mouse drags: a right drag zooms along z and a left drag rotates.
 * Each movement is measured from the point stored at the previous move or drag.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.MouseHandler;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A default mouse handler accomplishing basic navigation
 * with a drag-rotation system on the left and a drag-zoom
 * on the right.
 *
 */
public class DefaultMouseHandler implements MouseHandler {
  private Point mousePoint;
  private DefaultCamera camera;
  
  public DefaultMouseHandler(DefaultCamera camera) {
    this.camera = camera;
    this.mousePoint = new Point();
  }

  public void mouseDragged(MouseEvent e) {
    if (SwingUtilities.isRightMouseButton(e)) {
      double z = camera.getZ();
      double diff = e.getY() - mousePoint.getY();
      // Zero movement is skipped so that z/diff never divides by zero. For z=10, diff=2 gives
      // 9.95, diff=1 gives 9.9, and diff=-2 gives 10.05, so smaller movements change z more.
      if (diff != 0d) {  
        z -= z / diff * .01d;
      }
      camera.setZ(z);
    }
    
    if(SwingUtilities.isLeftMouseButton(e)) {
      // Horizontal movement turns about y and vertical movement turns about x, by the pixel delta.
      camera.addYAngle(e.getX() - mousePoint.getX());
      camera.addXAngle(e.getY() - mousePoint.getY());
    }
    
    // Storing the point after every drag makes the next delta relative to this event.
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

  public void setMousePoint(Point mousePoint) {
    this.mousePoint = mousePoint;
  }
}
