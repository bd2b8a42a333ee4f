package com.torvira.comm.record.bean;

/**
 * 购买或其他记录: 用户, 商品 gid ("cid;type;goodsid"), 记录类别 (0 为已购), 订单号, 购买日期
 */
public class HasBoughtRecord {

	private String puid;
	private String gid;
	private int recordType;
	private String orderId;
	private String boughtDate;

	public String getPuid() {
		return puid;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public int getRecordType() {
		return recordType;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBoughtDate() {
		return boughtDate;
	}

	public void setBoughtDate(String boughtDate) {
		this.boughtDate = boughtDate;
	}
}
