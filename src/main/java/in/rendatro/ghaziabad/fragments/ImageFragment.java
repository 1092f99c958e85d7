/*
 * Inflates frag_image and does nothing else: it keeps no state and makes no requests. The picture
 * itself comes from the layout.
 */
package in.rendatro.ghaziabad.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.rendatro.ghaziabad1.R;

/**
 * The info screen: the office's picture.
 */
public class ImageFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_image, container, false);
	}
}
