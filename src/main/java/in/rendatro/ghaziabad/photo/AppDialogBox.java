/*
 * Offers a camera-or-gallery dialog and turns the chosen picture into a cropped, saved photo.
 * show() opens the dialog, onClick starts the chosen app, and the host activity must pass each of
 * its onActivityResult calls to onActivityResult here. That method starts the crop for requests
 * 136 and 137, then saves and returns the bitmap from the crop's 144 answer. mImageCaptureUri
 * carries state between these calls: it is set before the camera starts and read when the camera's
 * result arrives.
 */
package in.rendatro.ghaziabad.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import in.rendatro.ghaziabad.utils.FileUtils;
import in.rendatro.ghaziabad.utils.Logger;
import in.rendatro.ghaziabad1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera or gallery, chosen in two_buton_dialog. The camera writes its picture to
 * mImageCaptureUri and answers request 137; the gallery answers 136 with the picked image.
 */
public class AppDialogBox implements View.OnClickListener {

	/**
	 * The camera's result carries no Uri, so request 137 crops whatever this field holds at that
	 * moment.
	 */
	public Uri mImageCaptureUri;
	private Activity mActivity;
	private Dialog mDialog;

	public AppDialogBox(Activity activity) {
		mActivity = activity;
		mDialog = new Dialog(activity, R.style.FullHeightDialog);
		mDialog.setContentView(R.layout.two_buton_dialog);
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) mDialog.findViewById(R.id.message_text_view)).setText(R.string.choose_photo);
		mDialog.findViewById(R.id.camera_btn).setOnClickListener(this);
		mDialog.findViewById(R.id.gallery_btn).setOnClickListener(this);
	}

	public void show() {
		mDialog.show();
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before either app starts, so it is not left open behind it.
		mDialog.dismiss();
		if (v.getId() == R.id.camera_btn) {
			// The file name is fixed, so each new camera shot overwrites the previous camera.jpg
			// in the app folder.
			mImageCaptureUri = Uri.fromFile(new File(FileUtils.getApplicationFolder() + "camera.jpg"));
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			mActivity.startActivityForResult(intent, 137);
		} else {
			mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 136);
		}
	}

	/**
	 * Takes a photo result as ProfileActivity does: a gallery pick (136) or a camera picture (137)
	 * goes to the crop, and the crop's bitmap (144) is saved to the given file and returned.
	 * Every other result gives null.
	 */
	public Bitmap onActivityResult(int requestCode, int resultCode, Intent data, String path) {
		// A cancelled camera, gallery or crop returns null here and never reaches the crop or the
		// file write.
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		if (requestCode == 136) {
			mImageCaptureUri = data.getData();
			// This looks up the picked image's file path in its DATA column, because doCrop uses
			// that path, not the Uri, for "PHONE".
			Cursor cursor = mActivity.getContentResolver().query(mImageCaptureUri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			cursor.moveToFirst();
			PhotoTaking.doCrop(mActivity, mImageCaptureUri, "PHONE", cursor.getString(0));
			cursor.close();
		} else if (requestCode == 137) {
			PhotoTaking.doCrop(mActivity, mImageCaptureUri, "CAMERA", "");
		} else if (requestCode == 144 && data != null && data.getExtras() != null) {
			try {
				Bitmap bm = data.getExtras().getParcelable("data");
				FileOutputStream out = new FileOutputStream(path);
				// Quality 100 keeps the most JPEG detail, and whatever file already sits at path
				// is replaced.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
				return bm;
			} catch (IOException e) {
				Logger.error("" + e.getMessage());
			}
		}
		return null;
	}
}
