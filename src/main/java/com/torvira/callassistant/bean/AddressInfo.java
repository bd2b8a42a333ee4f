package com.torvira.callassistant.bean;

import java.io.Serializable;

/**
 * 免打扰地点
 */
public class AddressInfo {

	/**
	 * 一个地点
	 */
	public static class AddressItem implements Serializable {

		private int addressId;
		private String name;
		private String lat; // 纬度
		private String lng; // 经度
		private String bsicCodes; // 基站
		private int radius; // 半径(米)
		private int enable; // 1 启用

		public int getAddressId() {
			return addressId;
		}

		public void setAddressId(int addressId) {
			this.addressId = addressId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getBsicCodes() {
			return bsicCodes;
		}

		public void setBsicCodes(String bsicCodes) {
			this.bsicCodes = bsicCodes;
		}

		public int getRadius() {
			return radius;
		}

		public void setRadius(int radius) {
			this.radius = radius;
		}

		public int getEnable() {
			return enable;
		}

		public void setEnable(int enable) {
			this.enable = enable;
		}
	}
}
