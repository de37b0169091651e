package com.dalradex.glfoo.utils;

/**
 * One GL light slot: the Light bound to it, and whether the slot is in use.
 */
public class LightEntry {
	private Light light;
	private boolean enabled;

	public Light getLight() {
		return light;
	}

	public void setLight(Light light) {
		this.light = light;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
