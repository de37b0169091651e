/*
 * Keeps the scene's renderables and the renderers that draw them. display hands the whole
 * renderable list to each renderer in the order the renderers were added.
 */
package com.dalradex.glfoo.application;

import com.dalradex.glfoo.renderables.Renderable;
import com.dalradex.glfoo.renderables.Renderer;

import java.util.LinkedList;
import java.util.List;

import javax.media.opengl.GL;

public class GraphicsDriver {
	private List<Renderable> renderables;

	private List<Renderer> renderers = new LinkedList<Renderer>();

	public GraphicsDriver() {
		renderables = new LinkedList<Renderable>();
	}

	public void addRenderable(Renderable r) {
		renderables.add(r);
	}

	public void removeRenderable(Renderable r) {
		renderables.remove(r);
	}

	public List<Renderer> getRenderers() {
		return renderers;
	}

	public void addRenderer(Renderer r) {
		renderers.add(r);
	}

	public void display(GL gl){
		for (Renderer r : renderers) {
			// Each renderer receives the driver's own list, not a copy.
			r.render(gl, renderables);
		}
	}
}
