// A plain stand-in for the Google Maps Android API, which is not served by any registry.
package com.google.android.gms.maps;

public class UiSettings {

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		// no controls are drawn
	}

	public void setCompassEnabled(boolean enabled) {
		// no compass is drawn
	}
}
