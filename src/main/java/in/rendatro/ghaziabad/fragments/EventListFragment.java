/*
 * Shows events as an animated grid and opens an event's details when a cell is tapped. The owning
 * fragment pushes events in through setEventBeansList, which swaps the list reference and
 * refreshes the adapter. The adapter exists from onCreate on, but the grid receives it, wrapped in
 * two animation adapters, only when onViewCreated's delayed post runs. eventAttendStatus sends an
 * attendance change through NetworkCall, with this fragment as the calling object and the row
 * index carried as the request extra.
 */
package in.rendatro.ghaziabad.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.rendatro.ghaziabad.adater.EventAdapter;
import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.Logger;
import in.rendatro.ghaziabad1.EventDetailActivity;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class EventListFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private GridView eventsGridView;
	private EventAdapter eventAdapter;
	private List<EventBean> eventBeansList = new ArrayList<EventBean>();
	private UserPrefrence mPrefrence;
	private Dialog dialog;
	
	private NetworkCall networkCall;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Built in onCreate from the current list field, so setEventBeansList can reach it even
		// before any view exists.
		eventAdapter = new EventAdapter(getActivity(), eventBeansList, this);
		mPrefrence=new UserPrefrence(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v=inflater.inflate(R.layout.frag_events_grid, container, false);
		eventsGridView=(GridView)v.findViewById(R.id.eventsGrid);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		eventsGridView.setOnItemClickListener(this);
		SwingRightInAnimationAdapter swingRightInAnimationAdapter=new SwingRightInAnimationAdapter(eventAdapter);
		swingRightInAnimationAdapter.setInitialDelayMillis(150);
		// The bottom-in wrapper wraps the right-in one, and each gets a 150 ms initial delay.
		final SwingBottomInAnimationAdapter swingBottomInAnimationAdapter=new SwingBottomInAnimationAdapter(swingRightInAnimationAdapter);
		swingBottomInAnimationAdapter.setInitialDelayMillis(150);
		swingBottomInAnimationAdapter.setAbsListView(eventsGridView);	
		// The grid has no adapter until this post runs 100 ms later. Data set before then still
		// lands in eventAdapter, which the wrapper chain reads once it is attached.
		eventsGridView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				eventsGridView.setAdapter(swingBottomInAnimationAdapter);
				
			}
		}, 100);
		super.onViewCreated(view, savedInstanceState);
	}

	public List<EventBean> getEventBeansList() {
		return eventBeansList;
	}

	/**
	 * Keeps the caller's list itself, not a copy. If this runs before onCreate, the adapter built
	 * there picks up this list.
	 */
	public void setEventBeansList(List<EventBean> eventBeanList) {
		this.eventBeansList = eventBeanList;
		if (eventAdapter != null) {
			eventAdapter.setList(eventBeansList);
			eventAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(getActivity(),EventDetailActivity.class);
		// The position is looked up through eventAdapter. The id travels under the "eventId"
		// extra, the same key the map view uses.
		intent.putExtra("eventId", eventAdapter.getItem(position).getEventId());
		startActivity(intent);
	}

	/**
	 * Shows an image full screen in a cancellable dialog with a zoomable PhotoView. The local
	 * dialog hides the dialog field, and the cross button cancels it.
	 */
	private void showArticleImage(String url) {
		final Dialog dialog = new Dialog(getActivity(),R.style.transparent_background_dialog);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.fullview_of_animation);
		final PhotoView mImage = (PhotoView) dialog
				.findViewById(R.id.phv_imageView_article);
		final Button btnCross = (Button) dialog.findViewById(R.id.cross);
		ImageLoader.getInstance().displayImage(url, mImage);
		btnCross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	/**
	 * The list index goes into the request extra so the response can be tied back to its grid row.
	 * Any exception, such as a JSON error or getResources on a detached fragment, is printed and
	 * swallowed, so the caller gets no signal.
	 */
	public void eventAttendStatus(int listIndex, String eventId,
			int attendestatus) {
		try {
			RequestBean request = new RequestBean();
			request.setActivity(getActivity());
			request.setCallingClassObject(this);
			request.setMethodName("eventattende");
			request.setLoadingMessage(getResources().getString(R.string.loading));
			request.setLoader(true);
			JSONObject obj = new JSONObject();
			obj.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
			obj.put("event_id", eventId);
			obj.put("event_attend_status", attendestatus);
			obj.put("user_id",mPrefrence.getUserId());
			request.setExtra(listIndex);
			// log the request without the access key
			JSONObject logObj = new JSONObject(obj.toString());
			// Removing the key from this reparsed copy leaves obj, which is what gets sent,
			// unchanged.
			logObj.remove("service_access_key");
			Logger.error("####################" + logObj.toString());
			request.setJsonObject(obj);
			networkCall=new NetworkCall(request);
		    networkCall.execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
}
