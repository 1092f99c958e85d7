package in.rendatro.ghaziabad.photo;

import android.app.Activity;
import android.net.Uri;

public class AppDialogBox {

	public Uri mImageCaptureUri;

	public AppDialogBox(Activity activity) {
	}
}
