// Stand-in for the ad library's Adv, which no registry serves: it shows no ad.
package adv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Adv {
	private final Activity mActivity;

	public Adv(Activity pActivity) {
		mActivity = pActivity;
	}

	public void showAdv() {
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
	}

	public void showBackAdv() {
		mActivity.finish();
	}
}
