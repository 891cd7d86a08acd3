// AndEngine stand-in. The view always takes the surface's size.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
	private float mCenterX, mCenterY, mWidth, mHeight;
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth / 2;
		mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = bound(pCenterX, mBoundsXMin, mBoundsXMax, mWidth);
		mCenterY = bound(pCenterY, mBoundsYMin, mBoundsYMax, mHeight);
	}

	/** Bounds keep the view inside them, or centred where they are narrower. */
	private float bound(float pCenter, float pMin, float pMax, float pSize) {
		if(!mBoundsEnabled)
			return pCenter;
		if(pMax - pMin < pSize)
			return (pMin + pMax) / 2;
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
		mBoundsXMin = pXMin;
		mBoundsYMin = pYMin;
		mBoundsXMax = pXMax;
		mBoundsYMax = pYMax;
	}

	public int getSurfaceWidth() {
		return (int) mWidth;
	}

	public int getSurfaceHeight() {
		return (int) mHeight;
	}

	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
		mWidth = pSurfaceWidth;
		mHeight = pSurfaceHeight;
	}

	public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
	}

	/**
	 * The HUD is dropped here; AndEngine's camera draws it over the scene.
	 */
	public void setHUD(HUD pHUD) {
	}
}
