package in.rendatro.ghaziabad.photo;

import android.app.Activity;
import android.net.Uri;

public class PhotoTaking {

	public static void doCrop(Activity activity, Uri uri, String source, String path) {
	}
}
