/*
 * Collects a volunteer's details and an optional photo, then posts them as a form map. Tapping the
 * photo opens AppDialogBox. The picked image comes back through onActivityResult, which hands the
 * result to the dialog; when the dialog returns a bitmap, it is shown and its file path is
 * remembered. Submit sends the form only when no field is empty, and volunteerResponse acts on the
 * reply.
 */
package in.rendatro.ghaziabad.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.photo.AppDialogBox;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.FileUtils;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.HomeActivity;
import in.rendatro.ghaziabad1.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The volunteer form with an optional photo. The photo dialog starts camera, gallery and crop
 * from HomeActivity, which hands their results (137, 136, 144) to this fragment.
 */
public class VolunteerFragment extends BaseFragment implements View.OnClickListener {

	private EditText et_fname, et_lname, et_email, et_phone, et_profession;
	private ImageView imgOfVolunteer;
	private AppDialogBox mDialog;
	private UserPrefrence mPreferences;
	/**
	 * Holds a file path, not image data. It stays empty until a photo is picked, so without a
	 * photo volunteer_image is sent as an empty string.
	 */
	private String thumbNailImage = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_volunteer, container, false);
		mPreferences = new UserPrefrence(getActivity());
		mDialog = new AppDialogBox(getActivity());
		et_fname = (EditText) v.findViewById(R.id.name_edit_text);
		et_lname = (EditText) v.findViewById(R.id.lname_edit_text);
		et_email = (EditText) v.findViewById(R.id.email_edit_text);
		et_phone = (EditText) v.findViewById(R.id.phone_edit_text);
		et_profession = (EditText) v.findViewById(R.id.profession_edit_text);
		imgOfVolunteer = (ImageView) v.findViewById(R.id.iv_volunteerPhoto);
		imgOfVolunteer.setOnClickListener(this);
		v.findViewById(R.id.btn_volunteerSubmit).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Only the photo and the submit button use this listener, so any click that is not the
		// photo is treated as submit.
		if (v.equals(imgOfVolunteer)) {
			mDialog.show();
			return;
		}
		// The request is sent only when toastIfAnyEmpty returns false for all five fields.
		if (!ToastUtils.toastIfAnyEmpty(getActivity(), et_fname, et_lname, et_email, et_phone, et_profession)) {
			volunteerWS();
		}
	}

	private void volunteerWS() {
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(getActivity());
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName("volunteer");
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(true);

		Map<String, String> map = new HashMap<String, String>();
		// Each value is trimmed before sending.
		map.put("volunteer_firstname", et_fname.getText().toString().trim());
		map.put("volunteer_lastname", et_lname.getText().toString().trim());
		map.put("volunteer_email", et_email.getText().toString().trim());
		map.put("volunteer_phone", et_phone.getText().toString().trim());
		map.put("volunteer_profession", et_profession.getText().toString().trim());
		map.put("volunteer_image", thumbNailImage);
		map.put("user_id", mPreferences.getUserId());
		map.put("service_access_key", "SERVICE_ACCESS_KEY");
		mRequestBean.setMap(map);
		new NetworkCall(mRequestBean).execute("");
	}

	/**
	 * On success the user is recorded as a volunteer and Home is opened afresh (the "volunteeer"
	 * start), so the new slide menu has no Volunteer entry.
	 */
	public void volunteerResponse(CommonBean commonBean) {
		ToastUtils.showToast(getActivity(), "" + commonBean.getResponse_string(), 2000);
		if (commonBean.getError_code() == 1) {
			// Updated before HomeActivity starts, so the new screen reads the new value.
			mPreferences.SetIsBecomeVolunteer(false);
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			intent.putExtra("notification", "volunteeer");
			startActivity(intent);
			// Finishing this activity keeps Back from returning to the old screen with the form.
			getActivity().finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The same file path is passed every time, so a later photo goes to the same path that
		// thumbNailImage already holds.
		String path = FileUtils.getApplicationFolder() + "volunteer.jpg";
		Bitmap bm = mDialog.onActivityResult(requestCode, resultCode, data, path);
		// A null bitmap leaves the previous photo and path unchanged.
		if (bm != null) {
			imgOfVolunteer.setImageBitmap(bm);
			thumbNailImage = path;
		}
	}
}
