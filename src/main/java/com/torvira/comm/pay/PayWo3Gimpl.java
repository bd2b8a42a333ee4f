/*
 * Callback handed to the billing plugin for a single purchase, holding that purchase's context,
 * goods item, order, handler and linked id. On success it passes these, together with the
 * transaction id, to NoticeService.NoticeMultimodel. On failure it posts message 2002 with a
 * reason text to the handler.
 */
package com.torvira.comm.pay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.infinit.MultimodeBilling.network.UpdateBalance;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.Order;

/**
 * @deion:类说明：实现联通的订购回调接口
 */
public class PayWo3Gimpl implements UpdateBalance {
	private Context context;
	
	Handler iHandler;
	
	Order order;
	
	GoodsInfo goodsinfo;
	
	private String outid;
	
	/**
	 * Sets only the context; all other fields stay null.
	 */
	public PayWo3Gimpl(Context context) {
		this.context = context;
	}
	
	public PayWo3Gimpl(Context context, GoodsInfo goodsinfo, Order order, Handler iHandler, String outid) {
		this.context = context;
		this.goodsinfo = goodsinfo;
		this.order = order;
		this.iHandler = iHandler;
		this.outid = outid;
	}
	
	@Override
	public void getUpdateBalanceFailed(String reason) {
		// A null or empty reason is replaced with a default text before being posted.
		if (null == reason || reason.equals("")) {
			reason = "支付异常";
		}
		iHandler.obtainMessage(2002, reason).sendToTarget();
	}

	@Override
	public void getUpdateBalanceSucess(String transactionID, String status, String sync) {
		// An empty transaction id is replaced with a fixed text before being passed on; status and
		// sync are not used.
		if (TextUtils.isEmpty(transactionID)) {
			transactionID = "支付成功";
		}
		NoticeService.NoticeMultimodel(context, goodsinfo, order, iHandler, outid, transactionID);
	}

}
