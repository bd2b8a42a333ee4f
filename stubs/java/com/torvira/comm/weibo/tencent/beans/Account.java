package com.torvira.comm.weibo.tencent.beans;

/**
 * Stand-in for the Tencent weibo client's signed-in account (a sign-in service, not available).
 */
public class Account {

	private final String nick;

	public Account(String nick) {
		this.nick = nick;
	}

	public String getNick() {
		return nick;
	}
}
