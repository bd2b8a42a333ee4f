package com.torvira.api.bean;

import java.io.Serializable;

/** Stand-in for the pay server client's bean: a goods item's id on one pay platform. */
public class GoodsOutInfo implements Serializable {

	private int payType;
	private String outid;

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public String getOutid() {
		return outid;
	}

	public void setOutid(String outid) {
		this.outid = outid;
	}
}
