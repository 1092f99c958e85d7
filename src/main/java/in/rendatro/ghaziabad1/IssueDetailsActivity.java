package in.rendatro.ghaziabad1;

import android.app.Activity;
import in.rendatro.ghaziabad.bean.CommentBean;
import in.rendatro.ghaziabad.bean.CommentList;
import in.rendatro.ghaziabad.bean.CommonBean;

public class IssueDetailsActivity extends Activity {
	public void HandleCommentResponse(CommentBean commentBean) {
	}

	public void HandleLikesResponse(CommonBean commonBean) {
	}

	public void HandleCommentListResponse(CommentList commentList) {
	}
}
