package com.torvira.comm.weibo.sina;

/**
 * Stand-in for the Sina weibo client's error (a sign-in service, not available): carries the HTTP
 * status code of the failed call.
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public WeiboException(int statusCode) {
		super("HTTP " + statusCode);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
