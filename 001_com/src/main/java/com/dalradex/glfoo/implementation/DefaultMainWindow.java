/*
 * Builds an AWT frame holding a GLCanvas that is driven by an FPSAnimator, with the given event
 * listener attached. create and start each run their work on the event dispatch thread, handing it
 * off there when called from another thread. close stops the animator and disposes the frame, and
 * listeners are added to the canvas. create must run before start, close, disable or any listener
 * method, because they all use the fields it sets.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.MainWindow;
import com.dalradex.glfoo.MouseHandler;
import com.sun.opengl.util.FPSAnimator;

import java.awt.Frame;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLEventListener;
import javax.swing.SwingUtilities;

/**
 * Default window uses a Frame holding a GLCanvas driven by an
 * FPSAnimator.  The window listens for its own closing and shuts
 * the animator down.  Supports external driver loading.
 *
 */
public class DefaultMainWindow extends WindowAdapter implements MainWindow {
  private GLCapabilities caps;
  private Frame window;
  private FPSAnimator animator;
  private GLCanvas canvas;
  private GLEventListener driver;
  
  public DefaultMainWindow(GLEventListener driver) {
    this.driver = driver;
  }
  
  private final class WindowCreator implements Runnable {
    public void run() { create(); }
  }
  private final class WindowStarter implements Runnable {
    public void run() { start(); }
  }
  
  /**
   * invokeAndWait blocks until the creator has run on the dispatch thread. Any failure is rethrown
   * wrapped in a RuntimeException.
   */
  public void create() {
    if (SwingUtilities.isEventDispatchThread()) {
      // Requests a double-buffered, hardware-accelerated canvas with 4x multisampling.
      caps = new GLCapabilities();
      caps.setDoubleBuffered(true);
      caps.setHardwareAccelerated(true);
      caps.setSampleBuffers(true);
      caps.setNumSamples(4);
            
      canvas = new GLCanvas(caps);
      canvas.addGLEventListener(driver);
      // The animator aims for 60 frames per second, but it only starts running in start.
      animator = new FPSAnimator(canvas, 60);
      
      window = new Frame("Modelviewer");
  
      window.add(canvas);
      window.setSize(640, 480);
      window.addWindowListener(this);
      
      // Uncaught exceptions on the dispatch thread show this dialog. Opening it disables the
      // canvas, and closing it closes the window.
      ExceptionDialog exceptionDialog = new ExceptionDialog();
      exceptionDialog.setTitle("Graphics Exception");
      exceptionDialog.setDisposeAction(new Runnable() {
        public void run() {
          close();
        }
      });
      exceptionDialog.setLaunchAction(new Runnable() {
        public void run() {
          disable();
        }
      });
      
      Thread.currentThread().setUncaughtExceptionHandler(exceptionDialog);
    }
    else {
      try {
        SwingUtilities.invokeAndWait(new WindowCreator());
      }
      catch (Exception e) {
        throw new RuntimeException("Failed to create MainWindow", e);
      }
    }   
  }

  /**
   * Shows the frame, starts the animator, and gives the canvas focus so that key listeners on it
   * get events.
   */
  public void start() {
    if (SwingUtilities.isEventDispatchThread()) {
      window.setVisible(true);
      animator.start();
      canvas.requestFocus();
    }
    else {
      try {
        SwingUtilities.invokeAndWait(new WindowStarter());
      }
      catch (Exception e) {
        throw new RuntimeException("Failed to start MainWindow", e);
      }
    }
  }

  public void windowClosing(WindowEvent e) {
    close();
  }
  
  public void close() {
    // Stops the animator only if it is running, so a close after disable or after an earlier close
    // doesn't stop it twice.
    if (animator.isAnimating()) {
      animator.stop();
    }
    
    window.setVisible(false);
    window.dispose();
  }


  public void addMouseHandler(MouseHandler mouseHandler) {
    canvas.addMouseListener(mouseHandler);
    canvas.addMouseMotionListener(mouseHandler);    
  }


  public void removeMouseHandler(MouseHandler mouseHandler) {
    canvas.removeMouseMotionListener(mouseHandler);
    canvas.removeMouseListener(mouseHandler);
  }
  
  public void addKeyListener(KeyListener keyListener) {
    canvas.addKeyListener(keyListener);
  }
  
  public void removeKeyListener(KeyListener keyListener) {
    canvas.removeKeyListener(keyListener);
  }

  /**
   * Stops rendering and takes the canvas out of the frame, leaving the frame open.
   */
  public void disable() {
    animator.stop();
    canvas.setEnabled(false);
    canvas.getParent().remove(canvas);
    
  }
}
