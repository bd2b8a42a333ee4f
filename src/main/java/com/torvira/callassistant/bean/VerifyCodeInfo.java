/*
 * Holds one verification code string, null until set. The field is package-private, so code in the
 * same package can reach it directly.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 验证码信息
 * @ClassName: VerifyCodeInfo
 */
public class VerifyCodeInfo extends BaseModel implements Serializable{
	

	String verifycode;
	

	public String getVerifycode() {
		return verifycode;
	}

	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}
	
	
	
}
