// AndEngine stand-in.
package org.andengine.engine;

import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;

public class Engine {
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Camera mCamera;
	private Scene mScene;
	private long mLastTick = -1;

	public Engine(EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void setSurfaceSize(int pSurfaceWidth, int pSurfaceHeight) {
		mCamera.setSurfaceSize(0, 0, pSurfaceWidth, pSurfaceHeight);
	}

	public void onDrawFrame(GLState pGLState) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		float secondsElapsed = mLastTick < 0 ? 0 : (now - mLastTick) / 1000f;
		mLastTick = now;
		// AndEngine's Engine also updates the camera each frame, which is what moves a
		// SmoothCamera; this stub does not.
		for(IUpdateHandler handler : mUpdateHandlers)
			handler.onUpdate(secondsElapsed);
		if(mScene != null) {
			mScene.onUpdate(secondsElapsed);
			mScene.onDraw(pGLState, mCamera);
		}
	}
}
