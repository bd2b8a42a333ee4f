package com.base.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvira.callassistant.bean.PayGreadeInfo;
import com.torvira.comm.pay.aplipay.util.MobileSecurePayHelper;
import com.torvira.comm.pay.aplipay.util.MobileSecurePayer;
import com.torvira.comm.pay.aplipay.util.ResultChecker;

/**
 * 支付宝支付: 把服务器下的订单 (PayGreadeInfo) 交给支付宝安全支付, 并提示支付结果
 */
public class AlipayFiap {

	private Activity mActivity;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ResultChecker checker = new ResultChecker((String) msg.obj);
			boolean paid = checker.getCheckInt() == ResultChecker.RESULT_CHECK_ALI_SUCCESS
					&& checker.isPayOk();
			Toast.makeText(mActivity, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
		}
	};

	public AlipayFiap(Activity activity) {
		mActivity = activity;
	}

	public void android_pay(PayGreadeInfo payInfo) {
		String orderInfo = "out_trade_no=\"" + payInfo.getOrderCode() + "\"&subject=\""
				+ payInfo.getDescInfo() + "\"&body=\"" + payInfo.getDescInfo()
				+ "\"&total_fee=\"" + payInfo.getOrderMoney() + "\"&notify_url=\""
				+ payInfo.getNotifyUrl() + "\"";
		if (new MobileSecurePayHelper(mActivity).detectMobile_sp()) {
			try {
				new MobileSecurePayer().pay(orderInfo, mHandler, 1, mActivity);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mActivity, "支付异常！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
