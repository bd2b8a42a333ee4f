/*
 * Carries one verification result as a string, null until set; this class does not check its
 * content.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 重置密码返回信息
 */
public class ResetPassInfo extends BaseModel implements Serializable{

		private String verifyResult;

		public String getVerifyResult() {
			return verifyResult;
		}

		public void setVerifyResult(String verifyResult) {
			this.verifyResult = verifyResult;
		}

}
