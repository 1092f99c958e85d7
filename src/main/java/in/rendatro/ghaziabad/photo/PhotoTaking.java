/*
 * Builds and sends the crop request that AppDialogBox.onActivityResult waits for under code 144.
 */
package in.rendatro.ghaziabad.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PhotoTaking {

	/**
	 * Starts the crop app for request 144; it answers with a 300x300 Bitmap in the "data" extra.
	 * A "PHONE" (gallery) picture is cropped from its file path, a "CAMERA" one from the Uri.
	 */
	public static void doCrop(Activity activity, Uri uri, String source, String path) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Any source other than "PHONE" uses the Uri, so the camera's empty path is never read.
		intent.setDataAndType("PHONE".equals(source) ? Uri.fromFile(new File(path)) : uri, "image/*");
		intent.putExtra("crop", "true");
		// The 1:1 aspect keeps the 300 by 300 output from being stretched.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 144);
	}
}
