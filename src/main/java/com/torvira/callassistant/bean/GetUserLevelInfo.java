/*
 * Holds a user code and that user's level as two ints. Both read back as 0 until their setters
 * run, and neither value is range-checked.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 用户当前所属分档
 */
public class GetUserLevelInfo extends BaseModel implements Serializable{
	private int usercode;
	
	private int userLevel;

	public int getUsercode() {
		return usercode;
	}

	public void setUsercode(int usercode) {
		this.usercode = usercode;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}
	
	
}
