/*
 * Polls reply: the common reply fields plus the polls. The list starts empty rather than null, so
 * a reply without polls reads as size 0.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

public class PollingList extends CommonBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<PollingBean> mPollingBeans = new ArrayList<PollingBean>();

	public ArrayList<PollingBean> getmPollingBeans() {
		return mPollingBeans;
	}

	public void setmPollingBeans(ArrayList<PollingBean> mPollingBeans) {
		this.mPollingBeans = mPollingBeans;
	}
}
