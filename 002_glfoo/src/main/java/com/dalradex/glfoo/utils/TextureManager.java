package com.dalradex.glfoo.utils;

import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.media.opengl.GL;

/**
 * @title TextureManager.java
 * @description Loads textures using ImageIO and uploads them into the GL
 * context.
 * 
 *              There are several quirks that these methods tend to fix. You can
 *              tell if your textures worked; they'll either be missing any
 *              transparancy or they'll look really, really bad.
 * 
 *              TODO: Allow hailing a call to arrange all textures. Would be
 *              nice to hook up in the reshape callback as a room to update
 *              number of texture sizes that always work best considering the
 *              new viewport. Also, it would be safer to query for the minimum
 *              supported texture size.
 */
public class TextureManager {

	/**
	 * Singleton instance.
	 */
	private static TextureManager instance = new TextureManager();

	/**
	 * Hash table for caching textures.
	 */
	private HashMap<String, Texture> table = new HashMap<String, Texture>();

	/**
	 * Color model/ RGBA values, eight bits each.
	 */
	private static final ColorModel glAlphaColorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
			new int[] { 8, 8, 8, 8 }, true, false, ComponentColorModel.TRANSLUCENT, DataBuffer.TYPE_BYTE);

	/**
	 * Color model/ RGB values, eight each.
	 */
	private static final ColorModel glColorModel = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB),
			new int[] { 8, 8, 8, 0 }, false, false, ComponentColorModel.OPAQUE, DataBuffer.TYPE_BYTE);

	/**
	 * Private constructor for the singleton.
	 */
	private TextureManager() {
	}

	/**
	 * Create our own GL texture.
	 * 
	 * @param gl Current GL context.
	 * @return The new texture ID.
	 */
	private int createTextureID(GL gl) {
		int[] tmp = new int[1];
		gl.glGenTextures(1, tmp, 0);
		return tmp[0];
	}

	public static TextureManager getInstance() {
		return instance;
	}

	public Texture getTexture(String resourceName) {
		return table.get(resourceName);
	}
	

	/**
	 * Load the texture API-style; assuming nice defaults and loading the
	 * image from the given file path. Loaded textures are cached by name.
	 * @param gl
	 * @param resourceName
	 * @return The cached texture, or a newly loaded one.
	 * @throws IOException
	 */
	public Texture getTexture(GL gl, String resourceName) throws IOException {
		// The cache key is the name alone. A repeat request returns the first texture whatever
		// context is passed, and entries are never removed.
		Texture tex = getTexture(resourceName);
		if (tex != null) {
			return tex;
		}
		
		// Defaults are a 2D target, RGBA, linear filtering and repeat wrapping.
		tex = loadTexture(gl, resourceName, GL.GL_TEXTURE_2D, GL.GL_RGBA, GL.GL_LINEAR, GL.GL_LINEAR, true);
		table.put(resourceName, tex);
		return tex;
	}

	/**
	 * Upload given texture buffer data to the GL context and apply the
	 * appropriate settings.
	 * 
	 * @param gl
	 * @param texture
	 * @param target
	 *            Typically GL.GL_TEXTURE_2D
	 * @param dstPixelFormat
	 *            Typically GL.GL_RGBA
	 * @param minFilter
	 *            Typically GL.GL_LINEAR
	 * @param magFilter
	 *            Typically GL.GL_LINEAR
	 * @param wrap
	 */
	private void uploadTexture(GL gl, Texture texture, int target, int dstPixelFormat, int minFilter, int magFilter,
			boolean wrap) {
		int srcPixelFormat = GL.GL_RGB;

		// Must match the component count chosen in convertImageDisplayFormat: four bytes per pixel
		// with alpha, three without.
		if (texture.getImage().getColorModel().hasAlpha()) {
			srcPixelFormat = GL.GL_RGBA;
		}

		// This cast holds only because convertImageDisplayFormat built a byte-interleaved raster.
		// For example, 64x64 RGBA gives 16384 bytes.
		byte[] data = ((DataBufferByte) texture.getImage().getRaster().getDataBuffer()).getData();
		ByteBuffer imageBuffer = ByteBuffer.allocateDirect(data.length);
		imageBuffer.order(ByteOrder.nativeOrder());
		imageBuffer.put(data, 0, data.length);
		// Put leaves the position at the end, so rewind sets it back to zero before GL reads the
		// buffer.
		imageBuffer.rewind();

		int wrapMode;
		if (wrap) {
			wrapMode = GL.GL_REPEAT;
		} else {
			wrapMode = GL.GL_CLAMP;
		}

		// These settings act on whatever texture is bound. Other targets keep the GL defaults.
		if (target == GL.GL_TEXTURE_2D) {
			gl.glTexParameteri(target, GL.GL_TEXTURE_WRAP_S, wrapMode);
			gl.glTexParameteri(target, GL.GL_TEXTURE_WRAP_T, wrapMode);
			gl.glTexParameteri(target, GL.GL_TEXTURE_MIN_FILTER, minFilter);
			gl.glTexParameteri(target, GL.GL_TEXTURE_MAG_FILTER, magFilter);
		}

		gl.glTexImage2D(target, 0, dstPixelFormat, texture.getWidth(), texture.getHeight(), 0, srcPixelFormat,
				GL.GL_UNSIGNED_BYTE, imageBuffer);
	}

	
	/**
	 * Create and upload a new texture to the current GL context.
	 * 
	 * @param gl Current GL context
	 * @param resourceName Path to the resource to load.
	 * @param target Typically, GL.GL_TEXTURE_2D
	 * @param dstPixelFormat Defaults to GL.GL_RGBA
	 * @param minFilter See OpenGL docs.
	 * @param magFilter See OpenGL docs.
	 * @param wrap Should we clamp or repeat when running off the ends of the texture?
	 * @return The newly loaded texture.
	 * @throws IOException
	 */
	private Texture loadTexture(final GL gl, final String resourceName, final int target, final int dstPixelFormat, final int minFilter, final int magFilter, final boolean wrap) throws IOException {
		// Load an image resource
		BufferedImage image = this.loadImage(resourceName);

		// Create & bind a new texture ID
		int textureID = this.createTextureID(gl);
		// Binding must come before uploadTexture, whose parameter and image calls act on the bound
		// texture.
		gl.glBindTexture(target, textureID);

		// Convert the image to a better format that OpenGL will accept
		image = this.convertImageDisplayFormat(image);

		System.out.println("Loading texture " + resourceName + " to ID: " + textureID);
		Texture texture = new Texture(image, target, textureID);

		// Upload the image in a format that OpenGL will accept
		uploadTexture(gl, texture, target, dstPixelFormat, minFilter, magFilter, wrap);

		return texture;
	}

	/**
	 * Covert the image to a compatable OpenGL Texture format.
	 * @param image
	 * @return
	 */
	private BufferedImage convertImageDisplayFormat(BufferedImage image) {
		ColorModel colorModel = glColorModel;
		int components = 3;
		if (image.getColorModel().hasAlpha()) {
			colorModel = glAlphaColorModel;
			components = 4;
		}

		WritableRaster raster = Raster.createInterleavedRaster(DataBuffer.TYPE_BYTE, image.getWidth(),
				image.getHeight(), components, null);

		// Drawing into a fresh image converts any source type into the fixed byte layout of the
		// chosen color model.
		BufferedImage texImage = new BufferedImage(colorModel, raster, false, new Hashtable());
		texImage.getGraphics().drawImage(image, 0, 0, null);

		return texImage;
	}

	/**
	 * Load the image from the specified resource name and reverse the y-axis to
	 * bring the image into the same coordinate space as OpenGL.
	 * 
	 * Operates independently of convertImageDisplayFormat.
	 * 
	 * @param resourceName
	 * @return
	 * @throws IOException
	 */
	private BufferedImage loadImage(String resourceName) throws IOException {
		// ImageIO.read returns null for an unrecognised format, which is reported as an IOException.
		BufferedImage image = ImageIO.read(new File(resourceName));
		if (image == null) {
			throw new IOException("Unrecognised image format: " + resourceName);
		}

		// Reverse the y axis
		AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
		// Scaling by -1 maps y to negative values, and the translate shifts them back by the
		// height. With height 256, row 0 lands at 256 and row 255 at 1, so the image is flipped.
		tx.translate(0, -image.getHeight());

		// Nearest neighbour copies pixels without blending during the flip.
		AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		image = op.filter(image, null);

		return image;
	}
}
