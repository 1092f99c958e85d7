/*
 * Events reply: the common reply fields plus the events. The list starts empty rather than null,
 * so the getter returns no null for an unfilled reply.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

public class Events extends CommonBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<EventBean> mEventBean = new ArrayList<EventBean>();

	public ArrayList<EventBean> getmEventBean() {
		return mEventBean;
	}

	public void setmEventBean(ArrayList<EventBean> mEventBean) {
		this.mEventBean = mEventBean;
	}
}
