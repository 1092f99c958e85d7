/*
 * Collects an email and password and sends either a sign-in or a forgot-password request, or opens
 * SignUpActivity for a result. SignInWS and storeUser are static and package-visible so
 * SignUpActivity can sign its new user in with the same request and the same storage. This screen
 * finishes after a successful sign-in or when sign-up returns RESULT_OK, which takes the user back
 * to whatever opened it.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import in.rendatro.ghaziabad.bean.SignInBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email and password sign-in, forgot password and the way to sign-up. A signed-in user goes back
 * to the screen that opened this one.
 */
public class SignInActivity extends Activity implements View.OnClickListener {
	private EditText et_email, et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_in);
		et_email = (EditText) findViewById(R.id.email_edit_text);
		et_password = (EditText) findViewById(R.id.password_edit_text);
		findViewById(R.id.sign_in_btn).setOnClickListener(this);
		findViewById(R.id.forgot_password).setOnClickListener(this);
		findViewById(R.id.sign_up).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The email is trimmed but the password is not, so spaces in a password are sent as typed.
		String email = et_email.getText().toString().trim();
		String password = et_password.getText().toString();
		try {
			// Sign-up is checked first so it works while the fields are empty.
			if (v.getId() == R.id.sign_up) {
				startActivityForResult(new Intent(this, SignUpActivity.class), 1);
			} else if (TextUtils.isEmpty(email) || (v.getId() == R.id.sign_in_btn && TextUtils.isEmpty(password))) {
				ToastUtils.showToast(this, R.string.fill_all_fields, 2000);
			} else if (v.getId() == R.id.sign_in_btn) {
				SignInWS(this, email, password);
			} else {
				ForgotPasswordWS(email);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Sends "signin_custom"; the given activity receives signINResponse. */
	static void SignInWS(Activity activity, String email, String password) throws JSONException {
		// The activity serves as both the context and the object the reply goes to, which is why
		// SignUpActivity has its own signINResponse.
		RequestBean requestBean = new RequestBean();
		requestBean.setActivity(activity);
		requestBean.setCallingClassObject(activity);
		requestBean.setMethodName("signin_custom");
		requestBean.setLoadingMessage(activity.getString(R.string.loading));
		requestBean.setLoader(true);
		JSONObject jsObj = new JSONObject();
		jsObj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		jsObj.put("user_email", email);
		jsObj.put("user_password", password);
		jsObj.put("user_devicetoken", "");
		requestBean.setJsonObject(jsObj);
		new NetworkCall(requestBean).execute("");
	}

	private void ForgotPasswordWS(String email) throws JSONException {
		RequestBean requestBean = new RequestBean();
		requestBean.setActivity(this);
		requestBean.setMethodName("forgot_password");
		requestBean.setLoadingMessage(getString(R.string.loading));
		requestBean.setLoader(true);
		JSONObject jsObj = new JSONObject();
		jsObj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		jsObj.put("user_email", email);
		requestBean.setJsonObject(jsObj);
		new NetworkCall(requestBean).execute("");
	}

	/**
	 * Stores the user on error_code 1, asks for the unread count and says so; otherwise shows the
	 * server's message.
	 */
	static boolean storeUser(Activity activity, SignInBean bean) {
		// A refused reply leaves the preferences untouched, so the user stays signed out.
		if (bean.getError_code() != 1) {
			ToastUtils.showToast(activity, bean.getResponse_string(), 2000);
			return false;
		}
		UserPrefrence mPreferences = new UserPrefrence(activity);
		mPreferences.SetUserId(bean.getUserId());
		mPreferences.SetUserFname(bean.getUserFname());
		mPreferences.SetUserLname(bean.getUserLname());
		mPreferences.SetEmail(bean.getEmail());
		mPreferences.SetLocation(bean.getLocation());
		mPreferences.SetImage(bean.getImage());
		// The login flag is set only after every field is stored.
		mPreferences.SetIsLogin(true);
		((VkSinghApplication) activity.getApplication()).unreadMsgWS();
		return true;
	}

	public void signINResponse(SignInBean signInBean) {
		// Only success finishes; a failure keeps the screen and what was typed.
		if (storeUser(this, signInBean)) {
			finish();
		}
	}

	public void ForgotPasswordResponse(SignInBean signInBean) {
		// The server's message is shown whether or not error_code is 1.
		ToastUtils.showToast(this, signInBean.getResponse_string(), 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, since sign-up with code 1 is the only request started
		// from here.
		super.onActivityResult(requestCode, resultCode, data);
		// Signed up and signed in: back to the screen that sent the user.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}
}
