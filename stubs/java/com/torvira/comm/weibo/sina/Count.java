package com.torvira.comm.weibo.sina;

/**
 * Stand-in for the Sina weibo client's counts of a status (a sign-in service, not available): no
 * comments, no reposts.
 */
public class Count {

	private final long id;

	Count(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public long getComments() {
		return 0;
	}

	public long getRt() {
		return 0;
	}
}
