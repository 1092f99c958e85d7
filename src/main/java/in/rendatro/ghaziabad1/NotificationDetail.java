/*
 * Shows a message passed as the "messageBean" extra. If it is not marked read, it tells the server
 * the message was read, with no loading message over the text. A successful reply stores the
 * user's new unread count and broadcasts it so other screens can refresh.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.MessageBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;

import org.json.JSONObject;

/**
 * One message from NotificationFragment; an unread one is marked read on the server.
 */
public class NotificationDetail extends Activity {

	private UserPrefrence mPrefrence;
	private MessageBean mMessageBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notification_detail);
		mPrefrence = new UserPrefrence(this);
		// The extra must be present; the three text views and the read check all read from it.
		mMessageBean = (MessageBean) getIntent().getSerializableExtra("messageBean");
		((TextView) findViewById(R.id.tv_msgTitle)).setText(mMessageBean.getTitle());
		((TextView) findViewById(R.id.tv_msgText)).setText(mMessageBean.getText());
		((TextView) findViewById(R.id.tv_msgDate)).setText(mMessageBean.getDate());
		findViewById(R.id.bckButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The constant comes first, so a null read status counts as unread and is reported.
		if (!"1".equals(mMessageBean.getReadStatus())) {
			readMsgWS();
		}
	}

	private void readMsgWS() {
		try {
			RequestBean mRequestBean = new RequestBean();
			mRequestBean.setActivity(this);
			mRequestBean.setMethodName("read_msg");
			mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
			mRequestBean.setLoader(false);
			JSONObject json = new JSONObject();
			json.put("service_access_key", "SERVICE_ACCESS_KEY");
			json.put("user_id", mPrefrence.getUserId());
			json.put("message_id", mMessageBean.getMessageId());
			mRequestBean.setJsonObject(json);
			new NetworkCall(mRequestBean).execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * data is the user's new unread count; the broadcast redraws HomeActivity's badges and
	 * reloads its notification list.
	 */
	public void ReadMsgResponse(CommonBean commonBean) {
		// A refused reply changes nothing, so the stored count and the other screens keep their
		// old values.
		if (commonBean.getError_code() == 1) {
			// data must be a whole number; parseInt throws on anything else and nothing here
			// catches it.
			mPrefrence.SetUnreadMessageCount(Integer.parseInt(commonBean.getData()));
			Intent intent = new Intent("unread_msg_count");
			intent.putExtra("EXTRA_REFRESH_NOTIFICATION", 1);
			sendBroadcast(intent);
		}
	}
}
