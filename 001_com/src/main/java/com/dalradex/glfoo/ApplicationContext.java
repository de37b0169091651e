/*
 * Declares get and set pairs for the graphics driver, main window and current rendering context,
 * plus a no-argument run method.
 */
package com.dalradex.glfoo;

public interface ApplicationContext {
    GraphicsDriver getGraphicsDriver();
    void setGraphicsDriver(GraphicsDriver driver);
    MainWindow getMainWindow();
    void setMainWindow(MainWindow mainWindow);
    RenderingContext getCurrentRenderingContext();
    void setCurrentRenderingContext(RenderingContext context);
    void run();
}
