package in.rendatro.ghaziabad.fragments;

import in.rendatro.ghaziabad.bean.LocalList;

public class LocalImpactFragment extends BaseFragment {
	public void HandlelocalListResponse(LocalList localList) {
	}
}
