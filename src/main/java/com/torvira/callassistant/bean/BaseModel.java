package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分: 返回码(1000 成功)、提示、是否成功、状态
 */
public class BaseModel implements Serializable {

	private int code;
	private String msg;
	private boolean success;
	private int state;
	private String recRootUrl; // 留言文件的根地址

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getRecRootUrl() {
		return recRootUrl;
	}

	public void setRecRootUrl(String recRootUrl) {
		this.recRootUrl = recRootUrl;
	}
}
