package com.torvira.comm.weibo.sina;

/**
 * Stand-in for the Sina weibo client's paging of a timeline (a sign-in service, not available);
 * the stand-in's timelines are empty, so it pages nothing.
 */
public class Paging {

	public Paging(long sinceId) {
	}

	public Paging count(int count) {
		return this;
	}

	public Paging maxId(long maxId) {
		return this;
	}
}
