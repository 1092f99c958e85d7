/*
 * Home screen reply: the common reply fields plus the items. The items are LocalListBeans, the
 * same type that the local impact list uses.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

public class HomeScreenBean extends CommonBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<LocalListBean> mHomeBeans = new ArrayList<LocalListBean>();

	public ArrayList<LocalListBean> getmHomeBeans() {
		return mHomeBeans;
	}

	public void setmHomeBeans(ArrayList<LocalListBean> mHomeBeans) {
		this.mHomeBeans = mHomeBeans;
	}
}
