package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 订单信息
 */
public class PayGreadeInfo extends BaseModel implements Serializable {

	private String notifyUrl; // 支付结果通知地址
	private String orderCode;
	private String goodsId;
	private String descInfo;
	private String orderMoney; // 金额(元)
	private int payStatus;
	private int usercode;

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getDescInfo() {
		return descInfo;
	}

	public void setDescInfo(String descInfo) {
		this.descInfo = descInfo;
	}

	public String getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getUsercode() {
		return usercode;
	}

	public void setUsercode(int usercode) {
		this.usercode = usercode;
	}
}
