// AndEngine stand-in.
package org.andengine.opengl.shader;

import android.opengl.GLES20;

import org.andengine.opengl.util.GLState;

public class ShaderProgram {
	private final String mVertexShaderSource;
	private final String mFragmentShaderSource;
	protected int mProgramID;
	private boolean mCompiled;

	public ShaderProgram(String pVertexShaderSource, String pFragmentShaderSource) {
		mVertexShaderSource = pVertexShaderSource;
		mFragmentShaderSource = pFragmentShaderSource;
	}

	public void bind(GLState pGLState) {
		if(!mCompiled) {
			mProgramID = GLES20.glCreateProgram();
			attachShader(GLES20.GL_VERTEX_SHADER, mVertexShaderSource);
			attachShader(GLES20.GL_FRAGMENT_SHADER, mFragmentShaderSource);
			link(pGLState);
			mCompiled = true;
		}
		GLES20.glUseProgram(mProgramID);
	}

	private void attachShader(int pType, String pSource) {
		int shaderID = GLES20.glCreateShader(pType);
		GLES20.glShaderSource(shaderID, pSource);
		// Compile and link status go unchecked here; AndEngine's ShaderProgram throws when either
		// fails.
		GLES20.glCompileShader(shaderID);
		GLES20.glAttachShader(mProgramID, shaderID);
	}

	protected void link(GLState pGLState) {
		GLES20.glLinkProgram(mProgramID);
	}

	public int getUniformLocation(String pUniformName) {
		return GLES20.glGetUniformLocation(mProgramID, pUniformName);
	}
}
