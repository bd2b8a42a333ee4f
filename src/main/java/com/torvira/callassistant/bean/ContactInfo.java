/*
 * Extends the contact item with a raw JSON string, a types string, a count and its own list of
 * ContactItemInfo.
 */
package com.torvira.callassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人列表
 */
public class ContactInfo extends ContactItemInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String json;
	private String types;
	/**
	 * Shadows the private list in ContactItemInfo. The overriding getList and setList use this
	 * field, so even calls through a ContactItemInfo reference never touch the inherited one.
	 */
	private List<ContactItemInfo> list;
	private int listcount;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public int getListcount() {
		return listcount;
	}

	public void setListcount(int listcount) {
		this.listcount = listcount;
	}

	@Override
	public List<ContactItemInfo> getList() {
		return list;
	}

	@Override
	public void setList(List<ContactItemInfo> list) {
		this.list = list;
	}
	
	
}
