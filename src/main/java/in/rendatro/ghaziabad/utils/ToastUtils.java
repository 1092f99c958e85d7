package in.rendatro.ghaziabad.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A duration of 2000 ms or more shows a long toast, a shorter one a short toast.
 */
public class ToastUtils {

	public static void showToast(Context context, String message, int duration) {
		Toast.makeText(context, message,
				duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int messageId, int duration) {
		showToast(context, context.getString(messageId), duration);
	}
}
