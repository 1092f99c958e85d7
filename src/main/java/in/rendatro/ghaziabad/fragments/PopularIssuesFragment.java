package in.rendatro.ghaziabad.fragments;

import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.ComplaintList;

import org.json.JSONException;

public class PopularIssuesFragment extends BaseFragment {
	public void issueListResponse(ComplaintList complaintList) {
	}

	public void HandleLikesResponse(CommonBean commonBean) {
	}

	public void LikeWS(int position, String issueId, String likes) throws JSONException {
	}
}
