/*
 * Loads the poll list into a ListView and lets the user vote yes or no from each row. Every
 * request goes through send(), which wraps a JSON body in a RequestBean that names this fragment
 * as the receiver. HandlePollingListResponse takes the list and HandlePollingAddedResponse takes a
 * vote's result. A vote result updates the matching poll's percentages in place, so voting from a
 * row does not reload the list. Tapping a row opens the detail screen, and its returning result
 * triggers a full reload.
 */
package in.rendatro.ghaziabad.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.rendatro.ghaziabad.bean.PollingBean;
import in.rendatro.ghaziabad.bean.PollingList;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.PollDetailActivity;
import in.rendatro.ghaziabad1.R;
import in.rendatro.ghaziabad1.SignInActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The polls with their yes and no percentages; votes go out from the list or from
 * PollDetailActivity, and the list reloads when that screen returns.
 */
public class PollingFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * The activity starts the detail screen with this code and passes results on. onActivityResult
	 * reloads the list only when this code comes back.
	 */
	private static final int POLL_DETAIL_REQUEST = 110;
	/**
	 * Replaced by each successful list reply; vote replies edit its elements in place instead.
	 */
	private ArrayList<PollingBean> mPollingBeans = new ArrayList<PollingBean>();
	private PollingAdapter mPollingAdapter = new PollingAdapter();
	private UserPrefrence mPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.frag_polling, container, false);
		mPreferences = new UserPrefrence(getActivity());
		ListView mPollList = (ListView) mView.findViewById(R.id.lv_polling);
		mPollList.setAdapter(mPollingAdapter);
		mPollList.setOnItemClickListener(this);
		PollingListWS();
		return mView;
	}

	private void PollingListWS() {
		// Checked before any request is built. When offline, a toast is shown and the current list
		// stays on screen.
		if (!NetworkUtils.isInternetOn(getActivity())) {
			ToastUtils.showToast(getActivity(), R.string.internet_error, 2000);
			return;
		}
		try {
			JSONObject jsObj = new JSONObject();
			jsObj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
			jsObj.put("user_id", mPreferences.getUserId());
			// A JSONException while building the body is only printed, and nothing is sent.
			send("pollinglist", jsObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws instead of catching so that vote() handles the failure. The answer string is passed
	 * through unchanged.
	 */
	private void addPollingWS(String pollingid, String answer, String userId) throws JSONException {
		JSONObject jsObj = new JSONObject();
		jsObj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		jsObj.put("polling_id", pollingid);
		jsObj.put("user_id", userId);
		jsObj.put("answer", answer);
		send("pollanswer", jsObj);
	}

	/**
	 * Both services share this envelope: a loader dialog with the loading text, a JSON body, and
	 * this fragment as the object that gets the reply.
	 */
	private void send(String methodName, JSONObject jsObj) {
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(getActivity());
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName(methodName);
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(true);
		mRequestBean.setJsonObject(jsObj);
		new NetworkCall(mRequestBean).execute("");
	}

	/**
	 * Answer "1" is yes and "2" is no; only a signed-in user with a connection votes.
	 */
	private void vote(PollingBean bean, String answer) {
		// The order matters. A signed-out user goes to sign-in even when offline, and a vote is
		// sent only when both checks pass.
		if (!mPreferences.getIsLogin()) {
			startActivity(new Intent(getActivity(), SignInActivity.class));
		} else if (!NetworkUtils.isInternetOn(getActivity())) {
			ToastUtils.showToast(getActivity(), R.string.internet_error, 2000);
		} else {
			try {
				addPollingWS(bean.getPollingId(), answer, mPreferences.getUserId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void HandlePollingListResponse(PollingList pollingList) {
		if (pollingList.getError_code() == 1) {
			mPollingBeans = pollingList.getmPollingBeans();
			mPollingAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(getActivity(), "" + pollingList.getResponse_string(), 2000);
		}
	}

	public void HandlePollingAddedResponse(PollingBean pollingBean) {
		if (pollingBean.getError_code() == 1) {
			// Rows are matched by poll id rather than position, so the reply finds its poll even
			// if the list was reloaded in between. A reply for a poll that is no longer listed
			// changes nothing.
			for (PollingBean bean : mPollingBeans) {
				if (bean.getPollingId().equals(pollingBean.getPollingId())) {
					bean.setPollingYes(pollingBean.getPollingYes());
					bean.setPollingNo(pollingBean.getPollingNo());
				}
			}
			mPollingAdapter.notifyDataSetChanged();
		}
		// The server's message is shown for success and failure alike.
		ToastUtils.showToast(getActivity(), "" + pollingBean.getResponse_string(), 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), PollDetailActivity.class);
		intent.putExtra("pollingBean", mPollingBeans.get(position));
		// Started from the activity, which hands the result to this fragment.
		getActivity().startActivityForResult(intent, POLL_DETAIL_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code reloads the list, including a cancelled detail screen.
		if (requestCode == POLL_DETAIL_REQUEST) {
			PollingListWS();
		}
	}

	private class PollingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPollingBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return mPollingBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_polling_item, parent, false);
			}
			// Final so that the click listeners capture this row's bean. The listeners are set
			// again on every getView, so a recycled row votes for the poll it now shows.
			final PollingBean bean = mPollingBeans.get(position);
			((TextView) convertView.findViewById(R.id.tv_pollingQues)).setText(bean.getPollingQues());
			((TextView) convertView.findViewById(R.id.tv_pollingYes)).setText(bean.getPollingYes() + "%");
			((TextView) convertView.findViewById(R.id.tv_pollingNo)).setText(bean.getPollingNo() + "%");
			convertView.findViewById(R.id.btn_pollYes).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					vote(bean, "1");
				}
			});
			convertView.findViewById(R.id.btn_pollNo).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					vote(bean, "2");
				}
			});
			return convertView;
		}
	}
}
