/*
 * Gathers six required fields and an optional photo from AppDialogBox and sends them as a map
 * under "registration". On success it signs the same user in with SignInActivity.SignInWS. The
 * sign-in reply comes to this activity's signINResponse, which stores the user and returns
 * RESULT_OK so SignInActivity finishes too. thumbNailImage links the photo picker to the request.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.SignInBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.photo.AppDialogBox;
import in.rendatro.ghaziabad.utils.FileUtils;
import in.rendatro.ghaziabad.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Registration ("registration") with an optional photo; a registered user is signed in at once
 * and returns RESULT_OK to SignInActivity.
 */
public class SignUpActivity extends Activity implements View.OnClickListener {
	private EditText et_fname, et_lname, et_voterid, et_email, et_password, et_location;
	private ImageView imgOfUser;
	private AppDialogBox mDialog;
	/**
	 * Stays empty until a photo is picked, so a registration without a photo sends an empty
	 * user_image.
	 */
	private String thumbNailImage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		mDialog = new AppDialogBox(this);
		et_fname = (EditText) findViewById(R.id.name_edit_text);
		et_lname = (EditText) findViewById(R.id.lname_edit_text);
		et_voterid = (EditText) findViewById(R.id.voter_edit_text);
		et_email = (EditText) findViewById(R.id.email_edit_text);
		et_password = (EditText) findViewById(R.id.password_edit_text);
		et_location = (EditText) findViewById(R.id.location_edit_text);
		imgOfUser = (ImageView) findViewById(R.id.circle_img);
		imgOfUser.setOnClickListener(this);
		findViewById(R.id.sign_up_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A tap on the photo opens the chooser; the return keeps that tap from also submitting.
		if (v.equals(imgOfUser)) {
			mDialog.show();
			return;
		}
		// The request goes only when no field is empty; otherwise the helper shows a toast.
		if (!ToastUtils.toastIfAnyEmpty(this, et_fname, et_lname, et_voterid, et_email, et_password, et_location)) {
			SignUpWS();
		}
	}

	private void SignUpWS() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		map.put("user_firstname", et_fname.getText().toString().trim());
		map.put("user_lastname", et_lname.getText().toString().trim());
		map.put("user_voterid", et_voterid.getText().toString().trim());
		map.put("user_email", et_email.getText().toString().trim());
		// The password is not trimmed, matching SignInActivity, so the sign-in that follows sends
		// the same value.
		map.put("user_password", et_password.getText().toString());
		map.put("user_location", et_location.getText().toString().trim());
		// The fields for other kinds of sign-up are sent empty.
		map.put("user_id", "");
		map.put("user_fbid", "");
		map.put("user_tweetid", "");
		map.put("user_devicetoken", "");
		map.put("user_image", thumbNailImage);
		RequestBean requestBean = new RequestBean();
		requestBean.setActivity(this);
		requestBean.setMethodName("registration");
		requestBean.setLoadingMessage(getString(R.string.loading));
		requestBean.setLoader(true);
		requestBean.setMap(map);
		new NetworkCall(requestBean).execute("");
	}

	public void signUPResponse(CommonBean commonBean) {
		// A refused registration shows the server's message and keeps the typed fields.
		if (commonBean.getError_code() != 1) {
			ToastUtils.showToast(this, commonBean.getResponse_string(), 2000);
			return;
		}
		try {
			// Reads the fields again, so the sign-in uses the email and untrimmed password that
			// were just registered.
			SignInActivity.SignInWS(this, et_email.getText().toString().trim(), et_password.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void signINResponse(SignInBean signInBean) {
		if (SignInActivity.storeUser(this, signInBean)) {
			// RESULT_OK is set only after the user is stored.
			setResult(RESULT_OK);
			finish();
		}
	}

	// The cropped photo is saved under the app folder and sent as user_image.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The file name is fixed, so each new photo overwrites the last one.
		String path = FileUtils.getApplicationFolder() + "imageLarge.png";
		Bitmap bm = mDialog.onActivityResult(requestCode, resultCode, data, path);
		// Only a non-null bitmap replaces the picture and the path; otherwise the earlier choice
		// stays.
		if (bm != null) {
			imgOfUser.setImageBitmap(bm);
			thumbNailImage = path;
		}
	}
}
