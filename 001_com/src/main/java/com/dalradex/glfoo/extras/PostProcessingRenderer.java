package com.dalradex.glfoo.extras;

import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderable;
import com.dalradex.glfoo.implementation.DefaultRenderer;

/**
 * This class is designed to take a post-processing effect and wrap
 * each frame in it: the effect sets up the frame before the renderables
 * are drawn and processes it afterwards. Refer to effects for specifics.
 *
 */
public class PostProcessingRenderer extends DefaultRenderer<Renderable> {
  private PostProcessingEffect effect;
  private boolean effectInitialized;
  
  /**
   * A null effect is rejected here, so later calls need no null check.
   */
  public PostProcessingRenderer(PostProcessingEffect e) {
    if (e == null) {
      throw new IllegalArgumentException("Effect is null");
    }
    effect = e;
    effectInitialized = false;
  }
  public void initialize(GraphicsDriver graphicsDriver) {
    // The driver calls initialize every frame. The flag makes effect.init run only once per
    // renderer.
    if (!effectInitialized) {
      effectInitialized = true;
      effect.init(graphicsDriver);
    }
  }
  
  /**
   * This replaces the base renderBefore: pending renderables are initialized, but no camera
   * matrices are set up here.
   */
  public void renderBefore(GraphicsDriver graphicsDriver) {
    initializeNewRenderables(graphicsDriver);
    effect.setupFrame(graphicsDriver);
  }
  public void render(GraphicsDriver graphicsDriver, Renderable renderable) {
    renderable.draw(graphicsDriver);
  }
  public void renderAfter(GraphicsDriver graphicsDriver) {
    effect.processFrame(graphicsDriver);
  }
  
}
