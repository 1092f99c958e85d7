/*
 * Draws events as pins on the Google map held by BaseMapFragment and opens an event's details from
 * a pin's info window. Events arrive through setEventBeansList and are drawn at once if the map
 * exists, otherwise when the base class calls setUpMap. Each marker stores its list index as its
 * snippet, which onInfoWindowClick parses back into the event. One shared info window adapter
 * renders every window as a single title view.
 */
package in.rendatro.ghaziabad.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import in.rendatro.ghaziabad.bean.EventBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.Logger;
import in.rendatro.ghaziabad1.EventDetailActivity;
import in.rendatro.ghaziabad1.R;

import java.util.ArrayList;
import java.util.List;

public class EventMapFragment extends BaseMapFragment implements
		GoogleMap.OnInfoWindowClickListener {
	private List<EventBean> eventBeansList = new ArrayList<EventBean>();
	private UserPrefrence mPrefrence;
	private Dialog dialog;
	/**
	 * Returning a view from getInfoWindow replaces the whole default window, so getInfoContents is
	 * not consulted.
	 */
	private GoogleMap.InfoWindowAdapter mInfoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
		private View infoWindow = null;
		private TextView infoWindowTitle = null;

		@Override
		public View getInfoContents(Marker arg0) {
			return null;
		}

		@Override
		public View getInfoWindow(Marker arg0) {
			// Inflated for the first window shown and reused for every marker after that; only the
			// title text changes.
			if (infoWindow == null) {
				infoWindow = getActivity().getLayoutInflater().inflate(
						R.layout.inflate_map_info_window, null, false);
				infoWindowTitle = (TextView) infoWindow
						.findViewById(R.id.tv_mapInfoTitle);
			}
			infoWindowTitle.setText(arg0.getTitle());
			return infoWindow;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mPrefrence = new UserPrefrence(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(R.layout.mapview, container, false);
		return contentView;
	}

	public List<EventBean> getEventBeansList() {
		return eventBeansList;
	}

	/**
	 * With no map yet, the pins are drawn later from setUpMap using this list.
	 */
	public void setEventBeansList(List<EventBean> eventBeansList) {
		this.eventBeansList = eventBeansList;
		if (googleMap != null) {
			addPinsOnMap();
		}
	}

	@Override
	protected void setUpMap() {
		if (googleMap != null) {
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setCompassEnabled(false);
		}
		// Called even when googleMap is null; addPinsOnMap then returns without drawing.
		addPinsOnMap();
	}

	private void addPinsOnMap() {
		// A null or empty list returns before clear, so pins from an earlier list stay on the map.
		if (googleMap == null || eventBeansList == null || eventBeansList.size() == 0
				|| getActivity() == null)
			return;

		// Removes earlier pins so that redrawing for a new list does not stack duplicates.
		googleMap.clear();
		if (eventBeansList.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			boolean hasPin = false;
			final int eventListSize = eventBeansList.size();
			for (int i = 0; i < eventListSize; i++) {
				// An event whose coordinate is empty or not a number gets no pin.
				double markerLati, markerLongi;
				// For example, events with latitudes "28.6" and "" give a pin for index 0 and none
				// for index 1, and the markers keep the snippets of their original indices.
				try {
					markerLati = Double.parseDouble(eventBeansList.get(i).getEventLat());
					markerLongi = Double.parseDouble(eventBeansList.get(i).getEventLon());
				} catch (NumberFormatException e) {
					continue;
				}
				Logger.error("latitude@"+i+"Event "+markerLati);
				Logger.error("longitude@"+i+"Event "+markerLongi);
				// the snippet carries the list index for onInfoWindowClick
				googleMap.addMarker(new MarkerOptions()
						.position(new LatLng(markerLati, markerLongi))
						.title(eventBeansList.get(i).getEventtitle())
						.snippet(i + "")
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.pin)));
				
				// Every drawn pin widens the bounds, so the camera fits all of them.
				builder.include(new LatLng(markerLati, markerLongi));
				hasPin = true;
			}
			// Passing an explicit 480x800 px size with 100 px padding lets the bounds update be
			// built without waiting for the map's layout. Bounds need at least one pin.
			if (hasPin) {
				googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 480, 800,100));
			}
			// Set again on every redraw that has at least one event.
			googleMap.setInfoWindowAdapter(mInfoWindowAdapter);
			googleMap.setOnInfoWindowClickListener(this);
		}

	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		if (!TextUtils.isEmpty(marker.getSnippet())) {
			try {
				// A snippet of "3" selects eventBeansList.get(3) in the current list. A parse
				// error, or an index beyond that list, is printed and the click is ignored.
				int index = Integer.parseInt(marker.getSnippet());
				if (index != -1) {
					EventBean bean = eventBeansList.get(index);
					Intent intent=new Intent(getActivity(),EventDetailActivity.class);
					intent.putExtra("eventId", bean.getEventId());
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
