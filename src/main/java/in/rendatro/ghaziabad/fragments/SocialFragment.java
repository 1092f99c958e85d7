/*
 * Hosts two tabs that swap a Facebook or a Twitter feed fragment into the fl_fragContainer frame,
 * one child at a time. onCreateView wires both buttons to setSelected and opens the Facebook tab.
 * setSelected recolors the buttons and calls LoadFragment only when the requested tab differs from
 * currentSelectedFrag. LoadFragment then fills the frame with a freshly created child fragment.
 */
package in.rendatro.ghaziabad.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad1.R;

public class SocialFragment extends BaseFragment{

	private UserPrefrence mPreferences;
	private Button fbButon,twButton;
	private FrameLayout fragContainer;
	private Fragment mFragment;
	private String LOADED_FRAGMENT_TAG;

	/**
	 * Tab now shown: 0 before any load, 1 for Facebook, 2 for Twitter.
	 */
	private int currentSelectedFrag = 0;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mPreferences = getBaseActivity().getUserPref();
		View v=inflater.inflate(R.layout.frag_social, container, false);
		fragContainer=(FrameLayout) v.findViewById(R.id.fl_fragContainer);
		fbButon=(Button) v.findViewById(R.id.btnFacebook);
		twButton=(Button) v.findViewById(R.id.btnTwitter);
		twButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setSelected(2);
				
			}
		});
		fbButon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSelected(1);
				
			}
		});
		setSelected(1);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void setSelected(int tabIndex) {

		// Pressing the tab already shown does nothing, so its feed is not created again.
		if (currentSelectedFrag != tabIndex) {
			switch (tabIndex) {
			case 1:
				twButton.setBackgroundColor(getResources().getColor(R.color.socialNormal));
				fbButon.setBackgroundColor(getResources().getColor(R.color.fbActive));
				LoadFragment(tabIndex);
				break;

			case 2:
				twButton.setBackgroundColor(getResources().getColor(R.color.twActive));
				fbButon.setBackgroundColor(getResources().getColor(R.color.socialNormal));
				LoadFragment(tabIndex);
				break;

			default:
				break;
			}
			// Stored for any index that differs, though only 1 and 2 load a fragment.
			currentSelectedFrag = tabIndex;
		}

	}
	private void LoadFragment(int tabIndex) {

		// Uses the child manager so the feeds live inside this fragment's view.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();

		if (tabIndex == 1) {
			mFragment = new FaceBookFeedsFragment();
			LOADED_FRAGMENT_TAG = "FaceBookFeedsFragment";

		} else if (tabIndex == 2) {
			mFragment = new TwitterFeedsFragment();
			LOADED_FRAGMENT_TAG = "TwitterFeedsFragment";

		}

		// replace removes the child now in the frame before adding the new one, so only one feed
		// is attached at a time.
		ft.replace(R.id.fl_fragContainer, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		// Runs the commit at once, so the new child is attached before this method returns rather
		// than on a later pass of the main loop.
		getChildFragmentManager().executePendingTransactions();

	}

}
