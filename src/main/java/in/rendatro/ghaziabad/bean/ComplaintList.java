/*
 * Issue list reply: the common reply fields plus the issues. The list starts empty rather than
 * null, so a reply without issues reads as size 0.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

public class ComplaintList extends CommonBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<ComplaintBean> mComplaintBeans = new ArrayList<ComplaintBean>();

	public ArrayList<ComplaintBean> getmComplaintBeans() {
		return mComplaintBeans;
	}

	public void setmComplaintBeans(ArrayList<ComplaintBean> mComplaintBeans) {
		this.mComplaintBeans = mComplaintBeans;
	}
}
