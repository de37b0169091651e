/*
 * Callbacks for enter, leave, drag with x and y, click, press and release events.
 */
package com.dalradex.glfoo.implementation;

public interface SelectableEventHandler {
    void onEnter();

    void onLeave();

    void onDrag(double x, double y);

    void onClick();

    void onPressed();

    void onReleased();
}
