/*
 * The Home tab. Creating the view sends one "homescreen" request with the signed-in user's id, and
 * HandleHomeScreenResponse then fills the list or shows the server's message. The request is built
 * with this fragment as the calling object, which is how the reply reaches that handler. Unlike
 * the local impact tab, it sends the request without first checking the connection. The list and
 * the message view belong to the current view, so the handler needs that view to still exist.
 */
package in.rendatro.ghaziabad.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import in.rendatro.ghaziabad.adater.ArticleAdapter;
import in.rendatro.ghaziabad.bean.HomeScreenBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad1.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The Home tab: the home-screen items, fetched when the view is created.
 */
public class HomeFragment extends BaseFragment {

	private ListView mHomeList;
	private TextView mMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_home, container, false);
		mHomeList = (ListView) v.findViewById(R.id.lv_home);
		mMessage = (TextView) v.findViewById(R.id.tv_homeMessage);
		// The request goes out on every view creation, so returning to the tab refetches the
		// items.
		homeScreenWS();
		return v;
	}

	private void homeScreenWS() {
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(getActivity());
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName("homescreen");
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("service_access_key", "SERVICE_ACCESS_KEY");
		// The user id comes from the stored preferences; it may be empty when nobody is signed in.
		map.put("user_id", new UserPrefrence(getActivity()).getUserId());
		mRequestBean.setMap(map);
		new NetworkCall(mRequestBean).execute("");
	}

	/**
	 * Error code 1 lists the items; any other code shows the server's message.
	 */
	public void HandleHomeScreenResponse(HomeScreenBean homeScreen) {
		if (homeScreen.getError_code() == 1) {
			// The message view is left hidden on success, so only a failed reply shows text.
			mHomeList.setAdapter(new ArticleAdapter(getActivity(), homeScreen.getmHomeBeans()));
		} else {
			mMessage.setText(homeScreen.getResponse_string());
			mMessage.setVisibility(View.VISIBLE);
		}
	}
}
