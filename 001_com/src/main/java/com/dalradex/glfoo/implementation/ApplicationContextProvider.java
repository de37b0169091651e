package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.ApplicationContext;

/**
 * A default provider using a singleton configuration
 * for the current applicaiton context.  This is wired
 * to appropriate implementation default values.  For
 * specific configuration, this class should remain unused.
 *
 */
public class ApplicationContextProvider {
  /**
   * Created eagerly when the class loads, so getInstance always returns the same provider.
   */
  private static ApplicationContextProvider instance = new ApplicationContextProvider();
  private ApplicationContext context;
  private ApplicationContextProvider() {}
  
  public static ApplicationContextProvider getInstance() {
    return instance;
  }
  
  /**
   * The default context is built on the first call, and later calls return the same one. The
   * driver must be set before the rendering context, because setting that context forwards to the
   * driver.
   */
  public ApplicationContext getContext() {
    if (context == null) {
      context = new DefaultApplicationContext();
      
      DefaultGraphicsDriver driver = new DefaultGraphicsDriver();
      DefaultRenderingContext rendering = new DefaultRenderingContext();
      DefaultMainWindow window = new DefaultMainWindow(driver);
      window.create();
      window.addKeyListener(new DefaultKeyListener(window));

      context.setGraphicsDriver(driver);
      context.setCurrentRenderingContext(rendering);
      context.setMainWindow(window);
    }
    
    return context;
  }
}
