/*
 * Fills four fields and the photo from UserPrefrence, lets the user change them or pick a new
 * photo, and sends them as a map under "UpdateProfile". The stored preferences change only when
 * afterUpdate sees a successful reply, so a refused update leaves the stored profile as it was.
 * RESULT_OK then lets ProfileActivity read the new values.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.photo.AppDialogBox;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.FileUtils;
import in.rendatro.ghaziabad.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored user's fields and photo, editable; "UpdateProfile" saves them and returns RESULT_OK
 * to ProfileActivity (its request 100).
 */
public class UpdateProfile extends Activity implements View.OnClickListener {
	private EditText et_fname, et_lname, et_email, et_location;
	private ImageView imgOfUser;
	private UserPrefrence mPreferences;
	private AppDialogBox mDialog;
	/**
	 * Stays empty unless a new photo is picked in this screen.
	 */
	private String thumbNailImage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_profile);
		mPreferences = new UserPrefrence(this);
		mDialog = new AppDialogBox(this);
		et_fname = (EditText) findViewById(R.id.name_edit_text);
		et_lname = (EditText) findViewById(R.id.lname_edit_text);
		et_email = (EditText) findViewById(R.id.email_edit_text);
		et_location = (EditText) findViewById(R.id.location_edit_text);
		imgOfUser = (ImageView) findViewById(R.id.circle_img);
		et_fname.setText(mPreferences.getUserFname());
		et_lname.setText(mPreferences.getUserLname());
		et_email.setText(mPreferences.getEmail());
		et_location.setText(mPreferences.getLocation());
		// A stored image URL loads through ImageLoader with the application's default options;
		// with no stored image the default picture is set.
		if (!TextUtils.isEmpty(mPreferences.getImage())) {
			ImageLoader.getInstance().displayImage(mPreferences.getImage(), imgOfUser);
		} else {
			imgOfUser.setImageResource(R.drawable.user_default_pic);
		}
		imgOfUser.setOnClickListener(this);
		findViewById(R.id.save_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(imgOfUser)) {
			mDialog.show();
		} else if (!ToastUtils.toastIfAnyEmpty(this, et_fname, et_lname, et_email, et_location)) {
			UpdateProfileWS();
		}
	}

	// The voter id and password are not edited here; an empty user_image keeps the old photo.
	private void UpdateProfileWS() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		// The account comes from the stored user id, so this screen needs a signed-in user.
		map.put("user_id", mPreferences.getUserId());
		map.put("user_firstname", et_fname.getText().toString().trim());
		map.put("user_lastname", et_lname.getText().toString().trim());
		map.put("user_email", et_email.getText().toString().trim());
		map.put("user_location", et_location.getText().toString().trim());
		map.put("user_voterid", "");
		map.put("user_password", "");
		map.put("user_fbid", "");
		map.put("user_tweetid", "");
		map.put("user_devicetoken", "");
		map.put("user_image", thumbNailImage);
		RequestBean requestBean = new RequestBean();
		requestBean.setActivity(this);
		requestBean.setMethodName("UpdateProfile");
		requestBean.setLoadingMessage(getString(R.string.loading));
		requestBean.setLoader(true);
		requestBean.setMap(map);
		new NetworkCall(requestBean).execute("");
	}

	/** On error_code 1 stores the new values (data holds the photo's URL) and finishes with RESULT_OK. */
	public void afterUpdate(CommonBean commonBean) {
		// The toast shows for both outcomes.
		ToastUtils.showToast(this, commonBean.getResponse_string(), 2000);
		if (commonBean.getError_code() == 1) {
			// The values are read from the fields again when the reply arrives, not captured when
			// the request was sent.
			mPreferences.SetUserFname(et_fname.getText().toString().trim());
			mPreferences.SetUserLname(et_lname.getText().toString().trim());
			mPreferences.SetEmail(et_email.getText().toString().trim());
			mPreferences.SetLocation(et_location.getText().toString().trim());
			// The stored image comes from data on every success, even if no new photo was picked,
			// so it follows the server rather than the local file path.
			mPreferences.SetImage(commonBean.getData());
			setResult(RESULT_OK);
			finish();
		}
	}

	// The cropped photo is saved under the app folder and sent as user_image.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The same fixed file name as in SignUpActivity; a newer pick overwrites it.
		String path = FileUtils.getApplicationFolder() + "imageLarge.png";
		Bitmap bm = mDialog.onActivityResult(requestCode, resultCode, data, path);
		if (bm != null) {
			imgOfUser.setImageBitmap(bm);
			thumbNailImage = path;
		}
	}
}
