package com.torvira.comm.pay.interfaces;

/**
 * 支付结果回调, 由调用方实现并用 PayInterface.isPayCallback 注册
 */
public interface PayIsPayedCommBackListenner {

	/**
	 * @param resultCode 结果码 (PayCommCode: 1011 支付成功, 1012 支付失败或退出, 1016 没有支付平台 ...)
	 * @param orderId 订单号, 没有订单时为 ""
	 * @param payType 支付类型, 没有选定时为 -1
	 */
	void callBack(int resultCode, String orderId, int payType);
}
