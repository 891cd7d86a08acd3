/*
 * Keeps the wallpaper's options in static fields. OnStart writes the XML defaults for keys not yet
 * set, and getCommonOptions copies the stored values into the fields, so readers see a change only
 * after it runs.
 */
package talsaria.lwp.wolvesinwinter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class App {
	public static boolean prfRain = true, prfWaterEffect = true, prfAutoChange = false;
	public static int prfBkg = 0;

	// stores the preferences XML's defaults where none is set
	public static void OnStart(Context context)
	{
		PreferenceManager.setDefaultValues(context, R.xml.prefs, false);
	}

	public static void getCommonOptions(Context context)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prfRain = prefs.getBoolean("prfRain", true);
		prfWaterEffect = prefs.getBoolean("prfWaterEffect", true);
		prfAutoChange = prefs.getBoolean("prfAutoChange", false);
		// Stored as text, so a value that is not an integer makes parseInt throw.
		prfBkg = Integer.parseInt(prefs.getString("prfBkg", "0"));
	}
}
