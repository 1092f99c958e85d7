/*
 * Overrides only the request-building step of the recent issues list. Paging state (nextPageNum)
 * and the networkCall field come from the parent. The body goes as a form map, not JSON.
 */
package in.rendatro.ghaziabad.fragments;

import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad1.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The issues sorted by likes. Paging, likes and opening details are the recent list's; only the
 * request differs: the user id is sent (so liked_status is the user's) and no category.
 */
public class PopularIssuesFragment extends RecentIssuesFragment {

	@Override
	public void LocalIssueListWS() {
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(getActivity());
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName("issuelist");
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		// Only the first page shows the loader. Later pages show the footer instead.
		mRequestBean.setLoader(nextPageNum == 0);
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		// The page number is sent as text; page 0 is the first page.
		mMap.put("page_id", "" + nextPageNum);
		mMap.put("issue_type", "1");
		mMap.put("user_id", new UserPrefrence(getActivity()).getUserId());
		mMap.put("sort_by", "popular");
		mMap.put("category_id", "");
		mRequestBean.setMap(mMap);
		// Stored in the inherited networkCall field, where the parent's code can reach the running
		// call.
		networkCall = new NetworkCall(mRequestBean);
		networkCall.execute("");
	}
}
