/*
 * Loads TrueType fonts through the shared ResourceHandler and returns a plain-style copy at the
 * requested size, from one lazily created FontManager instance.
 */
package com.dalradex.glfoo.utils;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FontManager {

	private static FontManager instance;

	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}

	private Map<String, Font> loadedFonts = new HashMap<String, Font>();

	private FontManager() {
	}

	/**
	 * A path already in loadedFonts skips reading; otherwise the resource stream is parsed as
	 * TrueType and closed by try-with-resources, and IOException or FontFormatException reach the
	 * caller.
	 */
	public Font getFont(String path, int size) throws FontFormatException,
			IOException {
		Font f = null;
		if (loadedFonts.containsKey(path)) {
			f = loadedFonts.get(path);
		} else {
			try (InputStream in = ResourceHandler.getHandler().getResourceAsStream(path)) {
				f = Font.createFont(Font.TRUETYPE_FONT, in);
			}
		}
		if (f != null) {
			return f.deriveFont(Font.PLAIN, size);
		} else {
			return null;
		}
	}

}
