/*
 * Checks the launcher activity's buttons and the settings screen under Robolectric. click presses
 * a view by id and returns the next activity the launcher started, or null when it started none.
 * Set Up should open this service's live-wallpaper preview and finish. When nothing resolves the
 * preview, an error toast shows and the screen stays; once the chooser resolves, the chooser opens
 * with a hint toast. The settings test checks that a changed checkbox reaches App.
 */
package talsaria.lwp.wolvesinwinter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	Intent click(int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void setUpOpensThisWallpapersPreview() {
		assertEquals(new ComponentName(activity, LiveWallpaperService.class),
				click(R.id.buttonSet).getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setUpFallsBackToAnErrorThenToTheChooser() {
		// From here on, starting an intent that nothing resolves throws ActivityNotFoundException,
		// so the preview intent fails.
		shadowOf(activity.getApplication()).checkActivities(true);
		click(R.id.buttonSet);
		assertEquals("Could not open the live wallpaper settings", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), new ResolveInfo());
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, click(R.id.buttonSet).getAction());
		assertEquals("Choose Wolves in Winter from the list", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStorePage() {
		assertEquals("market://details?id=talsaria.lwp.wolvesinwinter", click(R.id.buttonRate).getDataString());
	}

	@Test
	public void exitAndBackCloseTheScreen() {
		click(R.id.buttonExit);
		assertTrue(activity.isFinishing());
		// A new activity is needed, because the first one is already finishing.
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsShowTheFourPreferencesAndStoreWhatAppReads() {
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		assertEquals(4, prefs.getPreferenceScreen().getPreferenceCount());
		CheckBoxPreference snow = (CheckBoxPreference) prefs.findPreference("prfRain");
		assertTrue(snow.isChecked());
		// The checkbox persists the new value to the default shared preferences, which
		// getCommonOptions reads back.
		snow.setChecked(false);
		App.getCommonOptions(prefs);
		assertFalse(App.prfRain);
	}
}
