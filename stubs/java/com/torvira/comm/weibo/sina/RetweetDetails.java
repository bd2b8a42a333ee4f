package com.torvira.comm.weibo.sina;

/**
 * Stand-in for the Sina weibo client's retweeted status (a sign-in service, not available); the
 * stand-in's statuses retweet nothing.
 */
public interface RetweetDetails {

	long getRetweetId();

	String getRetweetedAt();

	String getText();

	User getRetweetingUser();

	String getBmiddle_pic();

	String getThumbnail_pic();
}
