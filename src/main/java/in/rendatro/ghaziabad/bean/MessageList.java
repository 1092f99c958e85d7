/*
 * Messages reply: the common reply fields plus the messages. The list starts empty rather than
 * null, so a reply without messages reads as size 0.
 */
package in.rendatro.ghaziabad.bean;

import java.util.ArrayList;

public class MessageList extends CommonBean {

	private static final long serialVersionUID = 1L;
	private ArrayList<MessageBean> mMessageBeans = new ArrayList<MessageBean>();

	public ArrayList<MessageBean> getmMessageBeans() {
		return mMessageBeans;
	}

	public void setmMessageBeans(ArrayList<MessageBean> mMessageBeans) {
		this.mMessageBeans = mMessageBeans;
	}
}
