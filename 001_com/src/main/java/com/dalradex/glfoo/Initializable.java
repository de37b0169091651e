/*
 * Declares one method, init, whose only argument is the graphics driver.
 */
package com.dalradex.glfoo;

public interface Initializable {
    void init(GraphicsDriver driver);
}
