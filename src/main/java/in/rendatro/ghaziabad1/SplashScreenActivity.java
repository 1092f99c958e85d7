/*
 * A launch screen with no layout. It sends the unread-count request for a signed-in user who is
 * online, then opens HomeActivity and finishes at once so Back does not return here.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.prefs.UserPrefrence;

/**
 * The launcher: asks for a signed-in user's unread count, then opens HomeActivity, which always
 * reads the "notification" extra.
 */
public class SplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (new UserPrefrence(this).getIsLogin() && NetworkUtils.isInternetOn(this)) {
			((VkSinghApplication) getApplication()).unreadMsgWS();
		}
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("notification", "");
		startActivity(intent);
		finish();
	}
}
