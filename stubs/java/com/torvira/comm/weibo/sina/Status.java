package com.torvira.comm.weibo.sina;

import java.util.Date;

/**
 * Stand-in for the Sina weibo client's status (a sign-in service, not available): the echoed text
 * with its id, author and time; no pictures, no retweet.
 */
public class Status {

	private final long id;
	private final String text;
	private final User user;
	private final String createdAt = new Date().toString();

	Status(long id, String text, User user) {
		this.id = id;
		this.text = text;
		this.user = user;
	}

	public long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public User getUser() {
		return user;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getSource() {
		return "";
	}

	public String getThumbnail_pic() {
		return null;
	}

	public String getBmiddle_pic() {
		return null;
	}

	public RetweetDetails getRetweetDetails() {
		return null;
	}
}
