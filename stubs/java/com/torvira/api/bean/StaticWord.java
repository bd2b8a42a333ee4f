package com.torvira.api.bean;

/** Stand-in for the pay server client's bean: one static word (a code and its value). */
public class StaticWord {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
