/*
 * Writes messages to the Android log at error, info or debug level, all under one fixed tag.
 */
package in.rendatro.ghaziabad.utils;

import android.util.Log;

public class Logger {

	private static final String TAG = "VkSingh";

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}
}
