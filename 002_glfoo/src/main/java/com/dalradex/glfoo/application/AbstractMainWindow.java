package com.dalradex.glfoo.application;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

/**
 * Base of the main window: it listens to its frame, its keys and its GL canvas. The callbacks a
 * window does not need do nothing.
 */
public abstract class AbstractMainWindow extends WindowAdapter implements KeyListener, GLEventListener {

	public void keyPressed(KeyEvent event) {
	}

	public void keyTyped(KeyEvent event) {
	}

	public void displayChanged(GLAutoDrawable glDrawable, boolean modeChanged, boolean deviceChanged) {
	}
}
