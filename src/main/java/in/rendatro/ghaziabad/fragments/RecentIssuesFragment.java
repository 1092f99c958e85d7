/*
 * Shows a paged list of recent issues for one category and lets the user open or like an entry.
 * The category is read from the fragment arguments when the view is created, then page 0 is
 * requested. issueListResponse appends each page and uses its size to decide whether more exist,
 * and the adapter calls fetchMoreDetails to ask for the next one. LikeWS keeps the row position in
 * a field, and HandleLikesResponse flips that row's liked flag and like count. All requests share
 * the networkCall field.
 */
package in.rendatro.ghaziabad.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import in.rendatro.ghaziabad.adater.ComplaintAdapter;
import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.ComplaintBean;
import in.rendatro.ghaziabad.bean.ComplaintList;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.IssueDetailsActivity;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Issues
 *
 */
public class RecentIssuesFragment extends ListFragment implements ComplaintAdapter.FetchMoreData {
	private ComplaintAdapter complaintAdapter;
	/**
	 * Zero-based number of the next page to request; it advances only when a page arrives
	 * successfully.
	 */
	public int nextPageNum = 0;
	private ListView lstComplaintItem;
	/**
	 * Set only when the last page held exactly 10 entries; any shorter page, a null list or "Data
	 * not found" clears it.
	 */
	private boolean shouldLoadMore = false;
	private View dummyFooterView;
	/**
	 * Holds whichever request started last, list or like, and fetchMoreDetails waits until it has
	 * finished.
	 */
	protected NetworkCall networkCall;
	/**
	 * Row that the last like request was sent for; the like reply carries no position, so
	 * HandleLikesResponse reads it from here.
	 */
	private int position = 0;

