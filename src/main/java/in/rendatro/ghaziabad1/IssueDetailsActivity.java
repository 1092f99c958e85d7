/*
 * Shows one issue from the intent with up to five images, its like count and a paged comment list,
 * and lets a signed-in user like it or add a comment. Every request goes through send, which
 * always puts the access key and issue id before the pairs for that call. Replies come back to the
 * public Handle methods, which update the adapter, the like counter and mComplaintBean. The
 * adapter drives paging: onCreate asks for page 0, and each fetchMoreDetails call asks for the
 * next page only while the last page was accepted.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.adater.CommentAdapter;
import in.rendatro.ghaziabad.bean.CommentBean;
import in.rendatro.ghaziabad.bean.CommentList;
import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.ComplaintBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One issue or suggestion (the "DATA" extra) with its images, likes and comments. The result is
 * always RESULT_OK, so the list that opened it reloads.
 */
public class IssueDetailsActivity extends Activity implements View.OnClickListener, CommentAdapter.FetchMoreComment {

	private ComplaintBean mComplaintBean;
	private UserPrefrence mPreferences;
	private ArrayList<CommentBean> mComments = new ArrayList<CommentBean>();
	private CommentAdapter mCommentAdapter;
	private TextView tvLikes;
	private EditText etComment;
	/**
	 * The page number the next commentlist request sends. It only advances when a page comes back
	 * with error_code 1.
	 */
	private int nextPageNum = 0;
	/**
	 * True only between an accepted page and the adapter's next fetch. It starts false, so fetches
	 * made before the first reply are ignored.
	 */
	private boolean shouldLoadMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_issue_details);
		mPreferences = new UserPrefrence(this);
		// The extra must be present, because every line below reads from mComplaintBean.
		mComplaintBean = (ComplaintBean) getIntent().getSerializableExtra("DATA");
		((TextView) findViewById(R.id.tv_issueTitle)).setText(mComplaintBean.getIssueTitle());
		((TextView) findViewById(R.id.tv_issueDate)).setText(mComplaintBean.getIssueDate());
		((TextView) findViewById(R.id.tv_issueDesc)).setText(mComplaintBean.getIssueDesc());
		LinearLayout llImages = (LinearLayout) findViewById(R.id.ll_issueImages);
		for (String image : new String[] { mComplaintBean.getIssueImage1(), mComplaintBean.getIssueImage2(),
				mComplaintBean.getIssueImage3(), mComplaintBean.getIssueImage4(), mComplaintBean.getIssueImage5() }) {
			// Empty or null names are skipped, so an issue with only images 1 and 3 shows two
			// thumbnails with no gap between them.
			if (!TextUtils.isEmpty(image)) {
				ImageView iv = new ImageView(this);
				// LayoutParams sizes are in pixels, so each thumbnail is 160 by 160 pixels on
				// every screen density.
				llImages.addView(iv, new LinearLayout.LayoutParams(160, 160));
				ImageLoader.getInstance().displayImage("http://portal.example/" + image, iv);
			}
		}
		tvLikes = (TextView) findViewById(R.id.tv_issueLikes);
		tvLikes.setText(mComplaintBean.getTotalLikes());
		etComment = (EditText) findViewById(R.id.et_comment);
		findViewById(R.id.iv_issueLike).setOnClickListener(this);
		findViewById(R.id.btn_sendComment).setOnClickListener(this);
		mCommentAdapter = new CommentAdapter(this, mComments);
		mCommentAdapter.setMoreDataListener(this);
		((ListView) findViewById(R.id.lv_comments)).setAdapter(mCommentAdapter);
		setResult(RESULT_OK);
		CommentListWS();
	}

	@Override
	public void onClick(View v) {
		// A signed-out user goes to sign-in from either button and nothing is sent. SignInActivity
		// finishes after success, so the user returns here and must tap again.
		if (!mPreferences.getIsLogin()) {
			startActivity(new Intent(this, SignInActivity.class));
		} else if (v.getId() == R.id.iv_issueLike) {
			LikeWS();
		} else {
			CommentWS();
		}
	}

	/**
	 * pairs is read as key, value, key, value and must have an even length. For example,
	 * send("likes", true, "like", "1", "user_id", "42") sends service_access_key, issue_id, like=1
	 * and user_id=42.
	 */
	private void send(String methodName, boolean loader, String... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("service_access_key", "YOUR_SERVICE_ACCESS_KEY"));
		params.add(new BasicNameValuePair("issue_id", mComplaintBean.getIssueId()));
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(this);
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName(methodName);
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(loader);
		mRequestBean.setParams(params);
		new NetworkCall(mRequestBean).execute("");
	}

	/** Page 0 is the newest comments; each later page the ones before. */
	private void CommentListWS() {
		// Only page 0 shows the loading message. Later pages load without it as the list asks for
		// more.
		send("commentlist", nextPageNum == 0, "page_id", "" + nextPageNum);
	}

	private void CommentWS() {
		send("comment", true, "user_id", mPreferences.getUserId(), "comment", etComment.getText().toString().trim());
	}

	private void LikeWS() {
		// Sends the opposite of the current status: "1" sends "0", and any other value sends "1".
		send("likes", true, "like", mComplaintBean.getLikedStatus().equals("1") ? "0" : "1", "user_id", mPreferences.getUserId());
	}

	public void HandleCommentListResponse(CommentList commentList) {
		// Older pages are asked for until the server answers "Data not found".
		shouldLoadMore = commentList.getError_code() == 1;
		// For example, an accepted page 0 moves nextPageNum to 1 and adds its rows. A refused page
		// changes neither, and it stops paging for good because fetchMoreDetails then does
		// nothing.
		if (shouldLoadMore) {
			nextPageNum++;
			mCommentAdapter.addMoreData(commentList.getmCommentBeans());
			mCommentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void fetchMoreDetails() {
		if (shouldLoadMore) {
			// The flag is cleared before the request, so repeated calls while a page loads send
			// only one request.
			shouldLoadMore = false;
			CommentListWS();
		}
	}

	public void HandleCommentResponse(CommentBean commentBean) {
		if (commentBean.getError_code() == 1) {
			// The reply carries the new comment, which is appended at the end. On failure the
			// typed text stays in the box so it can be sent again.
			mComments.add(commentBean);
			mCommentAdapter.notifyDataSetChanged();
			etComment.setText("");
		} else {
			Toast.makeText(this, "" + commentBean.getResponse_string(), Toast.LENGTH_SHORT).show();
		}
	}

	public void HandleLikesResponse(CommonBean commonBean) {
		Toast.makeText(this, "" + commonBean.getResponse_string(), Toast.LENGTH_SHORT).show();
		if (commonBean.getError_code() == 1) {
			// The local status flips only after the server confirms, so the next tap sends the
			// opposite value. data holds the new total and is shown as it is.
			mComplaintBean.setLikedStatus(mComplaintBean.getLikedStatus().equals("1") ? "0" : "1");
			mComplaintBean.setTotalLikes(commonBean.getData());
			tvLikes.setText(commonBean.getData());
		}
	}
}
