package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 微信帐号绑定的旧号码
 */
public class OldPhoneWxInfo extends BaseModel implements Serializable {

	private List<OldPhoneItem> list;

	public List<OldPhoneItem> getList() {
		return list;
	}

	public void setList(List<OldPhoneItem> list) {
		this.list = list;
	}

	/**
	 * 一个旧号码
	 */
	public static class OldPhoneItem implements Serializable {

		private int phoneId;
		private String phoneNumber;

		public int getPhoneId() {
			return phoneId;
		}

		public void setPhoneId(int phoneId) {
			this.phoneId = phoneId;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
	}
}
