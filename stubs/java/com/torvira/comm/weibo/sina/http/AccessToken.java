package com.torvira.comm.weibo.sina.http;

/**
 * Stand-in for the Sina weibo client's OAuth access token (a sign-in service, not available).
 */
public class AccessToken {

	private final String token;
	private final String tokenSecret;

	AccessToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}
}
