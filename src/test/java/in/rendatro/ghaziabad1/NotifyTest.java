/*
 * Covers the notifications screen at menu position 8 and the volunteer form at menu position 9 for
 * a signed-in user. An unread message is told apart by its title colour: unread() compares it with
 * R.color.orange, unreadCount() counts such rows, and badge() reads the header counter. The tests
 * check that reading a message or sending the form changes both the stored state and what the home
 * screen shows.
 */
package in.rendatro.ghaziabad1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.rendatro.ghaziabad.prefs.UserPrefrence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class NotifyTest {

	@Before
	public void setUp() {
		AppTestSupport.setUp();
		AppTestSupport.signIn();
	}

	private static TextView title(ListView list, int position) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_msgTitle);
	}

	private static boolean unread(ListView list, int position) {
		// Each call binds a fresh row, so the colour follows the adapter's current data rather
		// than a view cached earlier.
		return title(list, position).getCurrentTextColor() == list.getResources().getColor(R.color.orange);
	}

	private static int unreadCount(ListView list) {
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			n += unread(list, i) ? 1 : 0;
		}
		return n;
	}

	private static int badge(HomeActivity home) {
		TextView badge = (TextView) home.findViewById(R.id.rl_userInfoLayout).findViewById(R.id.tv_counter);
		// A hidden badge counts as zero, so it can be compared with an unread count that has
		// dropped to nothing.
		return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
	}

	@Test
	public void messagesListedAndReadingOneLowersTheBadge() {
		HomeActivity home = AppTestSupport.launch();
		AppTestSupport.menu(home, 8);
		ListView list = (ListView) home.findViewById(R.id.lv_notification);
		assertTrue(list.getAdapter().getCount() >= 3);
		int unread = unreadCount(list);
		assertTrue(unread > 0);
		assertEquals(unread, badge(home));
		int position = 0;
		// Picks the first unread row; the unread > 0 check above means one exists.
		while (!unread(list, position)) {
			position++;
		}
		String title = title(list, position).getText().toString();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		NotificationDetail detail = AppTestSupport.next(home, NotificationDetail.class);
		assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).contains(title));
		// Opening the detail marks the message read: the badge and the count of orange rows both
		// drop by one, for example from 3 to 2, while the row keeps its title.
		assertEquals(unread - 1, badge(home));
		assertEquals(unread - 1, unreadCount(list));
		assertEquals(title, title(list, position).getText().toString());
		assertFalse(unread(list, position));
	}

	/**
	 * Consumes started-for-result entries until one with the given request code appears.
	 */
	private static Intent started(ShadowActivity shadow, int requestCode) {
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		while (started.requestCode != requestCode) {
			started = shadow.getNextStartedActivityForResult();
		}
		return started.intent;
	}

	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	@Test
	public void volunteerFormSentAndEntryGoneFromMenu() {
		HomeActivity home = AppTestSupport.launch();
		AppTestSupport.menu(home, 9);
		View form = home.findViewById(R.id.fl_container);
		form.findViewById(R.id.btn_volunteerSubmit).performClick();
		AppTestSupport.flush();
		// An empty form is refused with a toast before anything is sent.
		assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.iv_volunteerPhoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_btn).performClick();
		ShadowActivity shadow = shadowOf(home);
		// Answers the photo flow's two for-result starts by their request codes, the second with
		// an 8 by 8 bitmap in the data extra.
		shadow.receiveResult(started(shadow, 137), Activity.RESULT_OK, null);
		shadow.receiveResult(started(shadow, 144), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		type(form, R.id.name_edit_text, "Asha");
		type(form, R.id.lname_edit_text, "Verma");
		// A new email on every run, so each submission sends a different address.
		type(form, R.id.email_edit_text, "v" + System.nanoTime() + "@example.com");
		type(form, R.id.phone_edit_text, "9876543210");
		type(form, R.id.profession_edit_text, "Teacher");
		form.findViewById(R.id.btn_volunteerSubmit).performClick();
		AppTestSupport.flush();
		assertEquals("Thank you for volunteering", ShadowToast.getTextOfLatestToast());
		// After sending, the stored volunteer flag is false and home finishes and starts a new
		// HomeActivity, whose menu lists MPs and no longer has a volunteer entry.
		assertFalse(new UserPrefrence(RuntimeEnvironment.getApplication()).getIsBecomeVolunteer());
		assertTrue(home.isFinishing());
		HomeActivity again = AppTestSupport.next(home, HomeActivity.class);
		ListView list = (ListView) again.getSlideMenu().getView().findViewById(R.id.listHomeMenu);
		String menu = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			menu += AppTestSupport.texts(list.getAdapter().getView(i, null, list));
		}
		assertTrue(menu, menu.contains("List of MPs"));
		assertFalse(menu, menu.contains("Volunteer"));
	}
}
