/*
 * Drives the wallpaper service under Robolectric and checks snow, ripples, dragging, double taps,
 * preference reloads, background rotation, resizing and home-screen offsets. Frames run only
 * inside run(): showing the wallpaper posts the frame runnable, idleFor advances the main looper's
 * clock so the runnable repeats every 16 ms, and hiding removes it, so run(100) draws seven frames
 * at 0, 16 … 96 ms. Private state is read by reflection through field().
 */
package talsaria.lwp.wolvesinwinter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

// On a 1080 x 1920 screen, driven as the wallpaper host drives it.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveWallpaperServiceTest {
	/**
	 * JUnit makes a new instance for every test method, so these initializers give each test its
	 * own service and engine.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
	WallpaperService.Engine host = service.onCreateEngine();

	{
		// In the stub base service the first surface size builds the engine, resources and scene,
		// so each test starts with the scene already built.
		host.onSurfaceChanged(null, 0, 1080, 1920);
	}

	void run(long millis) {
		host.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		host.onVisibilityChanged(false);
	}

	void touch(int action, float x, float y) {
		host.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	<T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	@Test
	public void startBuildsTheSceneAndDrawsFrames() {
		assertEquals(2560f, service.spriteBkg.getWidth(), 0.1f);
		assertNotNull(service.particleSnow);
		run(100);
		assertEquals(1080, service.mRenderTexture.getWidth());
	}

	@Test
	public void snowFallsWithinTheBackgroundAndMovesAwayFromATouch() {
		Sprite flake = ((Sprite[]) field(service.particleSnow, "flakes"))[0];
		flake.setPosition(500, 1000);
		run(500);
		assertTrue(flake.getY() < 1000);
		// Touch y counts from the top and scene y from the bottom, hence 1920 minus y. The press
		// is 5 px to the flake's right, so the flake is expected to be pushed left.
		touch(MotionEvent.ACTION_DOWN, flake.getX() + 5, 1920 - flake.getY());
		assertTrue(flake.getX() < 480);
		// This is far enough below the bottom that the next update wraps the flake to the top,
		// with a new x clamped to the snow's range.
		flake.setPosition(1820, -100);
		run(100);
		assertTrue(flake.getY() > 1900 && flake.getX() <= 1820);
	}

	@Test
	public void aPressStartsARippleThatFadesBeforeTheNext() {
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		run(16); // two frames
		assertEquals(1950, (int) field(service, "mCurrentWaveLength"));
		// A press during a live ripple must not move its centre.
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		assertEquals(100f, (float) field(service, "mDropCenterX"), 0f);
		prefs.edit().putBoolean("prfWaterEffect", false).commit();
		// This is long enough for the first ripple to end; with the effect off, the next press
		// must start none.
		run(1300);
		touch(MotionEvent.ACTION_DOWN, 300, 400);
		assertEquals(0, (int) field(service, "mCurrentWaveLength"));
	}

	@Test
	public void aDragPansTheCameraUpToTheBackgroundsEdge() {
		Camera camera = field(service, "mCamera");
		touch(MotionEvent.ACTION_DOWN, 540, 900);
		touch(MotionEvent.ACTION_MOVE, 530, 900);
		touch(MotionEvent.ACTION_MOVE, 430, 900);
		assertEquals(615f, camera.getCenterX(), 0.1f);
		for(int x = 330; x > -1000; x -= 100)
			touch(MotionEvent.ACTION_MOVE, x, 900);
		assertEquals(1280f, camera.getCenterX(), 0.1f);
	}

	@Test
	public void aDoubleTapOpensTheSettings() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		Thread.sleep(5);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Prefs.class.getName(), started.getComponent().getClassName());
		// This flag is needed to start an activity from a service context.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		// A gap of 400 ms since the last press must not count as a double tap.
		service.lastTouch -= 400;
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aPreferenceChangeReloadsTheScene() {
		prefs.edit().putBoolean("prfRain", false).putString("prfBkg", "2").commit();
		run(20);
		assertNull(service.particleSnow);
		assertEquals(3072f, service.spriteBkg.getWidth(), 0.1f);
	}

	@Test
	public void autoChangeMovesToTheNextBackgroundEveryTenMinutes() {
		prefs.edit().putBoolean("prfAutoChange", true).commit();
		run(20);
		// This is one millisecond past ten minutes since the last change.
		service.lastBkgChange -= 600001;
		run(20);
		assertEquals(1920f, service.spriteBkg.getWidth(), 0.1f);
		// From index 3, the last of four backgrounds, the change wraps to 0.
		service.curBkg = 3;
		service.lastBkgChange -= 600001;
		run(20);
		assertEquals(0, service.curBkg);
	}

	@Test
	public void aNewSurfaceSizeReloadsTheScene() {
		host.onSurfaceChanged(null, 0, 1920, 1080);
		// On the landscape surface the background is 1.3 × 1920 = 2496 wide.
		assertEquals(1920f * 1.3f, service.spriteBkg.getWidth(), 0.1f);
		assertEquals(1920, service.mRenderTexture.getWidth());
	}

	@Test
	public void offsetsCountTheHomeScreens() {
		// A step of 0.25 gives offsets 0, 0.25 … 1, which is five screens, and 0.5 is index 2. The
		// second call's step of 0 must leave both values as they were.
		host.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
		host.onOffsetsChanged(0.5f, 0f, 0f, 0f, 0, 0);
		assertEquals(5, service.homeScreensCount);
		assertEquals(2, service.currentScreen);
	}
}
