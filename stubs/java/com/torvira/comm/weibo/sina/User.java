package com.torvira.comm.weibo.sina;

/**
 * Stand-in for the Sina weibo client's user (a sign-in service, not available): id and name; no
 * picture, not verified.
 */
public class User {

	private final String id;
	private final String name;

	User(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getScreenName() {
		return name;
	}

	public String getProfileImageURL() {
		return "";
	}

	public boolean isVerified() {
		return false;
	}
}
