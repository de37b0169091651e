package com.dalradex.glfoo;

import java.awt.event.KeyListener;

/**
 * An interface defining required operations that can be done with the window containing
 * all of the OpenGL graphics.
 * 
 */
public interface MainWindow {
	/**
	 * create must run before the other methods, since the default window builds its canvas there.
	 */
	void create();
	void start();
	void close();
	void addMouseHandler(MouseHandler handler);
	void removeMouseHandler(MouseHandler handler);
	void addKeyListener(KeyListener listener);
	void removeKeyListener(KeyListener listener);
}
