package com.torvira.comm.pay.CNMM;

import android.content.Context;

import mm.vending.OnPurchaseListener;
import mm.vending.Purchase;

/**
 * 移动MM计费回调: 把初始化和计费结果交给 IAPHandler
 */
public class IAPListener implements OnPurchaseListener {

	private Context context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish(int code) {
		String result = code == Purchase.INIT_OK ? "应用内付费初始化成功!" : "初始化失败(" + code + ")";
		iapHandler.obtainMessage(IAPHandler.INIT_FINISH, result).sendToTarget();
	}

	@Override
	public void onBillingFinish(int code) {
		if (code == Purchase.ORDER_OK) {
			iapHandler.obtainMessage(IAPHandler.BILL_FINISH, 1, 0, "订购成功").sendToTarget();
		} else {
			iapHandler.obtainMessage(IAPHandler.BILL_FINISH, 0, 0, "订购未完成(" + code + ")").sendToTarget();
		}
	}
}
