/*
 * Declares activate and deactivate calls and exposes the context's list of renderers.
 */
package com.dalradex.glfoo;

import java.util.List;

public interface RenderingContext {
	void activate();
	void deactivate();
	List<Renderer> getRenderers();
}
