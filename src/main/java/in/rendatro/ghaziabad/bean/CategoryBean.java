/*
 * One category from the category list reply: its id, name and count. The id is kept as a string
 * and parsed to an int when it is used as the issue filter.
 */
package in.rendatro.ghaziabad.bean;

public class CategoryBean {

	private String categoryId, categoryName;
	private int categoryCount;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCategoryCount() {
		return categoryCount;
	}

	public void setCategoryCount(int categoryCount) {
		this.categoryCount = categoryCount;
	}
}
