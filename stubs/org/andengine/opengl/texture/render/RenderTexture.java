// AndEngine stand-in.
package org.andengine.opengl.texture.render;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;

public class RenderTexture {
	private final int mWidth;
	private final int mHeight;
	private boolean mInitialized;

	public RenderTexture(TextureManager pTextureManager, int pWidth, int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void init(GLState pGLState) {
		if(mInitialized)
			throw new IllegalStateException();
		mInitialized = true;
	}

	/**
	 * Nothing is redirected here; AndEngine's begin makes later drawing go into the texture.
	 */
	public void begin(GLState pGLState) {
	}

	public void end(GLState pGLState) {
	}

	public void unload() {
	}
}
