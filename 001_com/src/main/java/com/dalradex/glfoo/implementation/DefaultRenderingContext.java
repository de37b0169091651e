package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Renderer;
import com.dalradex.glfoo.RenderingContext;

import java.util.LinkedList;
import java.util.List;

// TODO Document best practices using a rendering context for appropriate things.
// TODO Could there be a way for this to do sub-contexts?
public class DefaultRenderingContext implements RenderingContext
{
	/**
	 * The list is handed out as is by getRenderers, so anything added or removed through that
	 * getter changes what this context holds.
	 */
	private LinkedList<Renderer> renderers = new LinkedList<Renderer>();
	
	@Override
	public List<Renderer> getRenderers()
	{
		return renderers;
	}
	
	public void addRenderer(Renderer r) 
	{
		renderers.add(r);
	}

	// TODO May want to parameterize these methods so a context can be stored away.
	//      And, can be used for more complex things?
	@Override
	public void activate()
	{
		
	}

	@Override
	public void deactivate()
	{
		
	}
}
