/*
 * Holds the main window, graphics driver and current rendering context for the application. A new
 * rendering context is passed on to the driver, and run starts the window.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.ApplicationContext;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.MainWindow;
import com.dalradex.glfoo.RenderingContext;

/**
 * A default application context with the basic properties.
 *
 */
public class DefaultApplicationContext implements ApplicationContext {
  private MainWindow mainWindow;
  private GraphicsDriver graphicsDriver;
  private RenderingContext currentRenderingContext;
	
	public DefaultApplicationContext() {
	}

	public GraphicsDriver getGraphicsDriver() {
		return graphicsDriver;
	}
	
	public void setGraphicsDriver(GraphicsDriver graphicsDriver) {
		this.graphicsDriver = graphicsDriver;
	}

	public MainWindow getMainWindow() {
		return mainWindow;
	}
	
	public void setMainWindow(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}
	
	public RenderingContext getCurrentRenderingContext() {
		return currentRenderingContext;
	}

	/**
	 * The graphics driver must be set first, because the new context is forwarded to it, and the
	 * driver only switches to it at its next frame.
	 */
	public void setCurrentRenderingContext(RenderingContext newContext) {
	  currentRenderingContext = newContext;
	  graphicsDriver.setContext(newContext);
	}
  
  public void run() {
    mainWindow.start();
  }
}
