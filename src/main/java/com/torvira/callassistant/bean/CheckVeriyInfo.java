package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 校验验证码返回信息
 */
public class CheckVeriyInfo extends BaseModel implements Serializable {

	private int verifyResult; // 0 验证码错误

	public int getVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(int verifyResult) {
		this.verifyResult = verifyResult;
	}
}
