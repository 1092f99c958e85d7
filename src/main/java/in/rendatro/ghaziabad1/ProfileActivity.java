/*
 * Shows the logged-in user's stored profile, loaded from UserPrefrence into fields kept
 * non-editable. A change button toggles a drop-down that leads to UpdateProfile (request 100) or
 * ChangePasswordActivity. onActivityResult reloads the data after an update and handles picked
 * images (136) and camera shots (137) by passing them to mPhotoTaking.doCrop. The crop result
 * (144) is scaled, written to a file and shown. A logout request builder and its response handler
 * clear the stored user and return to sign-in.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.photo.AppDialogBox;
import in.rendatro.ghaziabad.photo.PhotoTaking;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.FileUtils;
import in.rendatro.ghaziabad.views.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends Activity implements View.OnClickListener {
	private RoundedImageView imgOfUser;
	private Button btn_Change;
	private UserPrefrence mprferences;
	private EditText et_lname, et_fname, et_email, et_location;
    private TextView txt_update,txt_change;
    private NetworkCall 	networkCall;
    private AppDialogBox mDialog;
    private LinearLayout menuView;
   private PhotoTaking  mPhotoTaking;
   /**
    * Path of the last saved profile picture; it stays empty until a crop result (request 144)
    * arrives.
    */
   private String   thumbNailImage="";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		initializeUI();
		// Tapping the top area closes the drop-down menu.
		findViewById(R.id.topview).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuView.setVisibility(View.GONE);
			}
		});
		// Must follow initializeUI, because setData reads mprferences and writes into the views
		// found there.
		setData();
		findViewById(R.id.bckButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}


 
	 
	private void initializeUI() {
		mprferences = new UserPrefrence(ProfileActivity.this);
		mDialog = new AppDialogBox(this);
		et_lname = (EditText) findViewById(R.id.lname_edit_text);
		et_fname = (EditText) findViewById(R.id.name_edit_text);
		et_email = (EditText) findViewById(R.id.email_edit_text);
		et_location = (EditText) findViewById(R.id.location_edit_text);
		txt_update = (TextView) findViewById(R.id.update_drop_down);
		txt_change = (TextView) findViewById(R.id.change_password_drop);
		imgOfUser = (RoundedImageView) findViewById(R.id.circle_img);
		btn_Change = (Button) findViewById(R.id.change);
		menuView =(LinearLayout) findViewById(R.id.drop_down_view);
	}

	 

	@Override
	public void onClick(View v) {
		if (v.equals(btn_Change)) {
			// Closing the menu also turns the image and fields back to read-only; opening it only
			// shows the menu.
			if (menuView.getVisibility()==View.VISIBLE) {
				menuView.setVisibility(View.GONE);
				imgOfUser.setClickable(false);
			 	et_email.setEnabled(false);
			   	et_fname.setEnabled(false);
			   	et_location.setEnabled(false);
			}else{
				menuView.setVisibility(View.VISIBLE);
			}
			
		}else if (v.equals(txt_update)) {
			menuView.setVisibility(View.GONE);
			Intent intent =new Intent(this,UpdateProfile.class);
			startActivityForResult(intent,100);
		}else if (v.equals(txt_change)) {
			menuView.setVisibility(View.GONE);
			Intent intent =new Intent(this,ChangePasswordActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled picker, camera or crop changes
		// nothing.
		if(resultCode == RESULT_OK){
			switch (requestCode){			
			// Matches the request code used when UpdateProfile is started, so the edited values
			// are read back from preferences.
			case  100:
				setData();
				break;
			case 136:						
				if (resultCode == RESULT_OK) {				
		            mDialog.mImageCaptureUri = data.getData();
		            // Looks up the file path of the picked image from the MediaStore DATA column,
		            // the only column requested, so it is read at index 0 of the first row.
		            Cursor cursor = getContentResolver().query(mDialog.mImageCaptureUri,new String[] { android.provider.MediaStore.Images.ImageColumns.DATA },null, null, null);
		            cursor.moveToFirst();
		            mPhotoTaking.doCrop(this,mDialog.mImageCaptureUri,"PHONE",cursor.getString(0));
		            cursor.close();
		        }
				break;
			case 137:				
				if (resultCode == RESULT_OK) {
					mPhotoTaking.doCrop(this,mDialog.mImageCaptureUri,"CAMERA","");
		            
		        }
				break;
			case 144:
			{
				 if (data != null) {		             	
					Bundle extras = data.getExtras();
					 
			        	if (extras != null) {
		                    try {	
		                    	// Each crop overwrites the same file in the application folder.
		                    	thumbNailImage = FileUtils.getApplicationFolder() + "imageLarge.png";
		                    	Bitmap bm = extras.getParcelable("data");
		                    	// Scales to exactly 300×300, so a non-square crop is stretched,
		                    	// then writes it as JPEG at quality 100.
		                    	bm=Bitmap.createScaledBitmap(bm, 300, 300, true);
		                    	FileOutputStream out = new FileOutputStream(new File(thumbNailImage));
		                    	bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		                    	out.close();
		                    	// Clears any background resource so that only the new bitmap shows
		                    	// in the rounded view.
		                    	imgOfUser.setBackgroundResource(0);
		                    	imgOfUser.setImageBitmap(bm);
		                    } catch (Exception e) {
		                        // Any failure here, such as a missing "data" parcel or a write
		                        // error, is logged, and the old picture stays.
		                        Log.e("", e.getMessage());
		                    }
			        	}
				 }
					break;
				}
			}
			}
	}
	
	
	/**
	 * Builds a "logout" request carrying the access key and the stored user id, and shows a loader
	 * while it runs.
	 */
	public void LogOutWS() throws JSONException {
		RequestBean requestBean = new RequestBean();
		requestBean.setActivity(ProfileActivity.this);
		requestBean.setMethodName("logout");
		requestBean.setLoadingMessage(getResources().getString(
				R.string.loading));
		requestBean.setLoader(true);
		JSONObject jsObj = new JSONObject();
		jsObj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		jsObj.put("user_id", mprferences.getUserId());
		requestBean.setJsonObject(jsObj);
		networkCall = new NetworkCall(requestBean);
		networkCall.execute("");
	}

	public void HandleLogoutResponse(CommonBean mCommonBean) {
		// Error code 1 is the only case that clears the stored user and moves to sign-in. finish()
		// stops the user from going back to this profile, and the response text is shown in every
		// case.
		if (mCommonBean.getError_code() == 1) {
			mprferences.ClearUserPrefrence();
			mprferences.SetIsLogin(false);
			Intent intent = new Intent(this, SignInActivity.class);
			startActivity(intent);
			finish();
		}
		Toast.makeText(this, "" + mCommonBean.getResponse_string(),
				2000).show();
	}

	private void setData(){
		// Fields are filled only for a logged-in user; otherwise they keep their layout contents.
		if (mprferences.getIsLogin()) {
			et_fname.setText("" + mprferences.getUserFname());
			et_email.setText("" + mprferences.getEmail());
			et_location.setText("" + mprferences.getLocation());
			et_lname.setText("" + mprferences.getUserLname());
			// A stored image URL is loaded asynchronously by ImageLoader; an empty or null value
			// shows the default picture.
			if (!TextUtils.isEmpty(mprferences.getImage())) {
				ImageLoader.getInstance().displayImage(mprferences.getImage(), imgOfUser);			
			}else {
				imgOfUser.setImageResource(R.drawable.user_default_pic);
			}
		}
		// Listeners are set here, so calling setData again after an update just registers the same
		// listeners again.
		txt_change.setOnClickListener(ProfileActivity.this);
		txt_update.setOnClickListener(ProfileActivity.this);
		btn_Change.setOnClickListener(ProfileActivity.this);
		
		// Each load resets the image and fields to read-only.
		imgOfUser.setClickable(false);
	 	et_email.setEnabled(false);
	   	et_fname.setEnabled(false);
	   	et_location.setEnabled(false);
	}
}
