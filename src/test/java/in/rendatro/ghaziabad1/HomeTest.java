/*
 * Checks the home screen's slide menu, the exit and logout dialogs, push-notification intents, the
 * unread badge and the first-start banner. Menu positions depend on sign-in state. Signed out,
 * position 9 shows VolunteerFragment and 10 shows MPFragment. Signed in with the volunteer flag
 * off, 9 shows MPFragment and 10 opens the logout dialog. pref reads the same UserPrefrence store
 * that signIn and the app write.
 */
package in.rendatro.ghaziabad1;

import static in.rendatro.ghaziabad1.AppTestSupport.flush;
import static in.rendatro.ghaziabad1.AppTestSupport.launch;
import static in.rendatro.ghaziabad1.AppTestSupport.menu;
import static in.rendatro.ghaziabad1.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.rendatro.ghaziabad.fragments.HomeFragment;
import in.rendatro.ghaziabad.fragments.ImageFragment;
import in.rendatro.ghaziabad.fragments.MPFragment;
import in.rendatro.ghaziabad.fragments.NotificationFragment;
import in.rendatro.ghaziabad.fragments.VolunteerFragment;
import in.rendatro.ghaziabad.prefs.UserPrefrence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class HomeTest {

	/**
	 * Built once per test instance from the application context, so it reads back what the app
	 * stored during the test.
	 */
	private final UserPrefrence pref = new UserPrefrence(RuntimeEnvironment.getApplication());

	@Before
	public void setUp() {
		AppTestSupport.setUp();
	}

	private static Fragment shown(HomeActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
	}

	private static ListView menuList(HomeActivity home) {
		return (ListView) home.getSlideMenu().getView().findViewById(R.id.listHomeMenu);
	}

	/**
	 * Consumes started intents until one for the given class turns up; the intents ahead of it are
	 * lost, and null means none was started.
	 */
	private static Intent started(Activity from, Class<?> type) {
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
			if (i.getComponent().getClassName().equals(type.getName())) {
				return i;
			}
		}
		return null;
	}

	@Test
	public void menuOpensScreensFromTheFirstPick() {
		HomeActivity home = launch();
		assertEquals(11, menuList(home).getAdapter().getCount());
		menu(home, 0);
		assertTrue(shown(home) instanceof HomeFragment);
		assertTrue(texts(shown(home).getView()).contains("Welcome to your constituency app"));
		// The logo in the slide menu swaps the shown fragment for ImageFragment, the same fragment
		// a start without a notification extra shows.
		home.getSlideMenu().getView().findViewById(R.id.layLoginLogo).performClick();
		flush();
		assertTrue(shown(home) instanceof ImageFragment);
		menu(home, 9);
		assertTrue(shown(home) instanceof VolunteerFragment);
		menu(home, 10);
		assertTrue(shown(home) instanceof MPFragment);
		assertTrue(texts(shown(home).getView()).contains("Member of Parliament, 2014–2019"));
	}

	@Test
	public void logoutWithoutVolunteerEntry() {
		AppTestSupport.signIn();
		// With the volunteer flag off, the menu still has 11 entries, but they shift: position 9
		// shows MPs and position 10 asks to log out.
		pref.SetIsBecomeVolunteer(false);
		HomeActivity home = launch();
		assertEquals(11, menuList(home).getAdapter().getCount());
		menu(home, 9);
		assertTrue(shown(home) instanceof MPFragment);
		menu(home, 10);
		// Here camera_btn is the logout dialog's confirm button; flush lets the logout finish
		// before the cleared prefs, the restart of SplashScreenActivity and the toast are checked.
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_btn).performClick();
		flush();
		assertFalse(pref.getIsLogin());
		assertEquals("", pref.getUserId());
		assertTrue(started(home, SplashScreenActivity.class) != null);
		assertTrue(home.isFinishing());
		assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeExit() {
		HomeActivity home = launch();
		home.onBackPressed();
		// gallery_btn closes the exit dialog and leaves home running, while camera_btn on the
		// second dialog finishes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.gallery_btn).performClick();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_btn).performClick();
		assertTrue(home.isFinishing());
	}

	/**
	 * Builds HomeActivity directly with the given notification extra, as a notification tap would,
	 * and returns whatever fragment that extra leads to.
	 */
	private static Fragment push(String extra) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				intent.putExtra("notification", extra)).setup().get();
		flush();
		return shown(home);
	}

	@Test
	public void pushIntentsOpenTheirScreens() {
		assertTrue(push("gcm") instanceof NotificationFragment);
		// An extra of volunteeer opens HomeFragment, and no extra at all opens ImageFragment.
		assertTrue(push("volunteeer") instanceof HomeFragment);
		assertTrue(push(null) instanceof ImageFragment);
	}

	@Test
	public void unreadCountShowsOnHeaderAndNotificationsAfterSigningIn() {
		HomeActivity home = launch();
		// Signs in through the real form while home stays alive, so the badge must update on a
		// HomeActivity that is already showing; the expected count is whatever the server
		// reported, read back from pref.
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) signIn.findViewById(R.id.email_edit_text)).setText("test@example.com");
		((EditText) signIn.findViewById(R.id.password_edit_text)).setText("secret");
		signIn.findViewById(R.id.sign_in_btn).performClick();
		flush();
		String count = String.valueOf(pref.getUnreadMessageCount());
		assertTrue(pref.getUnreadMessageCount() > 0);
		TextView badge = (TextView) home.findViewById(R.id.rl_userInfoLayout).findViewById(R.id.tv_counter);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(count, badge.getText().toString());
		ListView list = menuList(home);
		// Row 8 of the menu is the notifications entry, which carries the same counter as the
		// header.
		View row = list.getAdapter().getView(8, null, list);
		assertEquals(count, ((TextView) row.findViewById(R.id.tv_counter)).getText().toString());
	}

	@Test
	public void bannerShowsOnFirstStartOnly() {
		// launch() builds the home screen it returns but only records the banner intent, so the
		// test builds the banner itself. After the banner is closed, a second launch in the same
		// test must not start it again.
		Intent intent = started(launch(), BannerActivity.class);
		Activity banner = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
		banner.findViewById(R.id.btn_closeBanner).performClick();
		assertTrue(banner.isFinishing());
		assertNull(started(launch(), BannerActivity.class));
	}
}
