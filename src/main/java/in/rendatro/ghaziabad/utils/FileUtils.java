/*
 * Gives the hidden folder on external storage that the photo code writes its image files into.
 */
package in.rendatro.ghaziabad.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

	/** The app's folder on external storage, made when missing, with a trailing slash. */
	public static String getApplicationFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(), ".RendaTro");
		// Returns false when the folder already exists, and its result is not checked.
		folder.mkdirs();
		return folder.getAbsolutePath() + "/";
	}
}
