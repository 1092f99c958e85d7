/*
 * Robolectric tests that go through the real screens: sign-up with a photo, a refused sign-in, a
 * profile update and a change of password with a wrong old one. AppTestSupport.setUp runs before
 * each test, and AppTestSupport.flush is called after each click that sends a request, before the
 * outcome is checked. Results between activities are handed over with receiveResult, because
 * Robolectric does not deliver them on its own.
 */
package in.rendatro.ghaziabad1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import in.rendatro.ghaziabad.prefs.UserPrefrence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AccountTest {

	private UserPrefrence mPrefs;

	@Before
	public void setUp() {
		AppTestSupport.setUp();
		// Reads the same preference store the activities write, through the application context.
		mPrefs = new UserPrefrence(RuntimeEnvironment.getApplication());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	/** Signs a new user up from SignInActivity's link, with a camera photo; returns the email. */
	private String signUp() {
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		signIn.findViewById(R.id.sign_up).performClick();
		SignUpActivity signUp = AppTestSupport.next(signIn, SignUpActivity.class);
		// nanoTime makes each run register a new address.
		String email = "u" + System.nanoTime() + "@example.com";
		type(signUp, R.id.name_edit_text, "Ravi");
		type(signUp, R.id.lname_edit_text, "Kumar");
		type(signUp, R.id.voter_edit_text, "GZB123");
		type(signUp, R.id.email_edit_text, email);
		type(signUp, R.id.password_edit_text, "pass1");
		type(signUp, R.id.location_edit_text, "Vasundhara");
		signUp.findViewById(R.id.circle_img).performClick();
		// Runs the main looper so the chooser dialog is shown and laid out before its width is
		// compared.
		shadowOf(Looper.getMainLooper()).idle();
		// the chooser spans the screen's width
		assertEquals(signUp.getWindow().getDecorView().getWidth(), ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth());
		ShadowDialog.getLatestDialog().findViewById(R.id.camera_btn).performClick();
		ShadowActivity shadow = shadowOf(signUp);
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data; the activity started next is the crop step.
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		// The crop result carries an 8 by 8 bitmap as "data", so the bitmap is non-null and
		// thumbNailImage is set.
		shadow.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		signUp.findViewById(R.id.sign_up_btn).performClick();
		// One flush is enough for the registration and the sign-in that follows it, since
		// SignUpActivity is finishing afterwards.
		AppTestSupport.flush();
		assertTrue(signUp.isFinishing());
		// SignInActivity checks only the result code, so any intent works here.
		shadowOf(signIn).receiveResult(new Intent(signIn, SignUpActivity.class), Activity.RESULT_OK, null);
		assertTrue(signIn.isFinishing());
		return email;
	}

	@Test
	public void signUpWithPhotoSignsIn() {
		String email = signUp();
		assertTrue(mPrefs.getIsLogin());
		assertEquals(email, mPrefs.getEmail());
		assertEquals("Ravi", mPrefs.getUserFname());
		// The stored image is the server's upload URL, not the local file path.
		assertTrue(mPrefs.getImage(), mPrefs.getImage().startsWith("http://portal.example/uploads/"));
	}

	@Test
	public void wrongPasswordRefused() {
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		type(signIn, R.id.email_edit_text, "test@example.com");
		type(signIn, R.id.password_edit_text, "wrong");
		signIn.findViewById(R.id.sign_in_btn).performClick();
		AppTestSupport.flush();
		// The toast shows the server's response_string.
		assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
		assertFalse(mPrefs.getIsLogin());
		// A refused sign-in stores nothing and does not finish.
		assertFalse(signIn.isFinishing());
	}

	@Test
	public void updatedProfileShowsOnProfile() {
		signUp();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		assertEquals("Ravi", text(profile, R.id.name_edit_text));
		profile.findViewById(R.id.change).performClick();
		profile.findViewById(R.id.update_drop_down).performClick();
		UpdateProfile update = AppTestSupport.next(profile, UpdateProfile.class);
		assertEquals("Ravi", text(update, R.id.name_edit_text));
		// An emptied field blocks the save before any request.
		type(update, R.id.location_edit_text, "");
		update.findViewById(R.id.save_btn).performClick();
		assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
		assertFalse(update.isFinishing());
		type(update, R.id.location_edit_text, "Vasundhara");
		type(update, R.id.name_edit_text, "Mohan");
		update.findViewById(R.id.save_btn).performClick();
		AppTestSupport.flush();
		assertTrue(update.isFinishing());
		// The result code is checked before it is handed back to the profile screen.
		assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
		shadowOf(profile).receiveResult(new Intent(profile, UpdateProfile.class), Activity.RESULT_OK, null);
		// The profile screen reads the stored name again when the result arrives.
		assertEquals("Mohan", text(profile, R.id.name_edit_text));
	}

	@Test
	public void changePasswordWithWrongOldRefused() {
		AppTestSupport.signIn();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		profile.findViewById(R.id.change).performClick();
		profile.findViewById(R.id.change_password_drop).performClick();
		ChangePasswordActivity change = AppTestSupport.next(profile, ChangePasswordActivity.class);
		type(change, R.id.old_password, "wrong");
		type(change, R.id.new_password, "new1");
		type(change, R.id.confirm_password, "new1");
		change.findViewById(R.id.change_btn).performClick();
		AppTestSupport.flush();
		// The toast shows the server's refusal, and the screen stays open for another try.
		assertEquals("Old password is wrong", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
	}
}
