package in.rendatro.ghaziabad.fragments;

import in.rendatro.ghaziabad.bean.MessageList;

public class NotificationFragment extends BaseFragment {
	public void HandleMsgListResponse(MessageList msgList) {
	}

	public void refresh() {
	}
}
