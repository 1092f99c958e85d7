package in.rendatro.ghaziabad.fragments;

import in.rendatro.ghaziabad.bean.HomeScreenBean;

public class HomeFragment extends BaseFragment {
	public void HandleHomeScreenResponse(HomeScreenBean homeScreen) {
	}
}
