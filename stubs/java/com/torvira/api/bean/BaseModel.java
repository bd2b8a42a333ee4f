package com.torvira.api.bean;

/** Stand-in for the pay server client's bean (com.torvira.api.bean): a result code and message. */
public class BaseModel {

	private int code;
	private String msg;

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
}
