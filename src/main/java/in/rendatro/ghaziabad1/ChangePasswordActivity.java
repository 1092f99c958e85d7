/*
 * Checks the password form when the button is clicked and posts a "ChangePassword" JSON request
 * through NetworkCall, with the user id taken from UserPrefrence. HandleChangePasswordResponse is
 * the public callback: it shows the server's message and closes the screen on success.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Old, new and confirmed password; "ChangePassword" goes only when all are filled and match. */
public class ChangePasswordActivity extends Activity implements View.OnClickListener {
	private EditText et_old, et_new, et_confirm;
	private UserPrefrence mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		mPreferences = new UserPrefrence(this);
		et_old = (EditText) findViewById(R.id.old_password);
		et_new = (EditText) findViewById(R.id.new_password);
		et_confirm = (EditText) findViewById(R.id.confirm_password);
		findViewById(R.id.change_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String oldPassword = et_old.getText().toString();
		String newPassword = et_new.getText().toString();
		// Only emptiness is checked, without trimming, so spaces count as content; an empty
		// confirm field is caught by the match check below instead.
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
			ToastUtils.showToast(this, R.string.fill_all_fields, 2000);
		} else if (!newPassword.equals(et_confirm.getText().toString())) {
			ToastUtils.showToast(this, R.string.password_mismatch, 2000);
		} else {
			try {
				ChangePasswordWS(oldPassword, newPassword);
			} catch (JSONException e) {
				// If building the JSON fails, the trace is printed, nothing is sent and the user
				// sees no message.
				e.printStackTrace();
			}
		}
	}

	private void ChangePasswordWS(String oldPassword, String newPassword) throws JSONException {
		RequestBean requestBean = new RequestBean();
		requestBean.setActivity(this);
		requestBean.setMethodName("ChangePassword");
		requestBean.setLoadingMessage(getString(R.string.loading));
		requestBean.setLoader(true);
		JSONObject jsObj = new JSONObject();
		jsObj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		jsObj.put("user_id", mPreferences.getUserId());
		jsObj.put("old_password", oldPassword);
		jsObj.put("new_password", newPassword);
		requestBean.setJsonObject(jsObj);
		new NetworkCall(requestBean).execute("");
	}

	public void HandleChangePasswordResponse(CommonBean commonBean) {
		ToastUtils.showToast(this, commonBean.getResponse_string(), 2000);
		// error_code 1 closes the screen; any other code keeps the form open for another try, and
		// the message shows in both cases.
		if (commonBean.getError_code() == 1) {
			finish();
		}
	}
}
