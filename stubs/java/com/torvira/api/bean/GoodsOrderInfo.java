package com.torvira.api.bean;

import java.io.Serializable;

/** Stand-in for the pay server client's bean: one order kind of a goods item (1 单次, 2 包月, 3 买断) and its price. */
public class GoodsOrderInfo implements Serializable {

	private int type;
	private String price;
	private String usprice;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUsprice() {
		return usprice;
	}
}
