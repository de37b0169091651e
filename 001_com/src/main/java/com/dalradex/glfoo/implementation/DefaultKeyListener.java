/*
 * Closes the given main window when Escape is released. Other keys do nothing.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.MainWindow;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Quick listener, only handles ESC
 *
 */

public class DefaultKeyListener implements KeyListener {
  private MainWindow window;
  
  public DefaultKeyListener(MainWindow w) {
    this.window = w;
  }

  public void keyReleased(KeyEvent event) {
     if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
      this.window.close();
     }
  }
  
  public void keyPressed(KeyEvent event) {}
  public void keyTyped(KeyEvent event) {}
}
