package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Renderable;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * Default Selectable that wraps a Renderable and keeps the event handlers
 * registered for it.
 */
public final class DefaultSelectable  implements Selectable
{
	/**
	 * This stays 0 until setName is called. SelectionRenderer hands out names starting at 1, so 0
	 * is never a name it has given.
	 */
	private int selectableName;

	private Renderable r;
	
	public DefaultSelectable(Renderable r) {
		this.r = r;
	}
	
	private LinkedList<SelectableEventHandler> handlers = new LinkedList<SelectableEventHandler>();
	
	@Override
	public void addEventHandler(SelectableEventHandler seh) 
	{
		handlers.add(seh);
	}
	
	@Override
	public List<SelectableEventHandler> getEventHandlers()
	{
		// This is the live list, so handlers added later are seen by the next dispatch. Adding a
		// handler from inside a handler callback breaks the LinkedList iteration in progress.
		return handlers;
	}
	
	/**
	 * Returns the name associated with this selectable item.
	 * 
	 * @return A unique name/id associated with this object.
	 */
    @Override
    public final int getName() 
    {
    	return this.selectableName;
    }
    
    @Override
	public Renderable getRenderable()
	{
		return r;
	}
    
    /**
     * Sets the name associated with this object.
     * <p>
     * <b>Note this should not need to be called.</b> The Selectable should be
     * autonamed by the renderer itself when it is registered.
     * 
     * @param name The name to use for this object.
     */
    @Override
    public final void setName(int name)
    {
    	this.selectableName = name;
    }
}
