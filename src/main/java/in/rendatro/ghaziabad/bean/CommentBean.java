/*
 * One comment: its id, text and time, and its author's name and image URL. Because it extends
 * CommonBean, each comment also carries the reply fields. It is Serializable through that parent.
 */
package in.rendatro.ghaziabad.bean;

public class CommentBean extends CommonBean {

	private static final long serialVersionUID = 1L;
	/**
	 * All five values are plain strings taken as given; the time is not parsed here.
	 */
	private String commentId, comment, commentTime, userName, userImage;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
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
}
