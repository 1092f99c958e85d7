/*
 * Hosts the events screen: it fetches the event list from the server and shows it in either a map
 * child or a grid child inside fl_fragContainer. HomeActivity reports tab changes through
 * OnEventTabChangeListener; tab 1 loads EventMapFragment and tab 2 loads EventListFragment.
 * Response events are cached in mEventBeans and pushed to whichever child is current. Every newly
 * loaded child also gets the cache, so switching tabs needs no new request.
 */
package in.rendatro.ghaziabad.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad.bean.Events;
import in.rendatro.ghaziabad.listener.OnEventTabChangeListener;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.Logger;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class EventsFragment extends BaseFragment implements OnEventTabChangeListener {
	private NetworkCall networkCall;
	private UserPrefrence mPreferences;
	private int currentSelectedFrag = 0;
	private Fragment currentSelectedFragment = null;
	private List<EventBean> mEventBeans=new ArrayList<EventBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Requires a HomeActivity host, since getBaseActivity returns null for any other host.
		mPreferences=getBaseActivity().getUserPref();
		View v= inflater.inflate(R.layout.frag_events, container,false);
		getBaseActivity().setOnEventTabChangeListener(this);
		// The grid is the first child shown, since currentSelectedFrag starts at 0.
		setSelected(2);
		try {
			// When offline, only a toast appears, and the child keeps the cached list, which is
			// empty at first.
			if (NetworkUtils.isInternetOn(getActivity())) {
				EventWebService();
				
			} else {
				Toast.makeText(getActivity(), R.string.internet_error,
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	private void EventWebService() throws JSONException {

		RequestBean request = new RequestBean();
		request.setActivity(getActivity());
		request.setCallingClassObject(this);
		// The response goes back to this fragment as the calling object. The server method is
		// "eventlist", and only the user id is sent besides the key.
		request.setMethodName("eventlist");
		request.setLoadingMessage(getResources().getString(R.string.loading));
		request.setLoader(true);
		JSONObject obj = new JSONObject();
		obj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		obj.put("user_id",mPreferences.getUserId());
		// log the request without the access key
		JSONObject logObj = new JSONObject(obj.toString());
		logObj.remove("service_access_key");
		Logger.error("####################"+logObj.toString());
		request.setJsonObject(obj);
		networkCall=new NetworkCall(request);
	    networkCall.execute("");
	}
	
	private void setSelected(int tabIndex) {
		// Reselecting the current tab does nothing. An index other than 1 or 2 loads nothing but
		// is still recorded, so a later 2 reloads the grid.
		if (currentSelectedFrag != tabIndex) {
			switch (tabIndex) {
			case 1:
				LoadFragment(tabIndex);
				break;
			case 2:
				LoadFragment(tabIndex);
				break;
			}
			currentSelectedFrag = tabIndex;
			
		}
	}

	private void LoadFragment(int tabIndex) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (tabIndex == 1) {
			currentSelectedFragment = new EventMapFragment();
			ft.replace(R.id.fl_fragContainer, currentSelectedFragment,
					"EventMapFragment");
		} else {
			currentSelectedFragment = new EventListFragment();

			ft.replace(R.id.fl_fragContainer, currentSelectedFragment,
					"EventListFragment");
		}
		ft.commit();
		// Runs the commit now so the new child is attached before showEvents hands it the cached
		// events.
		getChildFragmentManager().executePendingTransactions(); 
		showEvents();
	}

	public void HandleEventResponse(Events mEvents) {
		// Only error code 1 replaces the cache; any other code keeps the previous events on
		// screen.
		if (mEvents.getError_code() == 1) {
			mEventBeans=mEvents.getmEventBean();
			showEvents();
		}
	}

	private void showEvents() {
		if (currentSelectedFragment != null) {
			if (currentSelectedFragment instanceof EventMapFragment) {
				((EventMapFragment) currentSelectedFragment)
						.setEventBeansList(mEventBeans);
			} else if (currentSelectedFragment instanceof EventListFragment) {
				((EventListFragment) currentSelectedFragment)
						.setEventBeansList(mEventBeans);
			}
		}
	}

	@Override
	public void onEventTabSelected(int tabIndex, Object extra) {
		setSelected(tabIndex);
	}
}
