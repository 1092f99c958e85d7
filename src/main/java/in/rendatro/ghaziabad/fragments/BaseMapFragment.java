/*
 * Ties a map fragment's view to its GoogleMap. The subclass's layout must contain a MapView with
 * id map, or the cast and getMap call fail. setUpMap is called each time the view is created,
 * after googleMap has been assigned.
 */
package in.rendatro.ghaziabad.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import in.rendatro.ghaziabad1.R;

/**
 * A fragment whose view holds the map view (id map); once the view exists the map is taken from
 * it and setUpMap is called.
 */
public abstract class BaseMapFragment extends BaseFragment {
	protected GoogleMap googleMap;

	protected abstract void setUpMap();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		googleMap = ((MapView) view.findViewById(R.id.map)).getMap();
		setUpMap();
	}
}
