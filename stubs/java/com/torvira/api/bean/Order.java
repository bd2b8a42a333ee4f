package com.torvira.api.bean;

/** Stand-in for the pay server client's bean: an order as the server creates it. */
public class Order {

	private int code;
	private String mes;
	private String orderId;
	private String orderInfo;
	private String orderSign;
	private String Appid3PL;
	private String AppKey3PL;
	private int isorder;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getOrderSign() {
		return orderSign;
	}

	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}

	public String getAppid3PL() {
		return Appid3PL;
	}

	public void setAppid3PL(String appid3PL) {
		Appid3PL = appid3PL;
	}

	public String getAppKey3PL() {
		return AppKey3PL;
	}

	public void setAppKey3PL(String appKey3PL) {
		AppKey3PL = appKey3PL;
	}

	public int getIsorder() {
		return isorder;
	}
}
