package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 用户资料
 */
public class GetUserInfo extends BaseModel implements Serializable {

	private String nickname;
	private String phone;
	private String pic; // 头像地址
	private String sex; // "1" 男, "2" 女
	private int userLevel; // 1 VIP
	private String payExpire; // VIP 到期时间(毫秒)

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public String getPayExpire() {
		return payExpire;
	}

	public void setPayExpire(String payExpire) {
		this.payExpire = payExpire;
	}
}
