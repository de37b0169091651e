package com.dalradex.glfoo.events;

/**
 * Tells a Selectable about its selection. SelectionDispatcher passes null.
 */
public class SelectEvent {
}
