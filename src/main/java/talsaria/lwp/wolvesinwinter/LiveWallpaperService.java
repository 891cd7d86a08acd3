/*
 * Runs an AndEngine live wallpaper that shows a background image wider than the screen, optional
 * snowflake particles, and a ripple shader applied to the whole frame when the user taps. Each
 * frame is first drawn into an off-screen RenderTexture and then copied to the screen through a
 * full-screen sprite whose shader receives the ripple uniforms. Resources are built in two steps:
 * AtlasesLoad loads textures chosen from the settings held in App, then LoadResources builds
 * sprites and camera bounds from them, so AtlasesLoad must run first. An update handler reruns
 * both steps when a setting changes or when the ten-minute auto change is due, while horizontal
 * drags pan the camera.
 */
package talsaria.lwp.wolvesinwinter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;

import talsaria.andengine.ParticlesSnowflakes;
import talsaria.andengine.shaders.ShaderScreenRipple;
import talsaria.utils.Utils;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.render.RenderTexture;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener, IOffsetsChanged{
	BitmapTextureAtlas atlas1,atlas2,atlas3,atlasSnowflake,atlasBackground,atlas6,atlas7,atlas8;
	BitmapTextureAtlas atlasBkg;
	ITextureRegion regionSnowflake;
	ITextureRegion regionBkg;
	Sprite spriteBkg;
	ParticlesSnowflakes particleSnow;
	/**
	 * Index of the background shown while auto change is on; it cycles through 0 to 3.
	 */
	int curBkg;
	/**
	 * Set by every AtlasesLoad call, so any reload restarts the ten-minute auto-change timer.
	 */
	long lastBkgChange;
	/**
	 * prfBkg and prfAutoChange hold the App values as they were at the last AtlasesLoad; the
	 * update handler compares them with App to detect a change.
	 */
	int prfBkg = 0;
	boolean prfAutoChange = false;
	private Scene mScene;
	private static final String TAG = "!talsaria.lwp.autumnlwp";
	HUD mhud = new HUD();
	/**
	 * When true, LoadResources attaches the snow particle system.
	 */
	public boolean prfRain = false;
	
	/**
	 * Time of the last ACTION_DOWN that did not open Prefs, used to detect a double tap.
	 */
	long lastTouch = 0;
	int screenWidth = 0;
	int screenHeight = 0;
	private SmoothCamera mCamera;
	/**
	 * -1 means no offset has been recorded yet.
	 */
	float previousScreenOffset = -1;
	boolean firstOnSurfaceChanged = true;
	float mTouchX = 0f;
	float mTouchY = 0f;
	int homeScreensCount = 0;
	int currentScreen = 0;
	float time = 0f;
	/**
	 * Ripple origin in touch-event pixels (y counted from the top); -1 until the first tap.
	 */
	private float mDropCenterX = -1f;
	private float mDropCenterY = -1f;
	private int mWaveLength = 2000;
	/**
	 * Ripple countdown: a tap sets it to mWaveLength, each draw subtracts 25, and 0 means no
	 * ripple is running. Starting from 2000 it reaches 0 after 80 frames.
	 */
	private int mCurrentWaveLength = 0;
	/**
	 * Surface-sized target that the scene is drawn into; null until initRenderTextures runs and
	 * again after a surface size change.
	 */
	public RenderTexture mRenderTexture = null;
	public UncoloredSprite mRenderTextureSprite = null;

    @Override
	public LimitedFPSEngine onCreateEngine(EngineOptions pEngineOptions) {
		return getNewEngine(pEngineOptions);
	}
	/**
	 * The engine is capped at 60 fps, and its onDrawFrame draws the scene into mRenderTexture and
	 * then draws that texture to the screen through mRenderTextureSprite.
	 */
	LimitedFPSEngine getNewEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60) {
			private boolean mRenderTextureInitialized;
			@Override
			@SuppressLint("WrongCall")
			public void onDrawFrame(GLState pGLState) throws InterruptedException {
				// Set up on the first frame because creating the render texture needs the GLState
				// passed to the draw call.
				if(!mRenderTextureInitialized) {
			         initRenderTextures(pGLState);
			         mRenderTextureInitialized = true;
				}
			      final int rendererSurfaceWidth = mCamera.getSurfaceWidth();
			      final int rendererSurfaceHeight = mCamera.getSurfaceHeight();

			      /* Draw the frame to a Texture. */
			      final RenderTexture renderTexture = mRenderTexture;

			      // If there is no render texture, super.onDrawFrame draws straight to the screen.
			      if(renderTexture != null) {
			         renderTexture.begin(pGLState);
			      }

			      super.onDrawFrame(pGLState);

			      if(renderTexture != null) {
			         mRenderTexture.end(pGLState);
			      }
			      // A pixel-based orthographic projection the size of the surface makes the sprite
			      // centred at half the screen size cover the whole surface.
			      pGLState.pushProjectionGLMatrix();
			      pGLState.orthoProjectionGLMatrixf(0, rendererSurfaceWidth, 0, rendererSurfaceHeight, -1, 1);

			      final UncoloredSprite renderTextureSprite = mRenderTextureSprite;
			      if(renderTextureSprite != null) {
			         renderTextureSprite.onDraw(pGLState, mCamera);
			      }
			      pGLState.popProjectionGLMatrix();
			   }
		 };
	}
	
	/**
	 * Each object is created only when it is null, so repeated calls do nothing until
	 * onSurfaceChanged clears them.
	 */
	void initRenderTextures(GLState pGLState) {
	      final int rendererSurfaceWidth = mCamera.getSurfaceWidth();
	      final int rendererSurfaceHeight = mCamera.getSurfaceHeight();
	      if(mRenderTexture == null) {
	         this.mRenderTexture = new RenderTexture(this.getTextureManager(), rendererSurfaceWidth, rendererSurfaceHeight);
	         mRenderTexture.init(pGLState);
	      }

	      if(mRenderTextureSprite == null) {
	         final ITextureRegion renderTextureTextureRegion = TextureRegionFactory.extractFromTexture(mRenderTexture);
	         mRenderTextureSprite = new UncoloredSprite(screenWidth/2, screenHeight/2, renderTextureTextureRegion, this.getVertexBufferObjectManager()) {
	            @Override
	            protected void preDraw(GLState pGLState, Camera pCamera) {
	               this.setShaderProgram(ShaderScreenRipple.getInstance());
	               super.preDraw(pGLState, pCamera);
	               // fade the ripple out a little on every frame
	               if( mCurrentWaveLength > 25)
	    	    	   mCurrentWaveLength = mCurrentWaveLength-25;
	    	       else 
	    	    	   mCurrentWaveLength = 0;
	      
	               // Both values fall toward zero as the countdown runs: after the first draw from
	               // 2000 they are -1.975 and 0.9875.
	               float currentTime = -0.001f*mCurrentWaveLength;
	               float aliveTimer = ((float)mCurrentWaveLength)/mWaveLength;
	                             

	               // The screen size and the drop centre are packed into one vec4 uniform.
	               GLES20.glUniform4f(ShaderScreenRipple.sUniformResolution, screenWidth, screenHeight, mDropCenterX, mDropCenterY);
	               GLES20.glUniform2f(ShaderScreenRipple.sUniformTime, currentTime, aliveTimer);
	            }
	         };
	      }
	}
	
	/**
	 * Moves the camera centre a fixed 75 pixels whatever the drag size, and ignores drags below
	 * 0.1. With the camera built in onCreateEngineOptions, SmoothCamera moves toward the new
	 * centre at up to 35 pixels per second. Example: a 20-pixel drag on a 1080-pixel screen gives
	 * 20/1080*5 = 0.093, which is ignored, while 30 pixels gives 0.139 and moves the camera.
	 */
	void smoothMoveCamera(boolean toLeft, float deltaX)
	{
		if(deltaX < 0.1f)
			return;
		float curX = mCamera.getCenterX();
		float curY = mCamera.getCenterY();
		if(toLeft)
			curX = curX + 75f;
		else
			curX = curX - 75f;
		mCamera.setCenter(curX, curY);
	}
	@Override
	public void _onTouch(MotionEvent event)
	{
		if(event != null)
		{
			// Left edge of the camera view in scene coordinates, used to turn the touch x into a
			// scene x. The y value is flipped because touch y runs downward.
			float camX = mCamera.getCenterX() - screenWidth/2;
			
			if(particleSnow!=null)
				particleSnow.touch(event.getX() + camX, screenHeight - event.getY() );
			if(event.getAction() == MotionEvent.ACTION_DOWN)
        	{
        		mTouchX = event.getX();
        		mTouchY = event.getY();
        		// A new drop starts only when the last ripple has finished and the water effect
        		// setting is on.
        		if(mCurrentWaveLength==0 && App.prfWaterEffect)
        		{
	        		mCurrentWaveLength = mWaveLength;
		            this.mDropCenterX = mTouchX;
		            this.mDropCenterY = mTouchY;
        		}
        		
        		//launch prefs on double click
        		long curTime = System.currentTimeMillis();
        		// A second press from 2 to 299 ms after the recorded one opens Prefs. In that case
        		// lastTouch is left unchanged.
        		if(curTime - lastTouch > 1 && curTime - lastTouch < 300)
        		{
        			
                	Intent intent = 
                	new Intent(Intent.ACTION_MAIN);
                	intent.setClass(this.getApplicationContext(), Prefs.class);
                	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                	this.getApplicationContext().startActivity(intent);
                	

        		}
        		else
        			lastTouch = curTime;
        	}
        	else if(event.getAction()==MotionEvent.ACTION_MOVE)
        	{
        		float curXplus	= event.getX();
        		float curYplus	= event.getY();
        		float mDX = curXplus - mTouchX;
        		// A drag to the left passes a positive magnitude with toLeft set, which moves the
        		// camera centre to the right.
        		if(mDX<0)
        			smoothMoveCamera(true, (-1f * (mDX / screenWidth))*5f  );
        		else
        			smoothMoveCamera(false, (mDX / screenWidth)*5f );
	             mTouchX = curXplus;
	             mTouchY = curYplus;
        	}
        	
        	
			super._onTouch(event);
		}
	}
	
	void getScreenWidthHeight()
	{
		DisplayMetrics dm = new DisplayMetrics();

	       WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
	       wm.getDefaultDisplay().getMetrics(dm);
	       screenWidth = dm.widthPixels;
	       screenHeight = dm.heightPixels;
	}
	
	/**
	 * Needs regionBkg from AtlasesLoad and an existing mScene. The background is as tall as the
	 * screen and at least 1.3 times as wide, so there is always room to pan: on a 1080-pixel-wide
	 * screen it is at least 1404 pixels wide.
	 */
	void LoadResources(boolean freeRes)
	{
		if(freeRes)
		{
			if(spriteBkg != null) { spriteBkg.detachSelf();  spriteBkg = null;}
			if(particleSnow != null) { particleSnow.detachSelf();  particleSnow = null;}
			
		}
		prfRain = App.prfRain;
		float bkgHeight = screenHeight;
		float bkgWidth = Utils.proportionalF(regionBkg.getHeight(), bkgHeight, regionBkg.getWidth());
		if(bkgWidth < screenWidth*1.3f)
			bkgWidth = screenWidth*1.3f;
		spriteBkg = new Sprite(screenWidth/2, bkgHeight/2f, bkgWidth, bkgHeight, regionBkg, this.getVertexBufferObjectManager()){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
			
		};
		spriteBkg.setZIndex(10);
		mScene.attachChild(spriteBkg);
		
		// Horizontal bounds match the background edges. Min and max y are both half the screen
		// height, so the camera cannot move vertically.
		float cameraMinX = spriteBkg.getX() - spriteBkg.getWidth()/2;
		float cameraMaxX = spriteBkg.getX() + spriteBkg.getWidth()/2;
		mCamera.setBoundsEnabled(true);
		mCamera.setBounds(cameraMinX, screenHeight/2,cameraMaxX, screenHeight/2);
		
			// The particle system gets the shorter screen side.
			float snowScreenSide = screenHeight;
			if(screenWidth<screenHeight)
				snowScreenSide = screenWidth;
			if(prfRain){
				particleSnow = new ParticlesSnowflakes(snowScreenSide, cameraMinX, cameraMaxX, screenHeight, regionSnowflake, this.getVertexBufferObjectManager());
				particleSnow.setZIndex(30);
	
				mScene.attachChild(particleSnow);
			}
		// Sorting makes the background (z 10) draw beneath the snow (z 30).
		mScene.sortChildren();
	}
	/**
	 * Chooses the background from the settings: the fixed choice, or curBkg when auto change is
	 * on. For example, curBkg 2 loads gfx/bkg2.jpg into a 1600x1200 atlas. When freeing, the
	 * sprites that use these textures are detached before the atlases are unloaded.
	 */
	void AtlasesLoad(boolean freeResources)
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		if(freeResources)
		{
			if(spriteBkg != null) { spriteBkg.detachSelf();  spriteBkg = null;}
			if(particleSnow != null) { particleSnow.detachSelf();  particleSnow = null;}
			
			if(atlasBkg != null) { atlasBkg.unload(); atlasBkg.clearTextureAtlasSources(); atlasBkg = null;}
			if(atlas1 != null) { atlas1.unload(); atlas1.clearTextureAtlasSources(); atlas1 = null;}
			if(atlas2 != null) { atlas2.unload(); atlas2.clearTextureAtlasSources(); atlas2 = null;}
			if(atlas3 != null) { atlas3.unload(); atlas3.clearTextureAtlasSources(); atlas3 = null;}
			if(atlasSnowflake != null) { atlasSnowflake.unload(); atlasSnowflake.clearTextureAtlasSources(); atlasSnowflake = null;}
			if(atlasBackground != null) { atlasBackground.unload(); atlasBackground.clearTextureAtlasSources(); atlasBackground = null;}
			if(atlas6 != null) { atlas6.unload(); atlas6.clearTextureAtlasSources(); atlas6 = null;}
			if(atlas7 != null) { atlas7.unload(); atlas7.clearTextureAtlasSources(); atlas7 = null;}
			if(atlas8 != null) { atlas8.unload(); atlas8.clearTextureAtlasSources(); atlas8 = null;}
		}
		prfRain = App.prfRain;
		lastBkgChange = System.currentTimeMillis();
		
		prfBkg = App.prfBkg;
		prfAutoChange = App.prfAutoChange;
		
		atlasSnowflake = new BitmapTextureAtlas(this.getTextureManager(), 96, 96, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasSnowflake, this, "sf.png", 0, 0);
		atlasSnowflake.load();
		int numBkg = prfBkg;
		if(prfAutoChange)
		{
			numBkg = curBkg;
		}
		atlasBackground = new BitmapTextureAtlas(this.getTextureManager(), 1600, 1200, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBkg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlasBackground, this, "bkg" + numBkg + ".jpg", 0, 0);
		atlasBackground.load();
	}
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// The screen size must be read before AtlasesLoad and LoadResources use it. The ripple
		// shader is loaded here, before any frame's preDraw sets it on the render-texture sprite.
		App.OnStart(this.getApplicationContext());
		App.getCommonOptions(this.getApplicationContext());
		getScreenWidthHeight();
		
		AtlasesLoad(false);
		
		
		this.getShaderProgramManager().loadShaderProgram(ShaderScreenRipple.getInstance());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		curBkg = App.prfBkg;

		// This handler polls the preferences on every update. It overrides onUpdate, so it does no
		// FPS logging. Any change in snow, auto change or background reloads everything and
		// restarts rotation from the chosen background.
		this.mEngine.registerUpdateHandler(new FPSLogger() { 
		
	    	@Override 
	     public void onUpdate(float pSecondsElapsed) { 
	    	App.getCommonOptions(LiveWallpaperService.this);
	    	if( App.prfRain!=LiveWallpaperService.this.prfRain 
	    		|| LiveWallpaperService.this.prfAutoChange != App.prfAutoChange
	    		|| LiveWallpaperService.this.prfBkg != App.prfBkg
	    		)
	    	{
	    		curBkg = App.prfBkg;
	    		AtlasesLoad(true);
	    		LoadResources(true);
	    	}
	    	else if(LiveWallpaperService.this.prfAutoChange && (System.currentTimeMillis() - LiveWallpaperService.this.lastBkgChange) > 10*(60 * 1000)  )
	    	{
	    		// switch to the next background every ten minutes
	    		curBkg++;
	    		// Wraps after 3, so auto change cycles through bkg0 to bkg3.
	    		if(curBkg>3)
	    			curBkg = 0;
	    		AtlasesLoad(true);
	    		LoadResources(true);
	    	}
	     } 

	  		 @Override
	   		public void reset() { 
	       }
		});
		
		this.mScene= new Scene();
		// The scene has to exist here because LoadResources attaches its sprites to mScene.
		LoadResources(false);
		getEngine().registerUpdateHandler(new FPSLogger());	
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}


	@Override
	public EngineOptions onCreateEngineOptions() {
		Log.d(TAG, "onCreateEngineOptions");
		getScreenWidthHeight();
		// Camera the size of the screen, with a maximum speed of 35 pixels per second on each axis
		// and a maximum zoom change of 5, centred on the screen.
		this.mCamera = new SmoothCamera(0, 0, screenWidth, 
				screenHeight, 
				35f, 
				35f,
				5.0f);
		this.mCamera.setCenterDirect(screenWidth/2, screenHeight/2);
		this.mCamera.setResizeOnSurfaceSizeChanged(true);
		this.mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), this.mCamera);
	}
	

	/**
	 * On a size change, the scene sprites and bounds are rebuilt for the new size, and the render
	 * objects are cleared so initRenderTextures creates them again.
	 */
	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
		// reload bitmaps
		if(screenWidth != pWidth || screenHeight != pHeight)	{
			screenWidth = pWidth;
			screenHeight = pHeight;

			LoadResources(true);
			
			if(mRenderTextureSprite != null) {
		         mRenderTextureSprite.detachSelf();
		         mRenderTextureSprite = null;
			}
			if(mRenderTexture != null) {
		      	mRenderTexture.unload();
		      	mRenderTexture = null;
		    }
	  }
		// Runs even when the size is unchanged; it does nothing if the render objects are still
		// there.
		this.initRenderTextures(pGLState);
		
		mCamera.setSurfaceSize(0, 0, pWidth,   pHeight);
		mCamera.setCenter(screenWidth/2, screenHeight/2);
		
		mhud.setPosition(0, 0);
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		Log.d(TAG, "onPopulateScene");		

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	@Override
	public void offsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
	/**
	 * Works out the home screen count and index from the launcher offsets. A step of 0.25 gives 5
	 * screens, and an offset of 0.5 is screen 2. A zero step is skipped, which avoids dividing by
	 * zero.
	 */
	public void _onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep,
			float pYOffsetStep, int pXPixelOffset, int pYPixelOffset)
	{
        if (pXOffsetStep != 0) {

             this.homeScreensCount = (int) ((1 / pXOffsetStep) + 1);

             this.currentScreen = (int) (pXOffset / pXOffsetStep);
        }

        if (this.previousScreenOffset == -1) {
            this.previousScreenOffset = pXOffset;
        }
   }
}
