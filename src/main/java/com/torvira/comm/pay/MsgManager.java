/*
 * Routes the payment screen's confirm button and Handler messages to the per-type pay classes,
 * using the Activity and Handler stored by init, which must be called first. doPaySureBtn first
 * checks through ClassFeflect.isExist that the SDK class for the pay type is present. It then
 * either reuses the current order from OrderManager or requests a new one. Results return as
 * Messages to handMsg: 3001 carries a fetched order into doPay, other codes drive progress and
 * error dialogs, and 1003 and 2001 send the 1011/1012 callbacks and finish the Activity.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.commplatform.entry.NdBuyInfo;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.Order;
import com.torvira.comm.util.initTreaty.InitTreaty;

public class MsgManager {
	private static Activity INSTANCE;
	private static Handler iHandler;

	/**
	 * Called from a 3001 message, with the pay type in arg1 and the order in obj. Types 5 and 8
	 * also pass the outId held by PayCNMM or PayW3G.
	 */
	private static void doPay(int msgType, Order order) {
		switch (msgType) {
		case 2:
			payAbout91(order);
			break;
		case 1:
			payAboutAlipay(order);
			break;
		case 5:
			PayUtil.showProgressDialog(INSTANCE, "请稍等...");
			payAboutCNMM(order, PayCNMM.mOutId);
			break;
		case 6:
			payAboutPOS(order);
			break;
		case 8:
			payAboutWo3G(order, PayW3G.mOutId);
			break;
		}
	}

	private static void doPay91() {
		// An existing order for type 2 is paid at once. Otherwise getOrder requests one, and
		// payment goes on when the 3001 message arrives.
		if (OrderManager.getCurrOrder(2) != null) {
			payAbout91(OrderManager.getCurrOrder(2));
		} else {
			getOrder(2);
		}
	}

	private static void doPayAlipay() {
		if (OrderManager.getCurrOrder(1) != null) {
			payAboutAlipay(OrderManager.getCurrOrder(1));
		} else {
			getOrder(1);
		}
	}

	private static void doPayCNMM() {
		PayCNMM.doPayCNMM(INSTANCE, iHandler);
	}

	/**
	 * Type 6 always requests a new order, after checking that goods were loaded.
	 */
	private static void doPayPOS() {
		if (GoodsManager.getGoods() == null) {
			PayUtil.showTip(INSTANCE, "商品信息为空!");
		} else {
			getOrder(6);
		}
	}

	public static void doPaySureBtn(int payType) {
		if (ClassFeflect.isExist(payType)) {
			switch (payType) {
			case 1:// 支付宝
				doPayAlipay();
				break;
			case 2:// 91
				doPay91();
				break;
			case 5:// 移动MM
				doPayCNMM();
				break;
			case 8:// 沃3G
				PayUtil.showProgressDialog(INSTANCE, "请稍等...");
				// Type 8 goes on right away only when setMultimodel_id_and_key returns true.
				// doPayWo3G also runs on a 2003 message whose arg1 is not 0.
				if (NoticeService.setMultimodel_id_and_key(INSTANCE, iHandler)) {
					doPayWo3G();
				}
				break;
			case 6:// 银联
				doPayPOS();
				break;
			default:
				PayUtil.showTip(INSTANCE, "请选择一种支付方式");
				break;
			}
		} else {
			PayUtil.showTip(INSTANCE, "not find curr pay jar! please down load frist");
		}
	}

	private static void doPayWo3G() {
		PayW3G.doPayWo3G(INSTANCE, iHandler);
	}

	private static void getOrder(final int payType) {
		OrderManager.getOrder(INSTANCE, iHandler, GoodsManager.getCheckedGoodsInfo(), payType);
	}

	public static void handMsg(Message msg) {
		switch (msg.what) {
		case 1:// 支付宝
			PayAlipay.checkPay(msg, INSTANCE);
			break;
		case 1001:
			NdBuyInfo buyInfo = PayUtil.creatBuyInfo(OrderManager.getCurrOrder(2), GoodsManager.getCheckedGoodsInfo());
			Pay91.payAsyn_91(INSTANCE, iHandler, buyInfo);
			break;
		case 1002:
			if (InitTreaty.getPayManager().isLogin_91()) {
				PayUtil.showProgressDialog(INSTANCE, "请稍等...");
				InitTreaty.getPayManager().isPaySuccess(GoodsManager.getCheckedGoodsInfo(),
						OrderManager.getCurrOrder(2), INSTANCE, iHandler);
			}
			break;
		case 1003:// 订单上报成功
			InitTreaty.getPayManager().OverProgress();
			PayUtil.closeProgress();
			// arg1 picks the result: 1 reports 1011 and 2 reports 1012, each with the order id of
			// the pay type in arg2. Any other arg1 sends no callback, but the Activity is still
			// finished.
			switch (msg.arg1) {
			case 1:
				String pid2 = OrderManager.getCurrOrder(msg.arg2).getOrderId();
				InitTreaty.getPayManager().doCallbackisPay(1011, pid2, msg.arg2);
				break;
			case 2:
				String pid = OrderManager.getCurrOrder(msg.arg2).getOrderId();
				InitTreaty.getPayManager().doCallbackisPay(1012, pid, msg.arg2);
				break;
			}
			INSTANCE.finish();
			break;
		case 1101:
			PayUtil.showProgressDialog(INSTANCE, "正在申请身份凭证，请稍候...");
			break;
		case 1102:
			PayUtil.showProgressDialog(INSTANCE, "申请身份凭证完成，鉴权中，请稍候...");
			break;
		case 1103:
			String failGetmsg = (String) msg.obj;
			PayUtil.closeProgress();
			AlertDialogManager.showDialog(5, failGetmsg);
			break;
		case 1104:
			String failMarketMsg = (String) msg.obj;
			PayUtil.closeProgress();
			AlertDialogManager.showDialog(5, failMarketMsg);
			break;
		case 1105:
			String orderMsg = (String) msg.obj;
			PayUtil.closeProgress();
			// With arg1 equal to 1, checkAndOrder runs with mOutId and 1. The text in obj is then
			// shown only if it is not empty.
			if (msg.arg1 == 1) {
				PayUtil.showProgressDialog(INSTANCE, "请稍等...");
				PayCNMM.checkAndOrder(PayCNMM.mOutId, 1);
			}
			if (!TextUtils.isEmpty(orderMsg)) {
				PayUtil.showTip(INSTANCE, orderMsg);
			}
			break;
		case 1201:
			// On success, the current type-5 order and the checked goods are reported through
			// noticeIAP. Otherwise the text in obj is shown as a tip.
			if (msg.arg1 == 1) {
				PayUtil.showProgressDialog(INSTANCE, "请稍等...");
				GoodsInfo goodsinfo = GoodsManager.getCheckedGoodsInfo();
				InitTreaty.getPayManager().noticeIAP(INSTANCE, iHandler,
						OrderManager.getCurrOrder(5).getOrderId(),
						String.valueOf(OrderManager.mPUID),
						String.valueOf(GoodsManager.getCheckedGoodsInfo().getGoodsId()), PayCNMM.mOutId,
						String.valueOf(PayCNMM.mPayType), String.valueOf(goodsinfo.getType()), String.valueOf(1),
						goodsinfo.getPrice());
			} else {
				String failCreatemsg = (String) msg.obj;
				PayUtil.closeProgress();
				PayUtil.showTip(INSTANCE, failCreatemsg);
			}
			break;
		case 1202:
			String orderEndmsg = (String) msg.obj;
			PayUtil.closeProgress();
			AlertDialogManager.showDialog(5, orderEndmsg);
			break;
		// 沃3G
		case 2001:
			String ordermsg3G = (String) msg.obj;
			InitTreaty
					.getPayManager()
					.doCallbackisPay(1011,
							OrderManager.getCurrOrder(8).getOrderId(), 8);
			INSTANCE.finish();
			break;
		case 2002:
			String failmsg3G = (String) msg.obj;
			AlertDialogManager.showDialog(8, failmsg3G);
			break;
		case 2003:
			// An arg1 of 0 closes the progress dialog and shows an error tip. Any other value goes
			// on with the type-8 payment.
			if (msg.arg1 == 0) {
				PayUtil.closeProgress();
				PayUtil.showTip(INSTANCE, "服务器数据错误！");
				break;
			}
			doPayWo3G();
			break;
		case 3001:
			doPay(msg.arg1, (Order) msg.obj);
			break;
		case 3002:
			String failOrderMsg = (String) msg.obj;
			PayUtil.showTip(INSTANCE, failOrderMsg);
			break;
		}
	}

	public static void init(Activity activity, Handler handler) {
		INSTANCE = activity;
		iHandler = handler;
	}

	private static void payAbout91(Order order) {
		Pay91.payAbout91(INSTANCE, iHandler, order);
	}

	// 支付宝支付
	private static void payAboutAlipay(Order mOrder) {
		PayAlipay.payAboutAlipay(INSTANCE, iHandler, mOrder);
	}

	private static void payAboutCNMM(Order mOrder, String out_trade_no) {
		PayCNMM.payAboutCNMM(INSTANCE, iHandler, mOrder, out_trade_no);
	}

	private static void payAboutPOS(Order order) {
		PayPOS.payAboutPOS(INSTANCE, order);
	}

	private static void payAboutWo3G(Order order, String tradenum) {
		PayW3G.payAboutWo3G(INSTANCE, iHandler, order, tradenum);
	}

}
