// AndEngine stand-in.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.render.RenderTexture;

public class TextureRegionFactory {
	public static ITextureRegion extractFromTexture(RenderTexture pTexture) {
		// Region keeps only a size; AndEngine's also keeps the texture.
		return createRegion(pTexture.getWidth(), pTexture.getHeight());
	}

	public static ITextureRegion createRegion(final float pWidth, final float pHeight) {
		return new ITextureRegion() {
			@Override
			public float getWidth() {
				return pWidth;
			}

			@Override
			public float getHeight() {
				return pHeight;
			}
		};
	}
}
