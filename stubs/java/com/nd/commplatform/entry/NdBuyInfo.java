package com.nd.commplatform.entry;

/** Stand-in for the 91 platform SDK's purchase (com.nd.commplatform.entry): order serial, product, price, count. */
public class NdBuyInfo {

	private String serial;
	private String productId;
	private String productName;
	private float productPrice;
	private float productOrginalPrice;
	private int count;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductOrginalPrice(float productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
