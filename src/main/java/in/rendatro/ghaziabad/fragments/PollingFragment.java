package in.rendatro.ghaziabad.fragments;

import in.rendatro.ghaziabad.bean.PollingBean;
import in.rendatro.ghaziabad.bean.PollingList;

public class PollingFragment extends BaseFragment {
	public void HandlePollingListResponse(PollingList pollingList) {
	}

	public void HandlePollingAddedResponse(PollingBean pollingBean) {
	}
}
