/*
 * Collects an issue or a suggestion and posts it to "addissue" through NetworkCall, which answers
 * on categoryListResponse and addIssueResponse. For an issue, onCreate first asks "categorylist"
 * for the values that fill the spinner. Photos are added one at a time: the button opens
 * AppDialogBox, and each finished crop arrives in onActivityResult, which saves it as an
 * issueN.jpg file. Its path then joins mImagePaths, and addIssueWS sends those paths as
 * issue_image1 to issue_image5.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import in.rendatro.ghaziabad.bean.CategoryBean;
import in.rendatro.ghaziabad.bean.CategoryList;
import in.rendatro.ghaziabad.bean.IssueList;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.photo.AppDialogBox;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Title, description, a category and up to 5 photos, sent as "addissue". Codes 136, 137 and 144
 * carry photo results, as in ProfileActivity.
 */
public class CreateIssueActivity extends Activity implements View.OnClickListener {

	/** "1" an issue; CreateSuggestionActivity sends "2", without a category. */
	protected String mIssueType = "1";
	private EditText etTitle, etDesc;
	private Spinner spCategory;
	private LinearLayout llPhotos;
	private AppDialogBox mDialog;
	private UserPrefrence mPreferences;
	/**
	 * Holds the paths in the order they were added; the list size names the next file and caps the
	 * photos at 5.
	 */
	private ArrayList<String> mImagePaths = new ArrayList<String>();
	/**
	 * Stays empty for a suggestion or when the category call fails, and then an empty category_id
	 * is sent.
	 */
	private ArrayList<CategoryBean> mCategories = new ArrayList<CategoryBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_create_issue);
		mPreferences = new UserPrefrence(this);
		mDialog = new AppDialogBox(this);
		etTitle = (EditText) findViewById(R.id.et_issueTitle);
		etDesc = (EditText) findViewById(R.id.et_issueDesc);
		spCategory = (Spinner) findViewById(R.id.sp_issueCategory);
		llPhotos = (LinearLayout) findViewById(R.id.ll_issuePhotos);
		findViewById(R.id.btn_addPhoto).setOnClickListener(this);
		findViewById(R.id.btn_issueSubmit).setOnClickListener(this);
		// mIssueType is read here, after any subclass constructor has set it, so
		// CreateSuggestionActivity hides the spinner and skips the category call.
		if (mIssueType.equals("1")) {
			categoryListWS();
		} else {
			spCategory.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_addPhoto) {
			// The limit is checked before the dialog opens, so a sixth photo is never started.
			if (mImagePaths.size() < 5) {
				mDialog.show();
			} else {
				Toast.makeText(this, R.string.max_photos, Toast.LENGTH_SHORT).show();
			}
		} else {
			// Any other click handled here comes from the submit button.
			addIssueWS();
		}
	}

	private void categoryListWS() {
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(this);
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName("categorylist");
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		mRequestBean.setMap(map);
		new NetworkCall(mRequestBean).execute("");
	}

	public void categoryListResponse(CategoryList categoryList) {
		// Only error_code 1 fills the spinner; otherwise the spinner and mCategories are left as
		// they were.
		if (categoryList.getError_code() == 1) {
			// The spinner names are built from this same list in the same order, so a spinner
			// position is also an index into mCategories.
			mCategories = categoryList.getmCategoryBeans();
			ArrayList<String> names = new ArrayList<String>();
			for (CategoryBean bean : mCategories) {
				names.add(bean.getCategoryName());
			}
			spCategory.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		}
	}

	private void addIssueWS() {
		String title = etTitle.getText().toString().trim();
		String desc = etDesc.getText().toString().trim();
		// The check runs on the trimmed text, and the trimmed strings are what get sent.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
			Toast.makeText(this, R.string.title_desc_required, Toast.LENGTH_SHORT).show();
			return;
		}
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(this);
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName("addissue");
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		map.put("user_id", mPreferences.getUserId());
		map.put("issue_id", "");
		map.put("issue_title", title);
		map.put("issue_desc", desc);
		// All five keys are always sent: with two photos, issue_image1 and issue_image2 hold paths
		// and issue_image3 to issue_image5 are empty strings.
		for (int i = 0; i < 5; i++) {
			map.put("issue_image" + (i + 1), i < mImagePaths.size() ? mImagePaths.get(i) : "");
		}
		// Suggestions ask for no categories, so theirs stays "".
		map.put("category_id", mCategories.isEmpty() ? "" : mCategories.get(spCategory.getSelectedItemPosition()).getCategoryId());
		map.put("issue_type", mIssueType);
		mRequestBean.setMap(map);
		new NetworkCall(mRequestBean).execute("");
	}

	public void addIssueResponse(IssueList issueList) {
		Toast.makeText(this, "" + issueList.getResponse_string(), Toast.LENGTH_SHORT).show();
		// The server's message shows either way; only success returns RESULT_OK to the screen that
		// started this one.
		if (issueList.getError_code() == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cropped bitmap is saved as the next of up to 5 files and shown as a thumbnail.
		String path = FileUtils.getApplicationFolder() + "issue" + mImagePaths.size() + ".jpg";
		Bitmap bm = mDialog.onActivityResult(requestCode, resultCode, data, path);
		if (bm != null) {
			// A path is added only when a bitmap came back, so a cancelled crop leaves the count
			// and the next file name unchanged.
			mImagePaths.add(path);
			ImageView thumb = new ImageView(this);
			thumb.setImageBitmap(bm);
			// LinearLayout.LayoutParams takes pixels, so each thumbnail is 120 by 120 pixels.
			llPhotos.addView(thumb, new LinearLayout.LayoutParams(120, 120));
		}
	}
}
