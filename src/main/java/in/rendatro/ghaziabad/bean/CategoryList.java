/*
 * Category list reply: the common reply fields plus the categories. The list starts empty rather
 * than null, so a reply that never sets it reads as zero categories.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

public class CategoryList extends CommonBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<CategoryBean> mCategoryBeans = new ArrayList<CategoryBean>();

	public ArrayList<CategoryBean> getmCategoryBeans() {
		return mCategoryBeans;
	}

	public void setmCategoryBeans(ArrayList<CategoryBean> mCategoryBeans) {
		this.mCategoryBeans = mCategoryBeans;
	}
}
