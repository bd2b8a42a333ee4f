package com.torvira.comm.bean;

/**
 * 微博 (或评论) 一条
 */
public class WBlog {

	private long tblogid;// 微博id
	private String artid;// 作者id
	private String artname;// 作者名称
	private String pic_url;// 作者头像
	private boolean verified;// 作者是否认证
	private String content;// 内容
	private String thumbnail_pic;// 小图
	private String bmiddle_pic;// 中图
	private String source;// 来源
	private String time;// 发布时间
	private WBlog retweeted;// 转发的原微博
	private String forwardNum;// 转发数
	private String commentNum;// 评论数
	private int records;
	private int start;

	public long getTblogid() {
		return tblogid;
	}

	public void setTblogid(long tblogid) {
		this.tblogid = tblogid;
	}

	public void setArtid(String artid) {
		this.artid = artid;
	}

	public void setArtname(String artname) {
		this.artname = artname;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getThumbnail_pic() {
		return thumbnail_pic;
	}

	public void setThumbnail_pic(String thumbnail_pic) {
		this.thumbnail_pic = thumbnail_pic;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public void setBmiddle_pic(String bmiddle_pic) {
		this.bmiddle_pic = bmiddle_pic;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setRetweeted(WBlog retweeted) {
		this.retweeted = retweeted;
	}

	public void setForwardNum(String forwardNum) {
		this.forwardNum = forwardNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
