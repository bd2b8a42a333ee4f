package com.torvira.comm.pay;

/**
 * 沃3G (阿里至动) 计费用的 key, 从服务器取得后保存
 */
public enum ImplKeyAndId {
	INSTANCE;

	private String MultimodelKey;

	public String getMultimodelKey() {
		return MultimodelKey;
	}

	public void setMultimodelKey(String multimodelKey) {
		MultimodelKey = multimodelKey;
	}
}
