package com.torvira.api.bean;

import java.util.List;

/** Stand-in for the pay server client's bean: a page of a user's bought goods. */
public class Data {

	private int code;
	private List<DataInfo> list;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<DataInfo> getList() {
		return list;
	}

	public void setList(List<DataInfo> list) {
		this.list = list;
	}
}
