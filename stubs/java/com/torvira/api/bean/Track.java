package com.torvira.api.bean;

/** Stand-in for the pay server client's bean: the track of a page, by id and goods. */
public class Track {

	private String trackid;
	private String goodsId;

	public String getTrackid() {
		return trackid;
	}

	public void setTrackid(String trackid) {
		this.trackid = trackid;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
}
