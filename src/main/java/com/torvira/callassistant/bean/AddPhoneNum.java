/*
 * Holds one phone entry for a contact: a label, the type as text, an index and the number. The
 * nested Type strings are the accepted type names, and getIntType turns each into a code from 0 to
 * 6. These codes match the starting values of the static int fields, in the same order. Any other
 * string maps to 6.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

public class AddPhoneNum implements Serializable {

	/**
	 * Changing this value makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	public static class Type {

		public static final String MOBILEPHONE = "mobile";
		public static final String HOMEPHONE = "homephone";
		public static final String WORKPHONE = "workphone";
		public static final String WORKFAX = "workfax";
		public static final String HOMEFAX = "homefax";
		public static final String OTHER = "other";
		public static final String CUSTOM = "custom";

	}

	public static int mobile = 0;
	public static int homephone = 1;
	public static int workphone = 2;
	public static int workfax = 3;
	public static int homefax = 4;
	public static int other = 5;
	public static int custom = 6;

	public AddPhoneNum() {

	}
	
	private String label; // 标签

	private String phoneType;
	
	private int index;
	private String phoneNumber;
	
	/**
	 * Calls equals on the constant rather than on type, so a null argument does not throw. A null,
	 * custom or unknown string returns 6: "homefax" gives 4, and "pager" gives 6.
	 */
	public int getIntType(String type) {
		if (Type.MOBILEPHONE.equals(type)) {
			return 0;
		}else if (Type.HOMEPHONE.equals(type)) {
			return 1;
		}else if (Type.WORKPHONE.equals(type)) {
			return 2;
		}else if (Type.WORKFAX.equals(type)) {
			return 3;
		}else if (Type.HOMEFAX.equals(type)) {
			return 4;
		}else if (Type.OTHER.equals(type)) {
			return 5;
		}else {
			return 6;
		}
		
	}
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPhoneType() {
		return phoneType;
	}
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String toString() {
		// An unset field prints as "null", so a label "home" with no number gives "home:null".
		return label + ":" + phoneNumber;
	}
	

	
}
