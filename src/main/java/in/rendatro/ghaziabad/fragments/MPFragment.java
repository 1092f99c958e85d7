/*
 * Shows a list of names read from a string-array resource in a plain one-line list. Nothing is
 * fetched, so the list is the same on every visit.
 */
package in.rendatro.ghaziabad.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.rendatro.ghaziabad1.R;

/**
 * The constituency's MPs, from the mp_list string-array.
 */
public class MPFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_mps, container, false);
		ListView mMPList = (ListView) v.findViewById(R.id.lv_mps);
		// android.R.layout.simple_list_item_1 holds a single TextView, so each array entry becomes
		// one row as-is.
		mMPList.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.mp_list)));
		return v;
	}
}
