/*
 * Opens a named resource as a stream, trying the classpath first and then the file system, through
 * one shared instance. Failures are printed and return null, so callers must check for null.
 */
package com.dalradex.glfoo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ResourceHandler {
    private static ResourceHandler handler = new ResourceHandler();
    
    private ResourceHandler() { }
    
    public static ResourceHandler getHandler() {
        return handler;
    }
    
    public InputStream getResourceAsStream(String resourceLoc) {
        URL urlLoc = this.getClass().getClassLoader().getResource(resourceLoc);
        if (urlLoc != null) {
            try {
                return urlLoc.openStream();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        // This is also reached when the classpath URL exists but fails to open, so the name is
        // retried as a file path relative to the working directory.
        try {
            File file = new File(resourceLoc);
            if (!file.exists()) {
                return null;
            }
            return new FileInputStream(file);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
