// A plain stand-in for the Google Maps Android API, which is not served by any registry.
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng mPosition;
	private final String mTitle;
	private final String mSnippet;

	// made by GoogleMap.addMarker
	public Marker(MarkerOptions options) {
		mPosition = options.getPosition();
		mTitle = options.getTitle();
		mSnippet = options.getSnippet();
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}

	public LatLng getPosition() {
		return mPosition;
	}
}
