/*
 * Declares an empty demo class with no fields or methods.
 */
package com.dalradex.glfoo.demos;

public class LightDemo {
}
