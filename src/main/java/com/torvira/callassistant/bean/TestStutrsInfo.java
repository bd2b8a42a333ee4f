package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 呼叫转移测试提交结果
 */
public class TestStutrsInfo extends BaseModel implements Serializable {

	private int id;
	private String submitState; // "0" 已受理, "2" 忙, "3" 失败

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubmitState() {
		return submitState;
	}

	public void setSubmitState(String submitState) {
		this.submitState = submitState;
	}
}
