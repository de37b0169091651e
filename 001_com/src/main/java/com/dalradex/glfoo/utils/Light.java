package com.dalradex.glfoo.utils;

import java.util.HashMap;
import java.util.Map;

import javax.media.opengl.GL;

public class Light {
	private float[] position;
	private float[] spotlightDirection;
	private float[] ambient, diffuse, specular;

	private boolean update;

	private GL gl;

	/**
	 * Both maps are static, so slots are shared by every Light and every GL passed in.
	 */
	private static HashMap<Integer, LightEntry> lightTargets = new HashMap<Integer, LightEntry>();
	/**
	 * Keys use Light's identity, since no equals or hashCode is defined here.
	 */
	private static HashMap<Light, Integer> boundLights = new HashMap<Light, Integer>();

	static {
		int numLights = Math.min(GL.GL_MAX_LIGHTS, 8);
		// Keys are consecutive light targets starting at GL_LIGHT0, with at most 8 of them.
		for (int i = GL.GL_LIGHT0; i < GL.GL_LIGHT0 + numLights; i++) {
			Light.lightTargets.put(i, new LightEntry());
		}
	}

	public Light(GL gl) {
		this.gl = gl;
		// A w of 0 makes a directional light and 1 a positional one. setDirectional switches it.
		this.position = new float[] { 0.0f, 1.0f, 0.0f, 0.0f };
		this.ambient = new float[] { 0.0f, 0.0f, 0.0f, 1.0f };
		this.diffuse = new float[] { 0.0f, 0.0f, 0.0f, 1.0f };
		this.specular = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
		this.spotlightDirection = new float[] { 0, -1.0f, 0 };
	}

	/**
	 * Only RGB changes, and alpha keeps its initial 1. The flag makes a bound light re-apply on
	 * its next enable.
	 */
	public void setAmbientColor(float r, float g, float b) {
		this.update = true;
		this.ambient[0] = r;
		this.ambient[1] = g;
		this.ambient[2] = b;

	}

	public void setDiffuseColor(float r, float g, float b) {
		this.update = true;
		this.diffuse[0] = r;
		this.diffuse[1] = g;
		this.diffuse[2] = b;
	}

	public void setSpecularColor(float r, float g, float b) {
		this.update = true;
		this.specular[0] = r;
		this.specular[1] = g;
		this.specular[2] = b;
	}

	public void setPosition(float x, float y, float z) {
		this.update = true;
		this.position[0] = x;
		this.position[1] = y;
		this.position[2] = z;
	}

	/**
	 * GL transforms GL_POSITION and GL_SPOT_DIRECTION by the modelview matrix current at this
	 * call.
	 */
	private void applyLight(int lightTarget) {
		this.gl.glLightfv(lightTarget, GL.GL_AMBIENT, this.ambient, 0);
		this.gl.glLightfv(lightTarget, GL.GL_DIFFUSE, this.diffuse, 0);
		this.gl.glLightfv(lightTarget, GL.GL_SPECULAR, this.specular, 0);
		this.gl.glLightfv(lightTarget, GL.GL_POSITION, this.position, 0);
		this.gl.glLightfv(lightTarget, GL.GL_SPOT_DIRECTION, this.spotlightDirection, 0);
	}

	public void setDirectional(boolean directional) {
		this.update = true;
		this.position[3] = (directional) ? 0 : 1;
	}

	public void disable(GL gl) {
		Integer target = boundLights.get(this);
		if (target != null) {
			lightTargets.get(target).setEnabled(false);
			gl.glDisable(target);
		}
	}

	/**
	 * An unbound light takes the first slot whose entry is disabled, in HashMap order rather than
	 * target order, and switches that GL light on. It evicts that slot's previous light, which must find a new slot on its next
	 * enable. If every slot is enabled, nothing is bound or applied. A bound light takes its slot
	 * and switches its GL light on again, and only re-applies after a setter has flagged a change.
	 */
	public void enable() {
		Integer target = boundLights.get(this);
		if (target == null) {
			// Try to find an empty light spot... will allow use of more than
			// the limited number of lights at one time.
			for (Map.Entry<Integer, LightEntry> entry : lightTargets.entrySet()) {
				if (!entry.getValue().isEnabled()) {
					boundLights.remove(entry.getValue().getLight());
					entry.getValue().setLight(this);
					entry.getValue().setEnabled(true);
					boundLights.put(this, entry.getKey());
					applyLight(entry.getKey());
					this.gl.glEnable(entry.getKey());
					this.update = false;

					// Leave once we've been setup.
					break;
				}
			}
		} else {
			lightTargets.get(target).setEnabled(true);
			this.gl.glEnable(target);
			if (this.update) {
				applyLight(target);
				this.update = false;
			}
		}
	}
}
