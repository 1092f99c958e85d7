/*
 * Stores as given the values the server sends for one message.
 */
package in.rendatro.ghaziabad.bean;

import java.io.Serializable;

/**
 * One message from the office; readStatus is "1" once read.
 */
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * readStatus is compared as the string "1", not as a number or a boolean.
	 */
	private String messageId, title, text, date, readStatus;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}
}
