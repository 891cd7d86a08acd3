// AndEngine stand-in.
package org.andengine.opengl.util;

import android.opengl.Matrix;

public class GLState {
	private final float[] mModelViewProjectionGLMatrix = new float[16];

	public GLState() {
		Matrix.setIdentityM(mModelViewProjectionGLMatrix, 0);
	}

	/**
	 * Always returns the identity matrix here, unlike AndEngine, which multiplies projection and
	 * model-view.
	 */
	public float[] getModelViewProjectionGLMatrix() {
		return mModelViewProjectionGLMatrix;
	}

	public void pushProjectionGLMatrix() {
	}

	public void popProjectionGLMatrix() {
	}

	public void orthoProjectionGLMatrixf(float pLeft, float pRight, float pBottom, float pTop, float pZNear, float pZFar) {
	}

	public void enableDither() {
	}
}
