/*
 * Local impact reply: the common reply fields plus the articles. The list starts empty rather than
 * null, so it is always safe to pass on to an adapter.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

public class LocalList extends CommonBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<LocalListBean> mLocalListBeans = new ArrayList<LocalListBean>();

	public ArrayList<LocalListBean> getmLocalListBeans() {
		return mLocalListBeans;
	}

	public void setmLocalListBeans(ArrayList<LocalListBean> mLocalListBeans) {
		this.mLocalListBeans = mLocalListBeans;
	}
}
