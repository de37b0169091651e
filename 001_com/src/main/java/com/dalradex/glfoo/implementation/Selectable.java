/*
 * Ties an int name and a Renderable to a list of event handlers added through addEventHandler.
 */
package com.dalradex.glfoo.implementation;

import com.dalradex.glfoo.Renderable;

import java.util.List;

public interface Selectable {
    void setName(int name);

    int getName();

    void addEventHandler(SelectableEventHandler e);

    Renderable getRenderable();

    List<SelectableEventHandler> getEventHandlers();
}
