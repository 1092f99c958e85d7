// A plain stand-in for the Google Maps Android API, which is not served by any registry.
// A plain view with a solid background that holds one GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final GoogleMap mGoogleMap = new GoogleMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A flat fill stands where the Maps API draws map tiles.
		setBackgroundColor(0xFFE5E3DF);
	}

	public GoogleMap getMap() {
		return mGoogleMap;
	}
}
