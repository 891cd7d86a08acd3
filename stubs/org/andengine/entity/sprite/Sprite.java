// AndEngine stand-in.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private ShaderProgram mShaderProgram;

	/**
	 * The region and buffer manager are ignored here; AndEngine's Sprite draws that region.
	 */
	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setShaderProgram(ShaderProgram pShaderProgram) {
		mShaderProgram = pShaderProgram;
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera) {
		if(mShaderProgram != null)
			mShaderProgram.bind(pGLState);
	}
}
