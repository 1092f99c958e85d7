/*
 * Comments reply: the common reply fields plus the comments. The list starts empty rather than
 * null, so a reply with no comments reads as size 0.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

public class CommentList extends CommonBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<CommentBean> mCommentBeans = new ArrayList<CommentBean>();

	public ArrayList<CommentBean> getmCommentBeans() {
		return mCommentBeans;
	}

	public void setmCommentBeans(ArrayList<CommentBean> mCommentBeans) {
		this.mCommentBeans = mCommentBeans;
	}
}
