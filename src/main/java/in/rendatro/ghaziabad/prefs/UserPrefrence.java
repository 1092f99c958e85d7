/*
 * Wraps one private SharedPreferences file with a typed getter and setter for each key. Every
 * setter commits synchronously, so the value is stored when the call returns. Each getter supplies
 * a default when its key is missing: an empty string, false or 0, except true for the volunteer
 * flag. ClearUserPrefrence wipes every key at once, the login data and the app flags alike.
 */
package in.rendatro.ghaziabad.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the app's own flags, kept in SharedPreferences.
 */
public class UserPrefrence {

	/**
	 * Changing this name points every instance at a new, empty file, so all stored values would be
	 * lost.
	 */
	private static final String PREF_NAME = "vk_singh_prefs";
	private SharedPreferences mPrefs;

	public UserPrefrence(Context context) {
		mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		// commit() blocks until the write has finished, so a getter called right after sees the
		// new value.
		mPrefs.edit().putString(key, value).commit();
	}

	private void put(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}

	public void ClearUserPrefrence() {
		// After this every getter returns its default, so getIsLogin becomes false and
		// getIsBecomeVolunteer becomes true again.
		mPrefs.edit().clear().commit();
	}

	public boolean getIsLogin() {
		return mPrefs.getBoolean("is_login", false);
	}

	public void SetIsLogin(boolean isLogin) {
		put("is_login", isLogin);
	}

	public String getUserId() {
		return mPrefs.getString("user_id", "");
	}

	public void SetUserId(String userId) {
		put("user_id", userId);
	}

	public String getUserFname() {
		return mPrefs.getString("user_fname", "");
	}

	public void SetUserFname(String userFname) {
		put("user_fname", userFname);
	}

	public String getUserLname() {
		return mPrefs.getString("user_lname", "");
	}

	public void SetUserLname(String userLname) {
		put("user_lname", userLname);
	}

	public String getEmail() {
		return mPrefs.getString("email", "");
	}

	public void SetEmail(String email) {
		put("email", email);
	}

	public String getLocation() {
		return mPrefs.getString("location", "");
	}

	public void SetLocation(String location) {
		put("location", location);
	}

	public String getImage() {
		return mPrefs.getString("image", "");
	}

	public void SetImage(String image) {
		put("image", image);
	}

	/** True once the banner has been shown. */
	public boolean getIsBannerVisible() {
		return mPrefs.getBoolean("is_banner_visible", false);
	}

	public void SetIsBannerVisible(boolean visible) {
		put("is_banner_visible", visible);
	}

	/** True while the user may still sign up as a volunteer. */
	public boolean getIsBecomeVolunteer() {
		// This defaults to true, unlike the other flags, so a user with nothing stored counts as
		// able to sign up.
		return mPrefs.getBoolean("is_become_volunteer", true);
	}

	public void SetIsBecomeVolunteer(boolean becomeVolunteer) {
		put("is_become_volunteer", becomeVolunteer);
	}

	public int getUnreadMessageCount() {
		return mPrefs.getInt("unread_count", 0);
	}

	public void SetUnreadMessageCount(int count) {
		mPrefs.edit().putInt("unread_count", count).commit();
	}

	/** When the Facebook feed was last fetched, in milliseconds. */
	public long getFeedTime() {
		// Gives 0 when nothing has been stored, so a time difference taken from it counts from the
		// epoch.
		return mPrefs.getLong("feed_time", 0);
	}

	public void SetFeedTime(long time) {
		mPrefs.edit().putLong("feed_time", time).commit();
	}

	public boolean isFeedServiceRunning() {
		return mPrefs.getBoolean("feed_service_running", false);
	}

	public void SetFeedServiceRunning(boolean running) {
		put("feed_service_running", running);
	}
}
