/*
 * Drives a CNMM payment built on mm.vending Purchase, keeping its state in static fields shared by
 * all callers. doPayCNMM finds the checked goods' out-item with pay type 5 and records its out id.
 * It then charges an existing type-5 order through payAboutCNMM or requests a new order.
 * payAboutCNMM validates the order's third-party app id and key and passes them to the pay
 * manager's initPayCNMM, which builds the listener and Purchase and calls init. checkAndOrder and
 * the two background tasks depend on purchase and listener having been set by initPayCNMM first.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.GoodsOutInfo;
import com.torvira.api.bean.Order;
import com.torvira.comm.pay.CNMM.IAPHandler;
import com.torvira.comm.pay.CNMM.IAPListener;
import com.torvira.comm.util.initTreaty.InitTreaty;
import com.base.view.LoadingDialog;

import java.util.ArrayList;

import mm.vending.OnPurchaseListener;
import mm.vending.Purchase;

public class PayCNMM {

	/*** Set whether cache the license response. */
	private static Boolean cacheLicense = true;

	/**
	 * Out id of the pay-type-5 out-item selected by doPayCNMM.
	 */
	public static String mOutId;

	/**
	 * Set only inside the pay-type-5 branch, so it holds 5 once assigned there.
	 */
	public static int mPayType;

	/**
	 * Context from the last initPayCNMM call; it is cast to Activity there.
	 */
	private static Context mContext = null;

	/**
	 * Null until initPayCNMM runs; checkAndOrder checks it before use.
	 */
	private static Purchase purchase;

	private static OnPurchaseListener listener;
	
	/**
	 * Last pay code accepted by checkAndOrder, also read by checkAndOrderTask.
	 */
	private static String mPaycode;
	
	/**
	 * Last count accepted by checkAndOrder, also read by checkAndOrderTask.
	 */
	private static int mCount;
	
	public static void checkAndOrder(String paycode,int count)
	{
		// The request is silently ignored before initialisation, for an empty pay code, or for a
		// count of zero or less.
		if(purchase != null && !TextUtils.isEmpty(paycode) && count>0)
		{
			mPaycode = paycode;
			mCount = count;
			purchase.checkAndOrder(mPaycode, mCount, listener);
		}
	}
	
	/*******
	 * 查找支付类型为5的外联商品，有订单则直接计费，否则先获取订单。
	 ******/
	public static void doPayCNMM(Context context, Handler mHandler) {

		if (GoodsManager.getGoods() == null) {
			PayUtil.showTip(context, "商品信息为空!");
			return;
		}

		GoodsInfo good = GoodsManager.getCheckedGoodsInfo();
		if (good == null || good.getOutlist() == null || good.getOutlist().size() == 0) {
			PayUtil.showTip(context, "外联商品ID为空！");
			return;
		} else {

			ArrayList<GoodsOutInfo> outLists = good.getOutlist();
			boolean isExsitNursePay = false;// 不存在应付
			// The loop stops at the first type-5 entry because of the break. If that entry's out
			// id is empty, the method shows the tip and returns without trying later entries.
			for (int i = 0; i < outLists.size(); i++) {
				if (5 == outLists.get(i).getPayType()) {
					isExsitNursePay = true;

					if (!(outLists.get(i).getOutid() == null || outLists.get(i).getOutid().equals(""))) {
						mOutId = outLists.get(i).getOutid();
						mPayType = outLists.get(i).getPayType();
						// 如果有订单的，就直接计费
						if (OrderManager.getCurrOrder(5) != null) {
							PayUtil.showProgressDialog(context, "请稍等...");
							payAboutCNMM(context, mHandler, OrderManager.getCurrOrder(5), mOutId);
						} else {
							// No charge starts here; an order of type 5 is requested for the
							// checked goods.
							OrderManager.getOrder(context, mHandler, GoodsManager.getCheckedGoodsInfo(), 5);
						}

					} else {
						PayUtil.showTip(context, "外联商品ID为空！");
						return;
					}
					break;
				}
			}

			if (!isExsitNursePay) {
				PayUtil.showTip(context, "外联商品ID为空！");
				return;
			}
		}
	}

	/***************
	 *** 根据订单,完成计费
	 ***********/
	public static void payAboutCNMM(Context context, Handler mHandler, Order order, String outId) {

		// Both the third-party app id and key must be non-null and non-empty.
		if (order.getAppid3PL() != null && !order.getAppid3PL().equals("") && order.getAppKey3PL() != null && !order.getAppKey3PL().equals("")) {

		} else {
			PayUtil.showTip(context, "服务器字段缺失！");
			return;
		}
		InitTreaty.getPayManager().initPayCNMM(context, order.getAppid3PL(), order.getAppKey3PL(), mHandler);

	}

	public static void initPayCNMM(Context context, String app, String key,Handler mHandler) {

		mContext = context;
		String Application_id = app;
		String Application_Key = key;

		// The caller's handler is wrapped in an IAPHandler, and an IAPListener built on it
		// receives the purchase callbacks.
		IAPHandler iAPHandler = new IAPHandler((Activity) mContext,mHandler);
		listener = new IAPListener(mContext, iAPHandler);

		purchase = new Purchase(mContext, Application_id, Application_Key, cacheLicense);

		// Init is skipped while the activity is finishing. The progress dialog opened here is not
		// closed in this method.
		if (!((Activity) mContext).isFinishing()) {
			PayUtil.showProgressDialog(mContext, "请稍等...");
			purchase.init(listener);
		}

	}

	/**
	 * Runs purchase.init on the background side of LoadingDialog, so purchase and listener must
	 * already be set.
	 */
	private static class initPayCNMMTast extends LoadingDialog<Void, Void> {

		public initPayCNMMTast(final Activity activity, final int titleId, final int msgId) {
			super(activity, titleId, msgId);

		}

		@Override
		public Void doInBackground(Void... arg0) {
			purchase.init(listener);
			return null;
		}

		@Override
		public void doStuffWithResult(final Void result) {
		}

	}
	
	/**
	 * Repeats purchase.checkAndOrder in the background with the pay code and count last stored by
	 * checkAndOrder.
	 */
	private static class checkAndOrderTask extends LoadingDialog<Void, Void> {

		public checkAndOrderTask(final Activity activity, final int titleId, final int msgId) {
			super(activity, titleId, msgId);

		}

		@Override
		public Void doInBackground(Void... arg0) {
			purchase.checkAndOrder(mPaycode, mCount, listener);
			return null;
		}

		@Override
		public void doStuffWithResult(final Void result) {

		}

	}

}
