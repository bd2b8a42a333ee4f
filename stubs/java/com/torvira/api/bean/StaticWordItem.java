package com.torvira.api.bean;

import java.util.ArrayList;

/** Stand-in for the pay server client's bean: an app's static words. */
public class StaticWordItem {

	private int code;
	private String key;
	private ArrayList<StaticWord> staticWordItems = new ArrayList<StaticWord>();

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public ArrayList<StaticWord> getStaticWordItems() {
		return staticWordItems;
	}
}
