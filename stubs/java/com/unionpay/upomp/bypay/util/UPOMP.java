package com.unionpay.upomp.bypay.util;

/**
 * Stand-in for UnionPay's mobile pay plug-in (com.unionpay.upomp.bypay.util.UPOMP), not rebuilt:
 * holds the answer of the last pay screen (SplashActivity) until init() clears it.
 */
public class UPOMP {

	private static String sPayResult;

	public static void init() {
		sPayResult = null;
	}

	public static String getPayResult() {
		return sPayResult;
	}

	/** 付款界面留下的应答 */
	public static void setPayResult(String xml) {
		sPayResult = xml;
	}
}
