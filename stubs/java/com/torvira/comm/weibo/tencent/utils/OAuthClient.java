package com.torvira.comm.weibo.tencent.utils;

import com.torvira.comm.weibo.tencent.beans.Account;
import com.torvira.comm.weibo.tencent.beans.OAuth;

import java.util.UUID;

/**
 * Stand-in for the Tencent weibo client's OAuth exchange (a sign-in service, not available); no
 * network. A request token is handed out at once, and a token with a verifier is exchanged for a
 * new access token and its account.
 */
public class OAuthClient {

	public OAuth requestToken(OAuth oauth) throws Exception {
		oauth.setOauth_token(UUID.randomUUID().toString());
		oauth.setOauth_token_secret(UUID.randomUUID().toString());
		oauth.setStatus(0);
		return oauth;
	}

	public OAuth accessToken(OAuth oauth) throws Exception {
		String verifier = oauth.getOauth_verifier();
		if (oauth.getOauth_token() == null || verifier == null || verifier.length() == 0) {
			oauth.setStatus(1);
			throw new Exception("oauth_verifier missing");
		}
		String token = UUID.randomUUID().toString();
		oauth.setOauth_token(token);
		oauth.setOauth_token_secret(UUID.randomUUID().toString());
		oauth.setAccount(new Account("user" + Math.abs(token.hashCode())));
		return oauth;
	}
}
