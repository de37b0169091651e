/*
 * Loads textures from resource paths with TextureIO and keeps each loaded one in a static map
 * keyed by path.
 */
package com.dalradex.glfoo.utils;

import com.sun.opengl.util.texture.Texture;
import com.sun.opengl.util.texture.TextureIO;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.media.opengl.GLException;

public final class TextureManager {

	private static HashMap<String, Texture> textureMap = new HashMap<String, Texture>();

	public final static Texture getTexture(String resourcePath, boolean mipmaped, String extension) {
		// The key is the path alone, so once a path is stored, mipmaped and extension no longer
		// matter.
		Texture texture = textureMap.get(resourcePath);
		if (texture == null) {
			ResourceHandler handler = ResourceHandler.getHandler();
			try (InputStream in = handler.getResourceAsStream(resourcePath)) {
				texture = TextureIO.newTexture(in, mipmaped, extension);
				textureMap.put(resourcePath, texture);
			} catch (GLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return texture;
	}

}
