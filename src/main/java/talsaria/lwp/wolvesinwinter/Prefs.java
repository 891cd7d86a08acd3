/*
 * Settings screen built from the preferences XML; its edits go to the default shared preferences
 * that App reads.
 */
package talsaria.lwp.wolvesinwinter;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Prefs extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
