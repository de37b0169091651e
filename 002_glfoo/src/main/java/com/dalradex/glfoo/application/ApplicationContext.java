/*
 * Holds one shared instance that wires the graphics driver, selection dispatcher and main window
 * together, and other classes reach them through getContext(). The instance is built during class
 * initialization. main then adds one Ball to the driver for drawing and registers it with the
 * dispatcher, which gives it a selection name.
 */
package com.dalradex.glfoo.application;

import com.dalradex.glfoo.events.SelectionDispatcher;
import com.dalradex.glfoo.events.SelectionRenderer;
import com.dalradex.glfoo.renderables.Ball;
import com.dalradex.glfoo.renderables.GraphicRenderer;

public class ApplicationContext {

	private MainWindow mainWindow;
	private GraphicsDriver graphicsDriver = new GraphicsDriver();
	private SelectionDispatcher selectionDispatcher = new SelectionDispatcher();

	private static ApplicationContext context = new ApplicationContext();

	private ApplicationContext() {
		// Renderers run in the order they are added, so GraphicRenderer runs before
		// SelectionRenderer on every frame.
		graphicsDriver.addRenderer(new GraphicRenderer());
		graphicsDriver.addRenderer(new SelectionRenderer());

		// The window is created last, and its GUI is only built later on the Swing thread.
		mainWindow = new MainWindow();
	}

	public static ApplicationContext getContext(){
		return context;
	}

	public static void setContext(ApplicationContext context) {
		ApplicationContext.context = context;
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

	public SelectionDispatcher getSelectionDispatcher() {
		return selectionDispatcher;
	}

	public void setSelectionDispatcher(SelectionDispatcher selectionDispatcher) {
		this.selectionDispatcher = selectionDispatcher;
	}

	public static void main(String[] args) {
		Ball ball = new Ball();
		context.getGraphicsDriver().addRenderable(ball);
		context.getSelectionDispatcher().registerSelectable(ball);
	}

}
