/*
 * Models one contact phone entry: an index, the contact name, a custom label, a type string and
 * the number. Type holds the string names for the phone type, and getIntType turns such a name
 * into an int code from 0 to 6.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;

public class PhoneInfo implements Serializable {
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

	/**
	 * getIntType returns its own literals rather than reading these fields; each field's value
	 * matches the code getIntType gives for the same name.
	 */
	public static int mobile = 0;

	public static int homephone = 1;

	public static int workphone = 2;

	public static int workfax = 3;

	public static int homefax = 4;

	public static int other = 5;

	public static int custom = 6;

	private int index;

	private String name;// 联系人名字

	private String label;// 类型的自定义标签

	private String phoneType;// 电话类型

	private String phoneNumber;// 手机号码

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Works on the argument, not on this object's phoneType. Matching is exact and case-sensitive,
	 * so "workfax" gives 3, while anything unmatched, including null or "Custom", falls through to
	 * 6.
	 */
	public int getIntType(String type) {
		if (Type.MOBILEPHONE.equals(type)) {
			return 0;
		} else if (Type.HOMEPHONE.equals(type)) {
			return 1;
		} else if (Type.WORKPHONE.equals(type)) {
			return 2;
		} else if (Type.WORKFAX.equals(type)) {
			return 3;
		} else if (Type.HOMEFAX.equals(type)) {
			return 4;
		} else if (Type.OTHER.equals(type)) {
			return 5;
		} else {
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

	/**
	 * Joins name and number with a colon; a field that was never set prints as null.
	 */
	@Override
	public String toString() {
		return name + ":" + phoneNumber;
	}

}
