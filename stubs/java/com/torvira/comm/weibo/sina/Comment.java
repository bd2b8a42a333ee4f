package com.torvira.comm.weibo.sina;

/**
 * Stand-in for the Sina weibo client's comment (a sign-in service, not available); the stand-in's
 * comment lists are empty.
 */
public interface Comment {

	long getId();

	String getText();

	User getUser();

	String getSource();

	String getCreatedAt();
}
