package com.torvira.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the pay server client's bean: one goods item, its price and type, its ids on the
 * pay platforms (outlist) and its order kinds (orderList).
 */
public class GoodsInfo implements Serializable {

	private int goodsId;
	private String name;
	private String synopsis;
	private String typeStr;
	private String price;
	private String usprice;
	private int type;
	private ArrayList<GoodsOutInfo> outlist;
	private ArrayList<GoodsOrderInfo> orderList;

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setUsprice(String usprice) {
		this.usprice = usprice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ArrayList<GoodsOutInfo> getOutlist() {
		return outlist;
	}

	public void setOutlist(ArrayList<GoodsOutInfo> outlist) {
		this.outlist = outlist;
	}

	public ArrayList<GoodsOrderInfo> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<GoodsOrderInfo> orderList) {
		this.orderList = orderList;
	}
}
