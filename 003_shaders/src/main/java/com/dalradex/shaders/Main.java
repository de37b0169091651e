package com.dalradex.shaders;

import com.dalradex.glfoo.application.ApplicationContext;

/**
 * Shows Crapper and Crapper2 in the main window; the one under the pointer is selected.
 */
public class Main {
    public static void main(String[] args) {
        ApplicationContext context = ApplicationContext.getContext();
        Crapper cube = new Crapper();
        Crapper2 teapot = new Crapper2();
        context.getGraphicsDriver().addRenderable(cube);
        context.getGraphicsDriver().addRenderable(teapot);
        context.getSelectionDispatcher().registerSelectable(cube);
        context.getSelectionDispatcher().registerSelectable(teapot);
    }
}
