package com.torvira.comm.bean;

/**
 * 一条微博的评论数与转发数
 */
public class WbCount {

	private long id;// 微博id
	private long comments;// 评论数
	private long rt;// 转发数

	public void setId(long id) {
		this.id = id;
	}

	public void setComments(long comments) {
		this.comments = comments;
	}

	public void setRt(long rt) {
		this.rt = rt;
	}
}
