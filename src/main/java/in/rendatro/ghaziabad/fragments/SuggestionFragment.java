/*
 * Hosts the popular and recent suggestion lists as two tabs that swap a child fragment into
 * fl_fragContainer, and answers the host activity's create button. onCreateView registers this
 * fragment as that button's listener and opens the popular tab. When a logged-in user presses
 * create, it starts CreateSuggestionActivity with request code 100. When that returns RESULT_OK,
 * onActivityResult resets paging on whichever list mFragment holds and reloads it, or shows a
 * connection toast when offline. Users who are not logged in are sent to SignInActivity instead.
 */
package in.rendatro.ghaziabad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import in.rendatro.ghaziabad.listener.OnCreateButtonClickListener;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.CreateSuggestionActivity;
import in.rendatro.ghaziabad1.R;
import in.rendatro.ghaziabad1.SignInActivity;

public class SuggestionFragment extends BaseFragment implements OnCreateButtonClickListener{

	 private Button btnPopular,btnRecent;
	 private FrameLayout fragContainer;
	 /**
	  * Child now shown; onActivityResult checks its type to decide which list to reload.
	  */
	 private Fragment mFragment;
	 private String LOADED_FRAGMENT_TAG;
	 private UserPrefrence mPreferences;

	 /**
	  * 0 means no tab is loaded in the current view yet, so its first setSelected(1) always loads
	  * the popular list.
	  */
	 private int currentSelectedFrag = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mPreferences = getBaseActivity().getUserPref();
		View v=inflater.inflate(R.layout.frag_local_issues, container, false);
		// Makes this fragment receive the activity's create button presses through
		// onCreateButtonClick.
		getBaseActivity().setOnCreateButtonClickListener(this);
		fragContainer=(FrameLayout)v.findViewById(R.id.fl_fragContainer);
		btnPopular=(Button)v.findViewById(R.id.btnPopular);
		btnRecent=(Button) v.findViewById(R.id.btnRecent);
		btnPopular.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setSelected(1);
			}
		});
		btnRecent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSelected(2);
				
			}
		});
		// The field keeps its value when only the view is rebuilt, so resetting it here makes the
		// next call load a child into the new frame.
		currentSelectedFrag = 0;
		setSelected(1);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void setSelected(int tabIndex) {

		// A press on the tab already shown does nothing, so that list keeps its loaded state.
		if (currentSelectedFrag != tabIndex) {
			switch (tabIndex) {
			case 1:
				btnPopular.setBackgroundColor(getResources().getColor(R.color.socialActive));
				btnRecent.setBackgroundColor(getResources().getColor(R.color.socialNormal));
				LoadFragment(tabIndex);
				break;

			case 2:
				btnPopular.setBackgroundColor(getResources().getColor(R.color.socialNormal));
				btnRecent.setBackgroundColor(getResources().getColor(R.color.socialActive));
				LoadFragment(tabIndex);
				break;

			default:
				break;
			}
			currentSelectedFrag = tabIndex;
		}

	}
	private void LoadFragment(int tabIndex) {

		// The child manager keeps the lists inside this fragment. replace swaps out the old child,
		// and executePendingTransactions attaches the new one, so mFragment is attached by the
		// time this method returns.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();

		if (tabIndex == 1) {
			mFragment = new PopularSuggestionFragment();
			LOADED_FRAGMENT_TAG = "PopularSuggestionFragment";

		} else if (tabIndex == 2) {
			mFragment = new RecentSuggestionFragment();
			LOADED_FRAGMENT_TAG = "RecentSuggestionFragment";

		}

		ft.replace(R.id.fl_fragContainer, mFragment, LOADED_FRAGMENT_TAG);
		ft.commit();
		getChildFragmentManager().executePendingTransactions();

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 100: a suggestion was created, reload the visible list
			if (requestCode == 100) {
				// resetPage runs before LocalIssueListWS in both branches, so the reload starts
				// from the reset paging state rather than continuing from the old one.
				if(mFragment instanceof RecentSuggestionFragment){
					// With no connection, nothing is requested and the old list stays on screen.
					if (NetworkUtils.isInternetOn(getActivity())) {
						((RecentSuggestionFragment) mFragment).resetPage();
						((RecentSuggestionFragment) mFragment).LocalIssueListWS();
					}
					else {
						ToastUtils.showToast(getActivity(), R.string.internet_error, 2000);
					}
					
				}else if(mFragment instanceof PopularSuggestionFragment){
					if(NetworkUtils.isInternetOn(getActivity())){
					((PopularSuggestionFragment) mFragment).resetPage();
					((PopularSuggestionFragment) mFragment).LocalIssueListWS();
					}
					else {
						ToastUtils.showToast(getActivity(), R.string.internet_error, 2000);
					}
				}
			}
		}
	}

	@Override
	public void onCreateButtonClick(int tabIndex, Object object) {
		if (mPreferences.getIsLogin()) {
			Intent intent = new Intent(getActivity(), CreateSuggestionActivity.class);
			startActivityForResult(intent,100);
		} else {
			Intent intent = new Intent(getActivity(),SignInActivity.class);
			startActivity(intent);
		}
		
	}
}
