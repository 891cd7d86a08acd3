/*
 * Shows a screen with three buttons. Setup opens the system preview for LiveWallpaperService. If
 * that fails, it opens the general live wallpaper chooser with a hint toast, and if that also
 * fails it shows an error toast. The other two buttons and the back key call the Adv helper.
 */
package talsaria.lwp.wolvesinwinter;

import adv.Adv;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MainActivity extends Activity {
	Adv advShower = null;
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called, so what happens on back depends only on Adv.
		advShower.showBackAdv();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate);
		advShower = new Adv(this);
		Button btnSetup = findViewById(R.id.buttonSet);
		btnSetup.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			try {
			ComponentName cn = new ComponentName(MainActivity.this, LiveWallpaperService.class);
	
			Intent intent = new Intent(
			WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
			startActivity(intent);
			finish();
			} catch (Exception e)
			{
				// Fallback when the direct preview intent throws: the activity finishes only if
				// the chooser starts.
				try {
				Intent intCh = new Intent();
				intCh.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(intCh);
				Toast.makeText(getApplicationContext(), 
						getString(R.string.choose) + " " + getString(R.string.app_name) + " " + getString(R.string.fromlist)
						, Toast.LENGTH_LONG).show();
				finish();} catch (Exception e2)
				{
					Toast.makeText(getApplicationContext(), 
							getString(R.string.setup_err), Toast.LENGTH_LONG).show();
				}
			}
		}
		
		});
		
		Button btnRate = findViewById(R.id.buttonRate);
		btnRate.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v)
		{
			advShower.showAdv();
		}
		
		});
		
		Button btnExit = findViewById(R.id.buttonExit);
		btnExit.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			advShower.showBackAdv();
		}
		});
	}


}
