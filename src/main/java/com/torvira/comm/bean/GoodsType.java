package com.torvira.comm.bean;

/**
 * 支付方式列表的一行: 支付平台名称、类型 id、价格, 以及行的显示状态
 */
public class GoodsType {

	/** 支付平台名称 */
	private String Type;
	/** 支付类型 id (1 支付宝, 2 91, 5 移动MM, 6 银联, 8 沃3G) */
	private int TypeId;
	private String Price;
	/** 列表第一行, 显示顶部 */
	private boolean HaveTop;
	/** 列表最后一行, 显示底部 */
	private boolean Kong;
	private boolean Selected;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getTypeId() {
		return TypeId;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public boolean isHaveTop() {
		return HaveTop;
	}

	public void setHaveTop(boolean haveTop) {
		HaveTop = haveTop;
	}

	public boolean isKong() {
		return Kong;
	}

	public void setKong(boolean kong) {
		Kong = kong;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}
}
