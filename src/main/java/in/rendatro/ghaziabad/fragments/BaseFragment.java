/*
 * Gives subclasses their host as a HomeActivity, or null when the host is any other activity or
 * there is none.
 */
package in.rendatro.ghaziabad.fragments;

import android.support.v4.app.Fragment;

import in.rendatro.ghaziabad1.HomeActivity;

public class BaseFragment extends Fragment {

	protected HomeActivity getBaseActivity() {
		return (getActivity() instanceof HomeActivity ? (HomeActivity)getActivity() : null); 
	}
}
