/*
 * Both HomeFragment and LocalImpactFragment hand lists of this type to ArticleAdapter, so one row
 * layout serves both screens. All values are strings stored as given, and date is not parsed. The
 * getters and setters start with lowercase "getlocal" and "setlocal", so code looking for the
 * usual getLocal form will not find them.
 */
package in.rendatro.ghaziabad.bean;

import java.io.Serializable;

/**
 * One local impact article or home item.
 */
public class LocalListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String localListId, localListTitle, localListDescription, localListImage, date;

	public String getlocalListId() {
		return localListId;
	}

	public void setlocalListId(String localListId) {
		this.localListId = localListId;
	}

	public String getlocalListTitle() {
		return localListTitle;
	}

	public void setlocalListTitle(String localListTitle) {
		this.localListTitle = localListTitle;
	}

	public String getlocalListDescription() {
		return localListDescription;
	}

	public void setlocalListDescription(String localListDescription) {
		this.localListDescription = localListDescription;
	}

	public String getlocalListImage() {
		return localListImage;
	}

	public void setlocalListImage(String localListImage) {
		this.localListImage = localListImage;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
