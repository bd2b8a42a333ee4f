package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 呼叫转移测试结果
 */
public class GetCallingStatusInfo extends BaseModel implements Serializable {

	private int id;
	private String resultState; // "" 未出结果, "0" 成功

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getResultState() {
		return resultState;
	}

	public void setResultState(String resultState) {
		this.resultState = resultState;
	}
}
