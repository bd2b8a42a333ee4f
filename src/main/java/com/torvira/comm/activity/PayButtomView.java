package com.torvira.comm.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torvira.comm.util.InitResoures;

/**
 * 支付底部视图对象: 确认支付按钮 (nskypayd_truepay)
 * 
 */
public class PayButtomView extends LinearLayout {

	public PayButtomView(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				InitResoures.INSTANCE.findviewbystr("nskypayd_paytypelist_btm_act", "layout"), null);
		addView(view, new LinearLayout.LayoutParams(-1, -2));
	}
}
