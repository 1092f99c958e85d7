/*
 * One issue or suggestion as the server sends it, with every value kept as a string. It implements
 * Serializable directly rather than through CommonBean, so it carries no reply fields. The fixed
 * serialVersionUID lets a serialized copy be read back by this class even after compatible field
 * changes.
 */
package in.rendatro.ghaziabad.bean;

import java.io.Serializable;

/**
 * One issue or suggestion row.
 */
public class ComplaintBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Counts such as totalLikes and totalComments are strings and must be parsed before any
	 * arithmetic. Up to five image URLs sit in the numbered slots, and any of them may be null
	 * when unset. categoryId matches the category ids that the filter parses to an int.
	 * likedStatus is stored as given, and nothing here interprets it.
	 */
	private String issueId, issueTitle, issueDesc, issueDate, issueImage1, issueImage2, issueImage3, issueImage4, issueImage5, categoryId, userName, userImage, totalLikes, totalComments, likedStatus;

	public String getIssueId() {
		return issueId;
	}

	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}

	public String getIssueTitle() {
		return issueTitle;
	}

	public void setIssueTitle(String issueTitle) {
		this.issueTitle = issueTitle;
	}

	public String getIssueDesc() {
		return issueDesc;
	}

	public void setIssueDesc(String issueDesc) {
		this.issueDesc = issueDesc;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public String getIssueImage1() {
		return issueImage1;
	}

	public void setIssueImage1(String issueImage1) {
		this.issueImage1 = issueImage1;
	}

	public String getIssueImage2() {
		return issueImage2;
	}

	public void setIssueImage2(String issueImage2) {
		this.issueImage2 = issueImage2;
	}

	public String getIssueImage3() {
		return issueImage3;
	}

	public void setIssueImage3(String issueImage3) {
		this.issueImage3 = issueImage3;
	}

	public String getIssueImage4() {
		return issueImage4;
	}

	public void setIssueImage4(String issueImage4) {
		this.issueImage4 = issueImage4;
	}

	public String getIssueImage5() {
		return issueImage5;
	}

	public void setIssueImage5(String issueImage5) {
		this.issueImage5 = issueImage5;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getTotalLikes() {
		return totalLikes;
	}

	public void setTotalLikes(String totalLikes) {
		this.totalLikes = totalLikes;
	}

	public String getTotalComments() {
		return totalComments;
	}

	public void setTotalComments(String totalComments) {
		this.totalComments = totalComments;
	}

	public String getLikedStatus() {
		return likedStatus;
	}

	public void setLikedStatus(String likedStatus) {
		this.likedStatus = likedStatus;
	}
}
