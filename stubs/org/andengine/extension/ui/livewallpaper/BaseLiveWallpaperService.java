// AndEngine Live-Wallpaper extension stand-in.
package org.andengine.extension.ui.livewallpaper;

import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/** Creates the game on the first surface; while visible, draws a frame every 1/60 s. */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;
	private final GLState mGLState = new GLState();

	public abstract org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions);

	public org.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		// Here and in the next two getters, each call returns a new manager; AndEngine's service
		// returns the engine's single one.
		return new TextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return new VertexBufferObjectManager();
	}

	public ShaderProgramManager getShaderProgramManager() {
		return new ShaderProgramManager();
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	public void _onTouch(MotionEvent pEvent) {
	}

	public void _onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
	}

	private void onCreateGame() throws IOException {
		mEngine = onCreateEngine(onCreateEngineOptions());
		onCreateResources(() -> {});
		onCreateScene(pScene -> mEngine.setScene(pScene));
		onPopulateScene(mEngine.getScene(), () -> {});
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	class WallpaperEngine extends Engine implements Runnable {
		private final Handler mHandler = new Handler(Looper.getMainLooper());

		@Override
		public void onCreate(SurfaceHolder pSurfaceHolder) {
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
			try {
				if(mEngine == null)
					onCreateGame();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			mEngine.setSurfaceSize(pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(mGLState, pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(boolean pVisible) {
			mHandler.removeCallbacks(this);
			if(pVisible)
				mHandler.post(this);
		}

		@Override
		public void onTouchEvent(MotionEvent pEvent) {
			_onTouch(pEvent);
		}

		@Override
		public void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
			_onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		}

		@Override
		public void onDestroy() {
			mHandler.removeCallbacks(this);
		}

		@Override
		public void run() {
			try {
				mEngine.onDrawFrame(mGLState);
			} catch (InterruptedException e) {
				return;
			}
			// Frames run on the main looper every 16 ms here; AndEngine's live wallpaper draws on
			// its own GL render thread.
			mHandler.postDelayed(this, 1000 / 60);
		}
	}
}
