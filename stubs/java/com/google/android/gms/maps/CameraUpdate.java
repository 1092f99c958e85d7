// A plain stand-in for the Google Maps Android API, which is not served by any registry.
// Keeps the bounds it was made for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

	private final LatLngBounds mBounds;

	CameraUpdate(LatLngBounds bounds) {
		mBounds = bounds;
	}

	public LatLngBounds getBounds() {
		return mBounds;
	}
}
