/*
 * Declares the pay manager contract that InitTreaty.getPayManager returns, covering channel
 * initialisation, payment launch, result callbacks, progress handling, 91 login, platform and
 * version functions, and lifecycle. In the code shown, PayAlipay uses payAsyn_alipay,
 * doCallbackisPay and OverProgress, and PayCNMM uses initPayCNMM.
 */
package com.torvira.comm.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.torvira.api.bean.Goods;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.Order;
import com.torvira.comm.pay.interfaces.PayIsPayedCommBackListenner;

public interface PayInterface {

	/**
	 * PayAlipay calls this with payType 1011, the current order id, and isSucc 1 after a verified
	 * payment.
	 */
	void doCallbackisPay(int payType, String orderId, int isSucc);

	int initPayComm(int payType, final Context context, String appid, String appKey);

	/**
	 * Called in PayAlipay's finally block after every checked result.
	 */
	void OverProgress();

	void isPayCallback(PayIsPayedCommBackListenner listener);

	boolean isPaySuccess(GoodsInfo mGoods, Order order, Context mContext, Handler mIhandler);

	void initPOS(Context context);

	void InitSelf(Context context, Bundle bundle);

	void loginPayComm(int payType, Context context, Handler mHandler);

	boolean Isinit91Comm();

	void set91IdandKey(String appid, String appkey);

	/** 检测是否登录91 */
	boolean isLogin_91();

	void ndLogout(Context context);

	/**
	 * PayAlipay passes payType 1, a null progress dialog, and an order string of decoded info plus
	 * &sign="...".
	 */
	void payAsyn_alipay(int payType, final Context context, Handler mHandler, ProgressDialog progressDialog, String orderInfo);

	void payAsyn_CNMM(String paycode, int nCountTime);

	void noticeIAP(Context context, Handler mHandler, String appid, String appkey, String orderid, String purchaseCode, String channel, String cpparam, String goodsId, String goodsInfo);

	void InitSelfForPad(Context context, Bundle bundle);

	boolean intoTestType();

	/**
	 * The two overloads differ in taking a single fare string versus a price string with a
	 * quantifier.
	 */
	void NdEnterPlatf(int payType, Context context, Handler mHandler, int ordertype, String des, String fare, Goods mGoods, long rent, int payCount);
	void NdEnterPlatf(int payType, Context context, Handler mHandler, int ordertype, String des,
			String price, int quantifier,Goods mGoods,long rent,int payCount);

	/**
	 * Receives the order's third-party app id and key from PayCNMM.payAboutCNMM.
	 */
	void initPayCNMM(Context context, String appid, String appkey, Handler mHandler);

	/**
	 * 91支付中心
	 * @param type
	 * @param context
	 */
	void NdEnterCenterOf91(int type,Context context);
	
	/**
	 * 91版本自动更新
	 */
	void ndAppVersionUpdate(Context ac);
	
	void CheckNdVersion(Context ac,int appId, String appKey, String cpId,int count, Goods gds, long fee,int payType);
	
	/**
	 * 在activity.destroy中调用
	 */
	void destroy();
	
	void NdEnterPlatNew(Context ac,int appId, int area, String appKey,String cpId, int quantifier, String orderSerial, String productName, int productPrice);
	

}
