/*
 * Fetches the signed-in user's messages through NetworkCall when the view is created, then lists
 * them. The request names this fragment as its calling object. HandleMsgListResponse takes the
 * parsed MessageList, swaps it in and tells the adapter to redraw. The adapter reads mMessageBeans
 * directly, so that field and the notify call must change together. refresh() only repeats the
 * same request.
 */
package in.rendatro.ghaziabad.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.rendatro.ghaziabad.bean.MessageBean;
import in.rendatro.ghaziabad.bean.MessageList;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.NotificationDetail;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The office's messages for the user, unread ones in bold orange; a tap opens NotificationDetail.
 */
public class NotificationFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Replaced as a whole by each successful reply rather than appended to. It starts empty, so
	 * the adapter reports zero rows until the first reply arrives.
	 */
	private ArrayList<MessageBean> mMessageBeans = new ArrayList<MessageBean>();
	/**
	 * Created at field initialisation so it already exists when onCreateView attaches it to the
	 * list.
	 */
	private MessageAdapter mMessageAdapter = new MessageAdapter();
	private UserPrefrence mPreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.frag_notification, container, false);
		// Must be set before messageListWS runs, because the request reads the user id from it.
		mPreferences = new UserPrefrence(getActivity());
		ListView mMsgList = (ListView) mView.findViewById(R.id.lv_notification);
		mMsgList.setAdapter(mMessageAdapter);
		mMsgList.setOnItemClickListener(this);
		messageListWS();
		return mView;
	}

	/**
	 * Sends message_list as a JSON body with the user id and asks for the loading dialog. Any
	 * exception while building or starting the call is only printed, and the current list stays as
	 * it was.
	 */
	private void messageListWS() {
		try {
			RequestBean mRequestBean = new RequestBean();
			mRequestBean.setActivity(getActivity());
			mRequestBean.setCallingClassObject(this);
			mRequestBean.setMethodName("message_list");
			mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
			mRequestBean.setLoader(true);
			JSONObject json = new JSONObject();
			json.put("service_access_key", "SERVICE_ACCESS_KEY");
			json.put("user_id", mPreferences.getUserId());
			mRequestBean.setJsonObject(json);
			new NetworkCall(mRequestBean).execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Reloads the list, e.g. after a message has been read. */
	public void refresh() {
		messageListWS();
	}

	public void HandleMsgListResponse(MessageList msgList) {
		// Error code 1 is success. Any other code keeps the old list and shows the server's
		// message, but only while the fragment is attached, because getActivity() would otherwise
		// be null.
		if (msgList.getError_code() == 1) {
			mMessageBeans = msgList.getmMessageBeans();
			mMessageAdapter.notifyDataSetChanged();
		} else if (isAdded()) {
			ToastUtils.showToast(getActivity(), "" + msgList.getResponse_string(), 2000);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), NotificationDetail.class);
		// The bean travels as an intent extra, so MessageBean has to be Serializable or Parcelable
		// for putExtra to accept it.
		intent.putExtra("messageBean", mMessageBeans.get(position));
		getActivity().startActivity(intent);
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMessageBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessageBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; rows have no stable ids of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_notification_item, parent, false);
			}
			MessageBean bean = mMessageBeans.get(position);
			// Anything other than the exact string "1" counts as unread, including null or empty.
			// parseMsgListWS defaults a missing read_status to "0", so such a message shows as
			// unread.
			boolean unread = !"1".equals(bean.getReadStatus());
			TextView title = (TextView) convertView.findViewById(R.id.tv_msgTitle);
			title.setText(bean.getTitle());
			// Both branches set the typeface and the colour, because a recycled row would
			// otherwise keep the previous row's style.
			title.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
			title.setTextColor(parent.getResources().getColor(unread ? R.color.orange : R.color.msg_read));
			((TextView) convertView.findViewById(R.id.tv_msgText)).setText(bean.getText());
			((TextView) convertView.findViewById(R.id.tv_msgDate)).setText(bean.getDate());
			return convertView;
		}
	}
}
