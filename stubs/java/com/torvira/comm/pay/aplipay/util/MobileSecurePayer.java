package com.torvira.comm.pay.aplipay.util;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for Alipay's secure-pay helper (MobileSecurePayer, which hands the order to the Alipay
 * app's service): that service is not rebuilt. Each order is answered on the caller's handler, in
 * Alipay's result form, as not paid (6001); only a test's own call (setPaidForTest) makes it paid.
 */
public class MobileSecurePayer {

	private static boolean sPaid;

	/** 仅供测试: 此后的订单答作已付款 */
	public static void setPaidForTest(boolean paid) {
		sPaid = paid;
	}

	public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
		String result = sPaid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
				: "resultStatus={6001};memo={未支付};result={" + orderInfo + "}";
		handler.sendMessage(handler.obtainMessage(what, result));
		return true;
	}
}
