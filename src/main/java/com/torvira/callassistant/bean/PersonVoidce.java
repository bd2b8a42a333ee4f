package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 个性签名
 */
public class PersonVoidce implements Serializable {

	private String nosignname;

	public String getNosignname() {
		return nosignname;
	}
}
