/*
 * Routes payment requests to per-channel helpers (Pay91, PayCNMM, PayPOS and the MobileSecurePayer
 * path) and holds the channel ids, message codes and intent keys the rest of the package compares
 * against. Every entry point that needs the Pay91 channel first asks InitTreaty.getPayManager()
 * whether it is initialised. If it is not, newTask1 fetches an app id and key, initialises Pay91
 * with them, and then either logs in or runs a version update. The first entry point called stores
 * this instance in the static holder that getPayManager() returns. A single listener registered
 * through isPayCallback receives every result passed to doCallbackisPay.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.torvira.api.Get2Api;
import com.torvira.api.Get2ApiImpl;
import com.torvira.api.bean.Goods;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.Order;
import com.torvira.comm.BaseCommon;
import com.torvira.comm.activity.PayTypeListActivity;
import com.torvira.comm.activity.PayTypeListActivityForPad;
import com.torvira.comm.pay.aplipay.util.BaseHelper;
import com.torvira.comm.pay.aplipay.util.MobileSecurePayHelper;
import com.torvira.comm.pay.aplipay.util.MobileSecurePayer;
import com.torvira.comm.pay.aplipay.util.Rsa;
import com.torvira.comm.pay.interfaces.PayIsPayedCommBackListenner;
import com.torvira.comm.util.InitResoures;
import com.torvira.comm.util.initTreaty.InitTreaty;
import com.base.view.LoadingDialog;

import java.util.List;

public class PayManager implements PayInterface {

	/**
	 * Null until NdEnterPlatf, CheckNdVersion, NdEnterPlatNew, InitSelf or InitSelfForPad runs
	 * once, so getPayManager() returns null before any of them has been called.
	 */
	private static PayInterface mPayPayInterface = null;
	/**
	 * Dialog for the MobileSecurePayer path; closeProgress sets it back to null after dismissing,
	 * so closing it twice does nothing the second time.
	 */
	private ProgressDialog mProgress = null;

	public static PayInterface getPayManager() {
		return mPayPayInterface;
	}

	@Override
	public void destroy() {
		Pay91.destroy();
	}

	@Override
	public void initPOS(Context context) {
		PayPOS.initPos(context);
	}

	@Override
	public boolean intoTestType() {
		return false;
	}

	@Override
	public int initPayComm(int i, Context context, String app_id, String ap_key) {
		if (i == PAYCOMM_91) {
			return Pay91.initPayComm(context, app_id, ap_key);
		}
		return 0;
	}

	@Override
	public void loginPayComm(int i, Context context, Handler handler) {
		if (i == PAYCOMM_91) {
			Pay91.login(context, handler);
		}
	}

	@Override
	public void NdEnterPlatf(int i, Context context, Handler handler,
			int appid, String T_KEY, String T_ID, Goods good, long PUID, int CID) {
		if (mPayPayInterface == null) {
			mPayPayInterface = this;
		}
		// 判断初始化，如果未初始化就初始化
		if (InitTreaty.getPayManager().Isinit91Comm()) {
			// Already initialised: the platform is entered only when already logged in; otherwise
			// this call only starts a login whose outcome goes to handler, and the platform is not
			// entered here.
			if (InitTreaty.getPayManager().isLogin_91()) {
				Pay91.ndEnterPlatform(i, context);
			} else {
				InitTreaty.getPayManager().loginPayComm(PAYCOMM_91, context,
						handler);
			}
		} else {// 未初始化就初始化云服务获取到id和key，初始化，登陆，进入

			// The current activity is set before the findviewbystr lookups that supply newTask1's
			// two string resource ids; context must be an Activity because of the cast below.
			InitResoures.INSTANCE.setCurrActivity(context);
			// 写在后台执行
			new newTask1((Activity) context, InitResoures.INSTANCE
					.findviewbystr("nskypayd_get_data_loading", "string"),
					InitResoures.INSTANCE.findviewbystr(
							"nskypayd_get_data_fail", "string"), good, appid,
					T_KEY, T_ID, context, PUID, CID, handler).execute();

		}
	}

	/**
	 * Unlike the other overload, this one passes Api_Type on to ApiInitialization and enters the
	 * platform once initialised, without checking login.
	 */
	@Override
	public void NdEnterPlatf(int i, Context context, Handler handler,
			int appid, String T_KEY, String T_ID, int Api_Type, Goods good,
			long PUID, int CID) {
		if (mPayPayInterface == null) {
			mPayPayInterface = this;
		}
		// 判断初始化，如果未初始化就初始化
		if (InitTreaty.getPayManager().Isinit91Comm()) {
			Pay91.ndEnterPlatform(i, context);
		} else {// 未初始化就初始化云服务获取到id和key，初始化，登陆，进入

			InitResoures.INSTANCE.setCurrActivity(context);

			// 写在后台执行
			new newTask1((Activity) context, InitResoures.INSTANCE
					.findviewbystr("nskypayd_get_data_loading", "string"),
					InitResoures.INSTANCE.findviewbystr(
							"nskypayd_get_data_fail", "string"), good, appid,
					T_KEY, T_ID, Api_Type, context, PUID, CID, handler)
					.execute();
		}
	}

	@Override
	public void isPayCallback(PayIsPayedCommBackListenner runcall) {
		// Only one listener is kept; a later call replaces the earlier one.
		mpaycall = runcall;
	}

	@Override
	public boolean isPaySuccess(GoodsInfo goodinfo, Order myorder,
			Context context, Handler mHandler) {
		// The real outcome reaches mHandler through Pay91; the returned true does not depend on
		// it.
		Pay91.isPaySuccess(goodinfo, myorder, context, mHandler);
		return true;
	}

	@Override
	public void doCallbackisPay(int resultCode, String orderId, int paytype) {
		// A result that arrives while no listener is registered is dropped.
		if (mpaycall != null)
			mpaycall.callBack(resultCode, orderId, paytype);

	}

	@Override
	public void payAsyn_alipay(int payid, Context context, Handler handler,
			ProgressDialog dialog, String vstring) {
		// 支付宝支付
		final String orderInfo = vstring;
		// Any payid other than PAYCOMM_ALIPAY does nothing, and nothing happens either when
		// detectMobile_sp returns false.
		if (payid == PAYCOMM_ALIPAY) {
			mProgress = new ProgressDialog(context);
			if (new MobileSecurePayHelper(context).detectMobile_sp()) {
				MobileSecurePayer msp = new MobileSecurePayer();
				try {
					// Only when msp.pay accepts the order is any earlier dialog closed and
					// replaced by a cancelable one, which OverProgress later dismisses.
					if (msp.pay(orderInfo, handler, 1, (Activity) context)) {
						closeProgress();
						mProgress = BaseHelper.showProgress(context,
								null, "正在支付", false, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "支付异常！",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	String sign(String tag, String content) {
		return Rsa.sign(content, "");
	}

	@Override
	public void payAsyn_CNMM(String t_tag, int m_type) {
		PayCNMM.checkAndOrder(t_tag, m_type);
	}

	@Override
	public void OverProgress() {
		closeProgress();
	}

	/**
	 * If dismiss throws, the exception is printed and mProgress is left set, because the reset
	 * below is skipped.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PayIsPayedCommBackListenner mpaycall;

	@Override
	public void initPayCNMM(Context context, String app_id, String ap_key,
			Handler handler) {
		PayCNMM.initPayCNMM(context, app_id, ap_key, handler);
	}

	/**
	 * With handler passed as null, newTask1 runs ndAppVersionUpdate instead of a login once
	 * initialisation succeeds, so both branches end in a version update.
	 */
	@Override
	public void CheckNdVersion(final Context context, int appid,
			String T_KEY, String T_ID, int Api_Type, Goods good, long PUID,
			int CID) {

		if (mPayPayInterface == null) {
			mPayPayInterface = this;
		}

		
		if (InitTreaty.getPayManager().Isinit91Comm()) {

			ndAppVersionUpdate(context);

		} else {// 未初始化就初始化云服务获取到id和key，初始化，登陆，进入

			InitResoures.INSTANCE.setCurrActivity(context);

			new newTask1((Activity) context, InitResoures.INSTANCE
					.findviewbystr("nskypayd_get_data_loading", "string"),
					InitResoures.INSTANCE.findviewbystr(
							"nskypayd_get_data_fail", "string"), good, appid,
					T_KEY, T_ID, Api_Type, context, PUID, CID, null).execute();
		}
	}

	/**
	 * Message codes shared with handlers and listeners; PAYDONEABOUT91 is also the success code
	 * PayPOS reports.
	 */
	public static final int ISINIT_AND_LOGIN91 = 1001;
	public static final int OUT_OF_91APP_LISNET = 1002;
	public static final int FINISH_PAY_UI = 1003;
	public static final int CANCAL_LOGIN_91 = 1004;

	/**
	 * PayStr.creatPayStr compares these ids as text against the PAY_INT_STR extra, so changing one
	 * value changes which tokens it accepts.
	 */
	public static final int PAYCOMM_ALIPAY = 1;//支付宝
	public static final int PAYCOMM_91 = 2;//91
	public static final int PAYCOMM_CNMM = 5;//中移动
	public static final int PAYCOMM_POS = 6;//银联
	public static final int PAYCOMM_WO3G = 8;//沃3G
	public static final int PAYDONEABOUT91 = 1011;
	/**
	 * Tag values that NdEnterPlatNew switches on; any other tag does nothing in its initialised
	 * branches.
	 */
	public static final int Do91Type_EnterCenter = 1;
	public static final int Do91Type_Update = 2;

	public static final int CNMM_LICENSE_BEFORE = 1101;
	public static final int CNMM_LICENSE_AFTER = 1102;
	public static final int CNMM_LICENSE_FAIL = 1103;
	public static final int CNMM_LICENSE_SUCCESS = 1104;
	public static final int CNMM_INIT = 1105;
	public static final int CNMM_BILL_SUCCESS = 1201;
	public static final int CNMM_BILL_FAIL = 1202;
	public static final int GET_W3G_ST = 2003;
	public static final int PAY_WO3G_SUCCESS = 2001;
	public static final int PAY_WO3G_FAIL = 2002;
	public static final int NOTICES_SUCC = 0X01;
	public static final int NOTICES_FAIL = 0X02;
	public static final String PAY_INTENT_PAY_STR = "PAY_STR";
	public static final String PAY_INTENT_PAY_INT_STR = "PAY_INT_STR";
	public static final String PAY_INTENT_GOOD = "GOODS";
	public static final String PAY_INTENT_APPID = "APPID";
	public static final String PAY_INTENT_T_KEY = "T_KEY";
	public static final String PAY_INTENT_T_ID = "T_ID";
	public static final String PAY_INTENT_API_URL = "API_URL";
	public static final String PAY_INTENT_PUID = "PUID";
	public static final String PAY_INTENT_CID = "CID";
	public static final String PAY_INTENT_PAY_CLIENT = "PAY_CLIENT";
	public static final String PAY_INTENT_OBJ_TYPE = "OBJ_TYPE";
	public static final String PAY_INTENT_OBJ_ID = "OBJ_ID";

	public static final String CNMM_LICENSE_BEFORE_STR = "正在申请身份凭证，请稍候...";
	public static final String CNMM_LICENSE_AFTER_STR = "申请身份凭证完成，鉴权中，请稍候...";

	@Override
	public void set91IdandKey(String app_id, String ap_key) {
		Pay91.set91IdandKey(app_id, ap_key);
	}

	@Override
	public boolean Isinit91Comm() {
		return Pay91.isInit();
	}

	@Override
	public void ndAppVersionUpdate(Context context) {
		Pay91.ndAppVersionUpdate(context);
	}

	@Override
	public void ndLogout(Context context) {

	}

	@Override
	public boolean isLogin_91() {
		return Pay91.isLogin();
	}

	// 判断初始化，如果未初始化就初始化
	@Override
	public void NdEnterPlatNew(Context context, int i, int T_KEY,
			String ISINIT_AND_LOGIN91, String OUT_OF_91APP_LISNET,
			int FINISH_PAY_UI, String T_ID, String API_url, int tag) {

		// Inside this method, ISINIT_AND_LOGIN91, OUT_OF_91APP_LISNET and FINISH_PAY_UI are the
		// parameters and not the class constants, and T_KEY is an int.
		if (mPayPayInterface == null) {
			mPayPayInterface = this;
		}

		// 判断初始化，如果未初始化就初始化
		if (InitTreaty.getPayManager().Isinit91Comm()) {
			// Already initialised: tag chooses between entering the platform and a version update.
			switch (tag) {
			case Do91Type_EnterCenter:
				Pay91.ndEnterPlatform(i, context);
				break;
			case Do91Type_Update:
				ndAppVersionUpdate(context);
				break;
			}

		} else if (Pay91.isID_KeyEmpty()) {// 未初始化就初始化云服务获取到id和key，初始化，登陆，进入
			// No stored id or key: the request goes to NoticeService.getStaticWord with all the
			// arguments, and no platform action happens here.
			InitResoures.INSTANCE.setCurrActivity(context);
			NoticeService.getStaticWord(context, T_KEY, ISINIT_AND_LOGIN91,
					OUT_OF_91APP_LISNET, FINISH_PAY_UI, T_ID, API_url, tag);
		} else {
			// An id and key are stored but Pay91 is not yet initialised: it is initialised with
			// them, then the same tag switch runs as in the first branch.
			InitTreaty.getPayManager().initPayComm(PAYCOMM_91, context,
					Pay91.get91Id(), Pay91.get91Key());

			switch (tag) {
			case Do91Type_EnterCenter:
				Pay91.ndEnterPlatform(i, context);
				break;
			case Do91Type_Update:
				ndAppVersionUpdate(context);
				break;
			}

		}
	}

	/**
	 * Two-step initialisation: doInBackground produces an Order that carries the Pay91 id and key,
	 * and doStuffWithResult uses it to initialise Pay91 and then logs in or updates. The activity
	 * and the two InitResoures string ids go to LoadingDialog.
	 */
	private class newTask1 extends LoadingDialog<Void, Order> {
		private Goods goods;
		private int appid;
		private String T_KEY;
		private String T_ID;
		private Context context;
		private Handler handler;
		private long PUID;
		private int CID;
		/**
		 * Stays 0 when the constructor without Api_Type is used.
		 */
		private int ApiType = 0;

		public newTask1(Activity activity, int successMsg, int failMsg,
				Goods goods, int appid, String T_KEY, String T_ID, Context context,
				long PUID, int CID, Handler handler) {
			super(activity, successMsg, failMsg);
			this.goods = goods;
			this.appid = appid;
			this.T_KEY = T_KEY;
			this.T_ID = T_ID;
			this.context = context;
			this.PUID = PUID;
			this.CID = CID;
			this.handler = handler;
		}

		public newTask1(Activity activity, int successMsg, int failMsg,
				Goods goods, int appid, String T_KEY, String T_ID,
				int Api_Type, Context context, long PUID, int CID, Handler handler) {
			super(activity, successMsg, failMsg);
			this.goods = goods;
			this.appid = appid;
			this.T_KEY = T_KEY;
			this.T_ID = T_ID;
			this.ApiType = Api_Type;
			this.context = context;
			this.PUID = PUID;
			this.CID = CID;
			this.handler = handler;
		}

		@Override
		public Order doInBackground(Void... voids) {
			Get2Api getApi = (Get2Api) new Get2ApiImpl();

			// Must run before getOrder below, since it gives the API its app id, key, id and type.
			getApi.ApiInitialization(appid, T_KEY, T_ID, ApiType);

			List<GoodsInfo> goods_info = goods.getGoodsInfo();
			// Requires goods to be non-null with at least one GoodsInfo; an empty list makes
			// get(0) throw.
			GoodsInfo goodinfo = goods_info.get(0);

			int goodtype = goodinfo.getType();
			String outtermallproductid = goods.getName();
			String producttitle = goods.getSynopsis();
			String price = goodinfo.getPrice();

			// 查询订单接口
			Order myorder;
			// If Pay91 already holds an id and key, no request is made: a success Order (code 1)
			// carrying them is built locally. Otherwise the server is asked for an order keyed on
			// the device's unique id.
			if (!Pay91.isID_KeyEmpty()) {
				myorder = new Order();
				myorder.setCode(1);
				myorder.setAppid3PL(Pay91.get91Id());
				myorder.setAppKey3PL(Pay91.get91Key());
			} else {
				String PhoneNumber = BaseCommon.INSTANCE
						.getPhoneUniqueId(this.context);
				myorder = getApi.getOrder(PhoneNumber, PUID, CID, goods.getId(),
						-100, -100, 2, 1, "demo", "demo", "0.04");
			}

			return myorder;

		}

		@Override
		public void doStuffWithResult(Order result) {
			// A null result or any code other than 1 counts as failure.
			if (result == null || result.getCode() != 1) {
				Toast.makeText(this.context, "初始化91平台失败", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Both id and key must be non-empty. They are stored through set91IdandKey before
				// initialisation, so later Pay91.isID_KeyEmpty checks see them.
				if (result.getAppid3PL() != null
						&& !result.getAppid3PL().equals("")
						&& result.getAppKey3PL() != null
						&& !result.getAppKey3PL().equals("")) {
					// pay91 init
					set91IdandKey(result.getAppid3PL(), result.getAppKey3PL());
					int initResult = InitTreaty.getPayManager().initPayComm(
							PAYCOMM_91, this.context, result.getAppid3PL(),
							result.getAppKey3PL());

					// 0 is failure. For 1, a null handler (the CheckNdVersion path) runs the
					// version update; otherwise a login starts unless already logged in. Other
					// values do nothing.
					switch (initResult) {
					case 0:
						Toast.makeText(this.context, "初始化91平台失败",
								Toast.LENGTH_SHORT).show();
						break;
					case 1:
						if (handler == null) {
							ndAppVersionUpdate(this.context);
						} else if (!InitTreaty.getPayManager().isLogin_91()) {
							InitTreaty.getPayManager().loginPayComm(
									PAYCOMM_91, this.context, handler);
						}
						break;
					default:
						break;
					}
				} else {
					Toast.makeText(this.context, "初始化91平台失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	@Override
	public void noticeIAP(Context context, Handler handle, String APP_ID,
			String GOODS_ID, String Pay_Price, String App2O_UserAccount,
			String Finish_Pay_UI, String Insure_User_Pay, String API_URL,
			String Phone_Num) {

		NoticeService.NoticeIAP(context, handle, APP_ID, GOODS_ID, Pay_Price,
				App2O_UserAccount, Finish_Pay_UI, Insure_User_Pay, API_URL,
				Phone_Num);
	}

	@Override
	public void NdEnterCenterOf91(int PAY_INTENT_PAY_CLIENT, Context context) {
		Pay91.ndEnterPlatform(PAY_INTENT_PAY_CLIENT, context);

	}

	@Override
	public void InitSelf(Context context, Bundle bundle) {
		if (mPayPayInterface == null) {
			mPayPayInterface = this;
		}

		Intent intent = new Intent();
		// The caller's bundle is copied into the intent as extras for PayTypeListActivity.
		intent.setClass(context, PayTypeListActivity.class);

		intent.putExtras(bundle);

		context.startActivity(intent);
	}

	@Override
	public void InitSelfForPad(Context context, Bundle bundle) {
		if (mPayPayInterface == null) {
			mPayPayInterface = this;
		}

		Intent intent = new Intent();
		// Same as InitSelf, but launches the pad layout activity.
		intent.setClass(context, PayTypeListActivityForPad.class);

		intent.putExtras(bundle);

		context.startActivity(intent);
	}

}
