/*
 * Loads one event with "eventdetail" and lets a signed-in user mark attendance with
 * "eventattende"; both requests go through eventWS and NetworkCall. NetworkCall answers on
 * HandleEventDetailResponse, which fills the text, image and attendee grid. It also answers on
 * HandleEventAttendeStatusResponse, which shows the returned status and starts a fresh detail
 * request. mEventId is read once from the intent and is sent with every request.
 */
package in.rendatro.ghaziabad1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.adater.AttendeImageAdapter;
import in.rendatro.ghaziabad.bean.CommonBean;
import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event from the "eventId" extra: its details, the user's attend status and its attendees.
 */
public class EventDetailActivity extends Activity implements View.OnClickListener {
	private UserPrefrence mPrefrence;
	private String mEventId;
	private TextView mTitle, mDesc, mDate, mAttendStatus;
	private ImageView mEventImage;
	private GridView mAttendeesGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_event_detail);
		mPrefrence = new UserPrefrence(this);
		mEventId = getIntent().getStringExtra("eventId");
		mTitle = (TextView) findViewById(R.id.tv_eventTitle);
		mDesc = (TextView) findViewById(R.id.tv_eventDesc);
		mDate = (TextView) findViewById(R.id.tv_eventDate);
		mAttendStatus = (TextView) findViewById(R.id.tv_attendStatus);
		mEventImage = (ImageView) findViewById(R.id.iv_eventImage);
		mAttendeesGrid = (GridView) findViewById(R.id.gv_attendees);
		findViewById(R.id.btn_attend).setOnClickListener(this);
		findViewById(R.id.btn_notAttend).setOnClickListener(this);
		findViewById(R.id.bckButton).setOnClickListener(this);
		// The details load straight away, whether or not anyone is signed in.
		eventWS("eventdetail", null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bckButton) {
			onBackPressed();
		} else if (!mPrefrence.getIsLogin()) {
			startActivity(new Intent(this, SignInActivity.class));
		} else {
			// The attend button sends 1 and the not-attend button sends 0.
			eventWS("eventattende", v.getId() == R.id.btn_attend ? 1 : 0);
		}
	}

	/** "eventdetail" when attendStatus is null, else "eventattende" with that status. */
	private void eventWS(String methodName, Integer attendStatus) {
		// This is checked before the request is built, so a tap while offline only shows a toast.
		if (!NetworkUtils.isInternetOn(this)) {
			ToastUtils.showToast(this, R.string.internet_error, 2000);
			return;
		}
		try {
			RequestBean request = new RequestBean();
			request.setActivity(this);
			request.setCallingClassObject(this);
			request.setMethodName(methodName);
			request.setLoadingMessage(getResources().getString(R.string.loading));
			request.setLoader(true);
			JSONObject obj = new JSONObject();
			obj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
			obj.put("event_id", mEventId);
			// The detail call leaves event_attend_status out instead of sending a value.
			if (attendStatus != null) {
				obj.put("event_attend_status", attendStatus);
			}
			// The user id is sent on both calls; when nobody is signed in it is UserPrefrence's
			// empty default.
			obj.put("user_id", mPrefrence.getUserId());
			request.setExtra(0);
			request.setJsonObject(obj);
			new NetworkCall(request).execute("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showStatus(String status) {
		// Only the string "1" reads as attending; any other value, null included, shows not
		// attending.
		mAttendStatus.setText("1".equals(status) ? R.string.event_attending : R.string.event_not_attending);
	}

	public void HandleEventDetailResponse(EventBean eventBean) {
		// Any code other than 1 shows the server's message and leaves the views as they were.
		if (eventBean.getError_code() != 1) {
			ToastUtils.showToast(this, "" + eventBean.getResponse_string(), 2000);
			return;
		}
		mTitle.setText(eventBean.getEventtitle());
		mDesc.setText(eventBean.getEventDesc());
		mDate.setText(eventBean.getEventDate());
		ImageLoader.getInstance().displayImage("http://portal.example/" + eventBean.getEvent_Image(), mEventImage);
		showStatus(eventBean.getAttendStatus());
		mAttendeesGrid.setAdapter(new AttendeImageAdapter(this, eventBean.getAttendees()));
	}

	/** Shows the new status and reloads the attendees. */
	public void HandleEventAttendeStatusResponse(CommonBean commonBean) {
		if (commonBean.getError_code() == 1) {
			// Shows the status the server returned in data, not the button that was pressed.
			showStatus(commonBean.getData());
			// This starts a second round trip, and the grid changes only when that response
			// arrives.
			eventWS("eventdetail", null);
		}
		// The message shows for every outcome, after any reload has been started.
		ToastUtils.showToast(this, "" + commonBean.getResponse_string(), 2000);
	}
}