	private UserPrefrence mPreferences;
	/**
	 * Category sent with every list request; it is fixed for the life of the view.
	 */
	private int currentCategoryId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The fragment must be created with an arguments bundle; if the "category" key is absent,
		// getInt yields 0.
		currentCategoryId = getArguments().getInt("category");
		// Clears any adapter left from a previous view before a new one replaces it, so paging
		// starts again from page 0.
		resetPage();
		mPreferences = new UserPrefrence(getActivity());
		View mView = inflater
				.inflate(R.layout.frag_events_list, container, false);
		complaintAdapter = new ComplaintAdapter(getActivity(), this);
		complaintAdapter.setMoreDataListener(this);
		lstComplaintItem = (ListView) mView.findViewById(android.R.id.list);
		dummyFooterView = inflater.inflate(R.layout.footer_view, null, false);
		// The footer is added before setAdapter, because older ListView versions reject
		// addFooterView after an adapter is set. It stays hidden until a later page is loading, and
		// a tap on it is no item click.
		lstComplaintItem.addFooterView(dummyFooterView, null, false);
		dummyFooterView.setVisibility(View.GONE);
		SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(complaintAdapter);
		animationAdapter.setInitialDelayMillis(300);
		animationAdapter.setAbsListView(lstComplaintItem);
		lstComplaintItem.setAdapter(animationAdapter);
		// Offline, only a toast appears and no request starts, so the list stays empty for this
		// view.
		if (NetworkUtils.isInternetOn(getActivity())) {
			LocalIssueListWS();
		} else {
			ToastUtils.showToast(getActivity(),
					R.string.internet_error, 2000);
		}
		return mView;
	}

	public void resetPage() {
		nextPageNum = 0;
		shouldLoadMore = false;
		if (complaintAdapter != null) {
			complaintAdapter.clearList();
		}
	}

	public void LocalIssueListWS() {
		RequestBean mRequestBean = null;
		try {
			mRequestBean = new RequestBean();

			mRequestBean.setActivity(getActivity());
			mRequestBean.setCallingClassObject(this);
			mRequestBean.setMethodName("issuelist");
			mRequestBean
					.setLoadingMessage(getResources().getString(R.string.loading));
			// The first page uses the blocking loader; later pages rely on the footer row made
			// visible in fetchMoreDetails.
			if (nextPageNum == 0) {
				mRequestBean.setLoader(true);
			} else {
				mRequestBean.setLoader(false);
			}
			Map<String, String> mMap = new HashMap<String, String>();
			mMap.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
			mMap.put("page_id", "" + nextPageNum);
			// Issues are type 1 sorted by "recent", filtered by the category id as decimal text;
			// unlike the like request, no user id is sent here.
			mMap.put("issue_type", "1");
			mMap.put("category_id", "" + currentCategoryId);
			mMap.put("sort_by", "recent");
			mRequestBean.setMap(mMap);
            networkCall = new NetworkCall(mRequestBean);
            networkCall.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void issueListResponse(ComplaintList mComplaintList) {
		// Only later pages showed the footer, so only their replies need to hide it.
		if (nextPageNum != 0) {			
			dummyFooterView.setVisibility(View.GONE);
		}
		if (mComplaintList.getError_code() == 1) {			
			// success
			nextPageNum++;
			complaintAdapter.addMoreData(mComplaintList.getmComplaintBeans());
			complaintAdapter.notifyDataSetChanged();
			// Example: 10 entries on page 0 make nextPageNum 1 and allow page 1; 4 entries stop
			// further requests.
			if(mComplaintList.getmComplaintBeans()!=null && mComplaintList.getmComplaintBeans().size() == 10){
				shouldLoadMore = true;
			}else{
				shouldLoadMore = false;
			}			
		} else if (mComplaintList.getResponse_string().equalsIgnoreCase("Data not found")) {
			shouldLoadMore = false;
			ToastUtils.showToast(getActivity(), ""
					+ mComplaintList.getResponse_string(), 2000);
		}
	}

	@Override
	public void fetchMoreDetails() {
		if(NetworkUtils.isInternetOn(getActivity())){
			// Nothing more is asked for while the last request is on its way.
			if(shouldLoadMore && networkCall.getStatus() == AsyncTask.Status.FINISHED) {
				dummyFooterView.setVisibility(View.VISIBLE);
				LocalIssueListWS();
			}
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// No header is added and the footer comes after all rows, so the clicked position indexes
		// the adapter directly.
		ComplaintBean mComplaintBean = complaintAdapter.getItem(position);
		Intent mIntent = new Intent(getActivity(), IssueDetailsActivity.class);
		mIntent.putExtra("DATA", mComplaintBean);
		// Launched through the activity, so request code 100 comes back to the activity's result
		// handler.
		getActivity().startActivityForResult(mIntent, 100);
		super.onListItemClick(l, v, position, id);
	}
	
	public void LikeWS(int position_Like, String issueId, String likes) throws JSONException {
		position = position_Like;
		RequestBean mRequestBean = null;
		mRequestBean = new RequestBean();

		mRequestBean.setActivity(getActivity());
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName("likes");
		mRequestBean
				.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(true);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("service_access_key", "YOUR_SERVICE_ACCESS_KEY"));
		params.add(new BasicNameValuePair("issue_id", issueId));
		params.add(new BasicNameValuePair("like", likes));
		params.add(new BasicNameValuePair("user_id", mPreferences.getUserId()));
		mRequestBean.setParams(params);
		networkCall = new NetworkCall(mRequestBean);
		networkCall.execute("");
	}

	public void HandleLikesResponse(CommonBean mCommonBean) {
		if(mCommonBean.getError_code() == 1){
			Toast.makeText(getActivity(), ""+mCommonBean.getResponse_string(), 2000).show();
			// Flips whatever state the row holds now: "1" with 3 likes becomes "0" with 2,
			// anything else becomes "1" with one more like.
			if(complaintAdapter.getItem(position).getLikedStatus().equalsIgnoreCase("1")){
				complaintAdapter.getItem(position).setLikedStatus("0");
				complaintAdapter.getItem(position).setTotalLikes(""+(Integer.parseInt(complaintAdapter.getItem(position).getTotalLikes())-1));
			}else{
				complaintAdapter.getItem(position).setLikedStatus("1");
				complaintAdapter.getItem(position).setTotalLikes(""+(Integer.parseInt(complaintAdapter.getItem(position).getTotalLikes())+1));
			}
			
			complaintAdapter.notifyDataSetChanged();
		}
	}
}
