package com.torvira.comm.weibo.sina.http;

import com.torvira.comm.weibo.sina.WeiboException;

import java.util.UUID;

/**
 * Stand-in for the Sina weibo client's OAuth request token (a sign-in service, not available):
 * its sign-in page addresses, and a verifier or PIN exchanged for a new access token.
 */
public class RequestToken {

	private final String token;

	public RequestToken(String token) {
		this.token = token;
	}

	public String getAuthenticationURL() {
		return "http://api.t.sina.com.cn/oauth/authenticate?oauth_token=" + token;
	}

	public String getAuthorizationURL() {
		return "http://api.t.sina.com.cn/oauth/authorize?oauth_token=" + token;
	}

	public AccessToken getAccessToken(String verifier) throws WeiboException {
		if (verifier == null || verifier.length() == 0) {
			throw new WeiboException(401);
		}
		return new AccessToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
	}
}
