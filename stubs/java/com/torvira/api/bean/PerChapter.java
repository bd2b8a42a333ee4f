package com.torvira.api.bean;

import java.util.List;

/** Stand-in for the pay server client's bean: a chapter with its pages. */
public class PerChapter extends BaseChapter {

	private int id;
	private String goodsId;
	private String title;
	private List<Page> pageList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Page> getPageList() {
		return pageList;
	}

	public void setPageList(List<Page> pageList) {
		this.pageList = pageList;
	}
}
