/*
 * Records that the banner has been seen as soon as it is created, then waits for the close button.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import in.rendatro.ghaziabad.prefs.UserPrefrence;

/**
 * Shown over the info screen until it has been seen once; the close button finishes it.
 */
public class BannerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_banner);
		// The flag is stored on opening, so the banner counts as seen even if the user leaves
		// without pressing close.
		new UserPrefrence(getApplicationContext()).SetIsBannerVisible(true);
	}

	public void onCloseBanner(View v) {
		finish();
	}
}
