/*
 * Runs a payment through the UPOMP plugin. payAboutPOS URL-decodes the order's XML and opens
 * SplashActivity with it. After the plugin returns, XMLResult reads and parses the result XML,
 * then either reports success through the shared PayManager callback or shows a tip. initPos must
 * run before the plugin is used, and runs again after each non-empty result.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torvira.api.bean.Order;
import com.torvira.comm.pay.pos.ParseXml;
import com.torvira.comm.util.initTreaty.InitTreaty;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class PayPOS {

	/**
	 * Bundle key under which the order XML is handed to SplashActivity.
	 */
	private static String interStr = "xml";

	// 银联插件的类名和方法名
	private static String UTILE_CLASS = "com.unionpay.upomp.bypay.util.Utils";
	private static String UTILE_setPackName = "setPackageName";
	private static String UPOMP_CLASS = "com.unionpay.upomp.bypay.util.UPOMP";
	private static String UPOMP_init = "init";
	private static String UPOMP_getPayResult = "getPayResult";

	public static void initPos(Context context) {
		Utils.setPackageName(context.getPackageName());
		UPOMP.init();
	}

	public static void payAboutPOS(Context context, Order myorder) {
		// Order info must be non-null and non-empty; otherwise only the LACKFIELD tip is shown.
		if (myorder != null && myorder.getOrderInfo() != null
				&& !myorder.getOrderInfo().equals(PayStr.EMPTY)) {
			initPos(context);

			try {
				// Decoded as UTF-8 with newlines removed, e.g. "%3Cupomp%3E\n" becomes "<upomp>".
				String orderinfo = URLDecoder.decode(myorder.getOrderInfo(),
						"utf-8").replace("\n", PayStr.EMPTY);
				Log.d("xml==", orderinfo);
				startSplashActivity(context, orderinfo);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				PayUtil.showTip(context, PayStr.POSDATAGRAM_FAIL);
			}
		} else {
			PayUtil.showTip(context, PayStr.LACKFIELD);
		}

	}

	private static void startSplashActivity(Context context, String strXml) {

		Intent intent = new Intent(context, SplashActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(interStr, strXml);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	private static String getPayResult(Context context) {
		String xmlStr = UPOMP.getPayResult();
		return xmlStr;
	}

	public static void XMLResult(Activity activity) {
		// The shared progress indicator is closed before the result is examined.
		PayUtil.closeProgress();
		try {
			String xmlStr = getPayResult(activity);
			if (xmlStr != null && !xmlStr.equals(PayStr.EMPTY)) {

				HashMap<String, String> POSdatagramInfo = ParseXml.Parse(xmlStr);

				String respCode;
				if (POSdatagramInfo != null
						&& POSdatagramInfo.containsKey("respCode")) {
					respCode = POSdatagramInfo.get("respCode").trim();
					// Only a trimmed respCode of "0000" is success. The current PAYCOMM_POS order
					// id goes to the listener with PAYDONEABOUT91, and the activity finishes; if
					// that order is null, the outer catch swallows the exception and nothing is
					// reported.
					if (respCode.equals("0000")) {

						InitTreaty.getPayManager().doCallbackisPay(PayManager.PAYDONEABOUT91, OrderManager.getCurrOrder(PayManager.PAYCOMM_POS).getOrderId(), PayManager.PAYCOMM_POS);

						activity.finish();

					} else {
						// Failure shows the plugin's respDesc, or POSRESULD_FAIL when the key is
						// absent.
						String respDesc = null;
						if (POSdatagramInfo.containsKey("respDesc")) {
							respDesc = POSdatagramInfo.get("respDesc");
						} else {
							respDesc = PayStr.POSRESULD_FAIL;
						}
						PayUtil.showTip(activity, respDesc);
					}
				} else {
					PayUtil.showTip(activity, PayStr.POSRESULD);
				}

				initPos(activity);
			} else {
				Log.d("Dom4j", "null");
			}
		} catch (Exception e) {
		}
	}

}
