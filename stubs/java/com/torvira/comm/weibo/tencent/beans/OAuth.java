package com.torvira.comm.weibo.tencent.beans;

/**
 * Stand-in for the Tencent weibo client's OAuth state (a sign-in service, not available): token,
 * secret, verifier, status (1 is a failure) and signed-in account.
 */
public class OAuth {

	private String oauth_token;
	private String oauth_token_secret;
	private String oauth_verifier;
	private int status;
	private Account account;

	public OAuth() {
	}

	/** The callback is sent with the request token; the stand-in has no page to send it to. */
	public OAuth(String oauth_callback) {
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public String getOauth_token_secret() {
		return oauth_token_secret;
	}

	public void setOauth_token_secret(String oauth_token_secret) {
		this.oauth_token_secret = oauth_token_secret;
	}

	public String getOauth_verifier() {
		return oauth_verifier;
	}

	public void setOauth_verifier(String oauth_verifier) {
		this.oauth_verifier = oauth_verifier;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}
}
