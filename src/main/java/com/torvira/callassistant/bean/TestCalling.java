/*
 * Pairs a phone number with a state int. The @Override on the state accessors shows that the
 * supertype declares them, and this class backs them with its own field.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

public class TestCalling extends BaseModel implements Serializable{
	private static final long serialVersionUID = 1L;

	private int state;
	
	private String phonenum;

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void setState(int id) {
		this.state = id;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	
	
}
