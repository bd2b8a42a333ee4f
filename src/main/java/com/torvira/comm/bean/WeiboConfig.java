package com.torvira.comm.bean;

import java.io.Serializable;

/**
 * 微博配置, 保存在私有文件 "weiboconfig" 中
 */
public class WeiboConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private WeiboLoginInfo currentUser;// 当前登录的用户

	public WeiboLoginInfo getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(WeiboLoginInfo currentUser) {
		this.currentUser = currentUser;
	}
}
