/*
 * Shows toasts from a string or a string resource id, and checks form fields for blank input.
 */
package in.rendatro.ghaziabad.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import in.rendatro.ghaziabad1.R;

/**
 * A duration of 2000 ms or more shows a long toast, a shorter one a short toast.
 */
public class ToastUtils {

	public static void showToast(Context context, String message, int duration) {
		Toast.makeText(context, message,
				duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resolves the id to its string first, then follows the string overload with the same duration
	 * rule.
	 */
	public static void showToast(Context context, int messageId, int duration) {
		showToast(context, context.getString(messageId), duration);
	}

	/** True, after the "fill in all fields" toast, when any of the fields is blank. */
	public static boolean toastIfAnyEmpty(Context context, EditText... fields) {
		for (EditText et : fields) {
			// The text is trimmed, so a field of only spaces counts as blank; the first blank
			// field ends the loop, so only one toast shows.
			if (TextUtils.isEmpty(et.getText().toString().trim())) {
				showToast(context, R.string.fill_all_fields, 2000);
				return true;
			}
		}
		return false;
	}
}
