package com.torvira.comm.bean;

import java.io.Serializable;

/**
 * 微博登录信息, 随配置保存
 */
public class WeiboLoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;// 用户id
	private String username;// 用户名
	private String token;// access token
	private String tokenSecret;// access token secret
	private int weiboType;// 微博类型

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public void setWeiboType(int weiboType) {
		this.weiboType = weiboType;
	}
}
