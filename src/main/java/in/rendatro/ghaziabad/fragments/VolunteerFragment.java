package in.rendatro.ghaziabad.fragments;

import in.rendatro.ghaziabad.bean.CommonBean;

public class VolunteerFragment extends BaseFragment {
	public void volunteerResponse(CommonBean commonBean) {
	}
}
