/*
 * A renderable with an integer pick name that can be notified of selection.
 */
package com.dalradex.glfoo.events;

import com.dalradex.glfoo.renderables.Renderable;

public interface Selectable extends Renderable {
	public void setName(int name);
	public int getName();
	public void setSelected(SelectEvent event);
}
