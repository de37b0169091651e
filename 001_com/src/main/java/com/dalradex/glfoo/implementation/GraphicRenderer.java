/*
 * Draws each Renderable by calling its own draw method with the driver; the constructors only pass
 * an optional camera to the base class.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Camera;
import com.dalradex.glfoo.GraphicsDriver;
import com.dalradex.glfoo.Renderable;

public class GraphicRenderer extends DefaultRenderer<Renderable>
{
	public GraphicRenderer()
	{
		super();
	}
	
	public GraphicRenderer(Camera c)
	{
		super(c);
	}

	@Override
	public void render(GraphicsDriver driver, Renderable r)
	{
		r.draw(driver);
	}

}
