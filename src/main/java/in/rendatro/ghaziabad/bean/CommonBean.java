/*
 * Base type of every reply bean, so each reply can carry its outcome and can be passed as
 * Serializable, for example in Intent extras.
 */
package in.rendatro.ghaziabad.bean;

import java.io.Serializable;

/**
 * What every reply carries: its code (1 is success), its message, and the one plain value some
 * replies give in "data" (an unread count, a like count, an image URL). exception names a
 * network or parse failure and stays "" otherwise.
 */
public class CommonBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Starts as "" rather than null, so callers can test it with isEmpty.
	 */
	private String exception = "";
	/**
	 * Defaults to 0, which is not the success code 1, so a reply that was never filled in reads as
	 * a failure.
	 */
	private int error_code;
	private String response_string;
	/**
	 * Also starts as "" rather than null, for the same reason as exception.
	 */
	private String data = "";
	private int extraInt;

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getResponse_string() {
		return response_string;
	}

	public void setResponse_string(String response_string) {
		this.response_string = response_string;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getExtraInt() {
		return extraInt;
	}

	public void setExtraInt(int extraInt) {
		this.extraInt = extraInt;
	}
}
