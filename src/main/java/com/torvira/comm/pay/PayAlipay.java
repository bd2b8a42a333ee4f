/*
 * Turns a server-issued Order into an Alipay order string and starts payment, either through the
 * pay manager from InitTreaty or directly through MobileSecurePayer once MobileSecurePayHelper
 * detects the secure-pay component. The payment result later arrives as a Message on the supplied
 * handler, and checkPay parses it. checkPay either reports success for the current type-1 order or
 * shows an error dialog. It always ends the progress indicators.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvira.api.bean.Order;
import com.torvira.comm.pay.aplipay.util.MobileSecurePayHelper;
import com.torvira.comm.pay.aplipay.util.MobileSecurePayer;
import com.torvira.comm.pay.aplipay.util.ResultChecker;
import com.torvira.comm.util.initTreaty.InitTreaty;

import java.net.URLDecoder;

public class PayAlipay {

	public static void payAboutAlipay(Context mContext, Handler mHandler, Order order) {

		// Only an order whose code is exactly 1 is accepted; null or any other code shows the
		// server-data error tip.
		if (order != null && order.getCode() == 1) {

		} else {
			PayUtil.showTip(mContext, "服务器数据错误！");
			return;
		}
		// 判断订单信息
		if (TextUtils.isEmpty(order.getOrderInfo()) || TextUtils.isEmpty(order.getOrderSign())) {
			PayUtil.showTip(mContext, "服务器数据错误！");
			return;
		}

		// Order info is URL-decoded and the sign is appended in quotes, e.g. info "a%3D1" with
		// sign "xyz" gives a=1&sign="xyz".
		String orderstr = URLDecoder.decode(order.getOrderInfo()) + "&sign=" + "\"" + order.getOrderSign() + "\"";
		InitTreaty.getPayManager().payAsyn_alipay(1, mContext, mHandler, null, orderstr);

	}

	public static void payAboutAlipayAsyn(Context mContext, Handler mHandler, Order order) {

		if (order != null && order.getCode() == 1) {

		} else {
			PayUtil.showTip(mContext, "服务器数据错误！");
			return;
		}
		// 判断订单信息
		if (TextUtils.isEmpty(order.getOrderInfo()) || TextUtils.isEmpty(order.getOrderSign())) {
			return;
		}

		String orderstr = URLDecoder.decode(order.getOrderInfo()) + "&sign=" + "\"" + order.getOrderSign() + "\"";
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
		// Payment is attempted only when detectMobile_sp returns true; otherwise this method does
		// nothing further.
		if (mspHelper.detectMobile_sp()) {

			try {
				// start the pay.
				MobileSecurePayer msp = new MobileSecurePayer();
				// The context is cast to Activity, so a non-Activity context throws and is caught
				// below with a toast. The wait dialog appears only when pay reports a successful
				// launch.
				boolean bRet = msp.pay(orderstr, mHandler, 1, (Activity) mContext);
				if (bRet) {
					PayUtil.showProgressDialog(mContext, "请稍等...");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "支付异常！", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 检查返回值
	 * 
	 * @param msg
	 */
	public static void checkPay(Message msg, Activity activity) {
		String strRet = (String) msg.obj;
		try {
			String memo = strRet;
			// Takes the text between "memo=" and ";result=", e.g.
			// "resultStatus={9000};memo={ok};result={...}" gives "{ok}", later stripped to "ok".
			// If ";result=" is absent its index is -1, substring throws, and the catch shows the
			// generic dialog.
			memo = memo.substring(memo.indexOf("memo=") + "memo=".length(), memo.indexOf(";result="));
			ResultChecker resultChecker = new ResultChecker(strRet);
			int retVal = resultChecker.checkSign();
			switch (resultChecker.getCheckInt()) {
			case 9000:
				if (resultChecker.isPayOk()) {

					memo = memo.replace("{", "");
					memo = memo.replace("}", "");
					// Success is reported as type 1011 with success flag 1, using the id of the
					// current type-1 order.
					InitTreaty.getPayManager().doCallbackisPay(1011, OrderManager.getCurrOrder(1).getOrderId(), 1);

					activity.finish();
				} else {
					if (retVal == 1 || retVal == 0) {
						AlertDialogManager.showDialog(1, null);
					}

				}
				break;
			default:
				memo = memo.replace("{", "");
				memo = memo.replace("}", "");

				// An empty memo gives the plain message; otherwise the memo is appended after a
				// comma.
				AlertDialogManager.showDialog(1, !"".equals(memo) ? "支付异常," + memo : "支付异常");

				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AlertDialogManager.showDialog(1, null);
		} finally {
			// Runs on every path, including exceptions, so both progress indicators are always
			// closed.
			InitTreaty.getPayManager().OverProgress();
			PayUtil.closeProgress();
		}
	}
}
