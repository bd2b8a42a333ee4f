package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.UPOMP;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for UnionPay's pay screen (com.unionpay.upomp.bypay.activity.SplashActivity), not
 * rebuilt: it takes the order (extra "xml"), leaves without a payment, and answers the order
 * unpaid through UPOMP.getPayResult().
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String xml = getIntent().getStringExtra("xml");
		Matcher m = Pattern.compile("<merchantOrderId>(.*?)</merchantOrderId>").matcher(xml == null ? "" : xml);
		UPOMP.setPayResult("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Rsp\">"
				+ "<merchantOrderId>" + (m.find() ? m.group(1) : "") + "</merchantOrderId>"
				+ "<respCode>9999</respCode><respDesc>未支付</respDesc></upomp>");
		finish();
	}
}
