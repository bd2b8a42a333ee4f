package com.torvira.comm.util.initTreaty;

import com.torvira.comm.pay.PayInterface;
import com.torvira.comm.pay.PayManager;

/**
 * 支付库入口: 取当前的支付管理对象。
 */
public class InitTreaty {

	private static PayInterface mPayManager;

	/**
	 * @return 已经启动过支付的 PayManager; 还没有时, 一个供调用方启动支付的 PayManager
	 */
	public static PayInterface getPayManager() {
		if (PayManager.getPayManager() != null) {
			return PayManager.getPayManager();
		}
		if (mPayManager == null) {
			mPayManager = new PayManager();
		}
		return mPayManager;
	}
}
