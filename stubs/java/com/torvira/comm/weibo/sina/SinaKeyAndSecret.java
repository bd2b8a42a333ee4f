package com.torvira.comm.weibo.sina;

/**
 * Stand-in for the Sina weibo client's app key and secret holder (a sign-in service, not
 * available); both are empty until set.
 */
public enum SinaKeyAndSecret {
	INSTANCE;

	private String sina_key = "";
	private String sina_secret = "";

	public String getSina_key() {
		return sina_key;
	}

	public void setSina_key(String sina_key) {
		this.sina_key = sina_key;
	}

	public String getSina_secret() {
		return sina_secret;
	}

	public void setSina_secret(String sina_secret) {
		this.sina_secret = sina_secret;
	}
}
