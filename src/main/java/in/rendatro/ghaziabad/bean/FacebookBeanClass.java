/*
 * Fields are filled from post JSON by FacebookFeedsAsynctask and from table rows by
 * DatabaseHelper.
 */
package in.rendatro.ghaziabad.bean;

import java.io.Serializable;

/**
 * One post of the page feed.
 */
public class FacebookBeanClass implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * nextPageToken is the after cursor of the page the post arrived in, or "" when that page had
	 * no paging.
	 */
	private String id, text, time, picture, nextPageToken;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getNextPageToken() {
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}
}
