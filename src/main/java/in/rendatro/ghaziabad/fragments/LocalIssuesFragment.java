/*
 * Issues tab shell. Each time its view is created, it registers itself with the host activity for
 * the create and filter buttons. It shows the popular or the recent issue fragment in a child
 * container, and the two state fields decide what is shown. currentSelectedFrag is the tab on
 * screen, and mCategoryId is the filter handed to each new tab fragment. Creating an issue needs a
 * signed-in user and reloads the list on result 100. Filtering fetches the categories, shows a
 * picker and reopens the recent tab with the chosen id.
 */
package in.rendatro.ghaziabad.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import in.rendatro.ghaziabad.bean.CategoryBean;
import in.rendatro.ghaziabad.bean.CategoryList;
import in.rendatro.ghaziabad.listener.OnCreateButtonClickListener;
import in.rendatro.ghaziabad.listener.OnFilterButtonClickListener;
import in.rendatro.ghaziabad.network.NetworkCall;
import in.rendatro.ghaziabad.network.NetworkUtils;
import in.rendatro.ghaziabad.network.RequestBean;
import in.rendatro.ghaziabad.prefs.UserPrefrence;
import in.rendatro.ghaziabad.utils.ToastUtils;
import in.rendatro.ghaziabad1.CreateIssueActivity;
import in.rendatro.ghaziabad1.R;
import in.rendatro.ghaziabad1.SignInActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the popular and recent issue tabs and handles the activity's create and filter buttons.
 * The filter's category goes to the recent tab as its "category" argument.
 */
public class LocalIssuesFragment extends BaseFragment implements OnCreateButtonClickListener, OnFilterButtonClickListener {

	private Button btnPopular, btnRecent;
	private Fragment mFragment;
	private UserPrefrence mPreferences;
	private AlertDialog mCategoryDialog;
	/**
	 * 0 means no tab is shown. Setting it back to 0 makes the next setSelected replace the
	 * fragment even when the same tab is already showing.
	 */
	private int currentSelectedFrag = 0;
	/**
	 * 0 means all categories. The value persists, so later tab switches, popular included, keep
	 * passing the last pick.
	 */
	private int mCategoryId = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mPreferences = getBaseActivity().getUserPref();
		View v = inflater.inflate(R.layout.frag_local_issues, container, false);
		// From here on, the activity's create and filter buttons call back into this fragment.
		getBaseActivity().setOnCreateButtonClickListener(this);
		getBaseActivity().setOnFilterButtonClickListener(this);
		btnPopular = (Button) v.findViewById(R.id.btnPopular);
		btnRecent = (Button) v.findViewById(R.id.btnRecent);
		btnPopular.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelected(1);
			}
		});
		btnRecent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelected(2);
			}
		});
		// Popular opens first; since currentSelectedFrag starts at 0, the replacement always
		// happens.
		setSelected(1);
		return v;
	}

	/**
	 * 1 is popular and 2 is recent. Selecting the active tab again does nothing.
	 */
	private void setSelected(int tabIndex) {
		if (currentSelectedFrag != tabIndex) {
			btnPopular.setBackgroundColor(getResources().getColor(tabIndex == 1 ? R.color.socialActive : R.color.socialNormal));
			btnRecent.setBackgroundColor(getResources().getColor(tabIndex == 2 ? R.color.socialActive : R.color.socialNormal));
			// A new fragment is built on every switch, so the tab reloads from the server instead
			// of keeping its earlier list.
			mFragment = tabIndex == 1 ? new PopularIssuesFragment() : new RecentIssuesFragment();
			Bundle args = new Bundle();
			args.putInt("category", mCategoryId);
			mFragment.setArguments(args);
			getChildFragmentManager().beginTransaction().replace(R.id.fl_fragContainer, mFragment).commit();
			// Runs the replacement now rather than later, so mFragment is attached before
			// onActivityResult or a later switch uses it.
			getChildFragmentManager().executePendingTransactions();
			currentSelectedFrag = tabIndex;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100: an issue was created, or its details were seen; the shown list (popular is a
		// RecentIssuesFragment too) reloads from the start.
		if (resultCode == Activity.RESULT_OK && requestCode == 100 && mFragment instanceof RecentIssuesFragment) {
			// Offline, the shown list is left as it was and a toast is shown.
			if (NetworkUtils.isInternetOn(getActivity())) {
				((RecentIssuesFragment) mFragment).resetPage();
				((RecentIssuesFragment) mFragment).LocalIssueListWS();
			} else {
				ToastUtils.showToast(getActivity(), R.string.internet_error, 2000);
			}
		}
	}

	@Override
	public void onCreateButtonClick(int tabIndex, Object object) {
		// A signed-out user goes to sign-in with no result awaited, so no reload follows.
		if (mPreferences.getIsLogin()) {
			// Starting from the fragment sends the result to this fragment's onActivityResult,
			// where code 100 is checked.
			startActivityForResult(new Intent(getActivity(), CreateIssueActivity.class), 100);
		} else {
			startActivity(new Intent(getActivity(), SignInActivity.class));
		}
	}

	/**
	 * Code 1 asks for the categories to pick from; 2 (menu) and 3 (profile) close the picker.
	 */
	@Override
	public void onFilterButtonClick(int code, Object object) {
		// A fresh category request goes out on every tap, so the picker always shows the server's
		// current list.
		if (code == 1) {
			if (NetworkUtils.isInternetOn(getActivity())) {
				categoryListWS();
			} else {
				ToastUtils.showToast(getActivity(), R.string.internet_error, 2000);
			}
		} else if (mCategoryDialog != null) {
			mCategoryDialog.dismiss();
		}
	}

	private void categoryListWS() {
		RequestBean mRequestBean = new RequestBean();
		mRequestBean.setActivity(getActivity());
		mRequestBean.setCallingClassObject(this);
		mRequestBean.setMethodName("categorylist");
		mRequestBean.setLoadingMessage(getResources().getString(R.string.loading));
		mRequestBean.setLoader(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("service_access_key", "YOUR_SERVICE_ACCESS_KEY");
		mRequestBean.setMap(map);
		new NetworkCall(mRequestBean).execute("");
	}

	/**
	 * Shows "All" and the categories; a pick reloads the recent tab with that category (0: all).
	 */
	public void categoryListResponse(CategoryList categoryList) {
		// A failed reply ends here with no dialog and no message.
		if (categoryList.getError_code() != 1) {
			return;
		}
		final ArrayList<CategoryBean> beans = categoryList.getmCategoryBeans();
		// One slot longer than the categories, because "All" takes index 0. With 3 categories
		// there are 4 names, and tapping index 2 picks beans.get(1).
		String[] names = new String[beans.size() + 1];
		names[0] = getString(R.string.all_categories);
		for (int i = 0; i < beans.size(); i++) {
			names[i + 1] = beans.get(i).getCategoryName();
		}
		mCategoryDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.filter_by_category)
				.setItems(names, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The category id must be numeric, or parseInt throws
						// NumberFormatException.
						mCategoryId = which == 0 ? 0 : Integer.parseInt(beans.get(which - 1).getCategoryId());
						// If recent is showing and category 5 is picked, the reset to 0 makes
						// setSelected(2) build a new RecentIssuesFragment with category 5.
						currentSelectedFrag = 0;
						setSelected(2);
					}
				}).show();
	}
}
