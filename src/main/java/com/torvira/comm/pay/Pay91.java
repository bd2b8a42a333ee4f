/*
 * Wraps the NdCommplatform SDK for one payment channel: one-time initialization from an app id and
 * key, login, asynchronous purchase, payment confirmation and version update. Each step reports
 * through Handler messages or toasts. The id, key and initialized flag live in static fields
 * shared by all callers. payAbout91 drives the usual sequence: check the server order, initialize
 * through the InitTreaty pay manager if needed, log in if needed, then start the purchase.
 * isPaySuccess later checks the order and hands a confirmed payment to NoticeService.Notice91.
 */
package com.torvira.comm.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.Order;
import com.torvira.comm.util.initTreaty.InitTreaty;

public class Pay91 {

	private static boolean init91App = false;
	private static String id91;
	private static String key91;

	/**
	 * Initializes the SDK at most once per process. It returns 1 only for the call whose initial
	 * result is 0; later calls and failures return 0, so after a successful init a 0 does not mean
	 * failure. id must parse as an integer, or Integer.valueOf throws NumberFormatException.
	 */
	public static int initPayComm(Context context, String id, String key) {
		if (init91App == false) {
			NdAppInfo appInfo =new NdAppInfo();
			appInfo.setAppId(Integer.valueOf(id));
			appInfo.setAppKey(key);
			// The SDK is given the application context rather than the caller's Context, which may
			// be a short-lived Activity.
			appInfo.setCtx(context.getApplicationContext());
			switch (NdCommplatform.getInstance().initial(0, appInfo)) {
			case -1: // 非法的应用信息
				init91App = false;
				break;
			case 0: // SDK初始化成功
				init91App = true;
				return 1;
			default:
				break;
			}
		}
		return 0;
	}
	
	public static void set91IdandKey(String id,String key) {
		id91 = id;
		key91 = key;
	}
	
	public static String get91Id() {
		return id91;
	}

	public static String get91Key() {
		return key91;
	}
	
	/**
	 * True when either stored value is null or empty, for example before set91IdandKey has been
	 * called.
	 */
	public static boolean isID_KeyEmpty() {
		if(TextUtils.isEmpty(id91) || TextUtils.isEmpty(key91)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isLogin() {
		return NdCommplatform.getInstance().isLogined();
	}

	public static boolean isInit() {
		return init91App;
	}

	/**
	 * 登陆
	 */
	public static void login(final Context context, final Handler iHandler) {
		// 开放登陆界面
		NdCommplatform.getInstance().ndLogin(context,
				new NdMiscCallbackListener.OnLoginProcessListener() {
					// Code 0 posts 1001 and code -12 posts 1004. Every other code posts nothing.
					public void finishLoginProcess(int code) {
						switch (code) {
						case -12:
							 Message msg2 = new Message(); msg2.what =
							 1004; iHandler.sendMessage(msg2);
							break;
						case 0: 
							Message msg = new Message();
							msg.what = 1001;
							iHandler.sendMessage(msg);
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * 支付91接口
	 */
	public static int payAsyn_91(final Context context ,final Handler ihandler, NdBuyInfo buyInfo) {
		// Registers the background listener before paying, so that leaving the SDK screen posts
		// 1002 and closes the progress indicator. The pay-process callback does nothing, and the
		// SDK's return value is passed back unchanged.
		platformBackground(ihandler);
		return NdCommplatform.getInstance().ndUniPayAsyn(buyInfo, context,
				new NdMiscCallbackListener.OnPayProcessListener() {
					public void finishPayProcess(int code) {
					}
				});
	}

	private static void platformBackground(final Handler ihandler) {
		NdCommplatform.getInstance().setOnPlatformBackground(
				new NdMiscCallbackListener.OnPlatformBackground() {
					@Override
					public void onPlatformBackground() {
						if (ihandler != null) {
							Message message = new Message();
							message.what = 1002;
							ihandler.sendMessage(message);
							PayUtil.closeProgress();
						}
					}

				});
	}

	/**
	 * Clears the listener set by platformBackground, so the handler stops receiving 1002.
	 */
	public static void destroy() {
		NdCommplatform.getInstance().setOnPlatformBackground(null);
	}

	public static void ndEnterPlatform(int type, Context context) {
		NdCommplatform.getInstance().ndEnterPlatform(type,
				context);
	}

	public static void ndAppVersionUpdate(final Context context) {
		NdCommplatform.getInstance().ndAppVersionUpdate(context,
				new NdCallbackListener<Integer>() {
					@Override
					public void callback(int code, Integer cmd) {
						// 完成情况：
						if (code == 0) {
							// When code is 0, only cmd 1 and cmd 4 show a toast, and other values
							// pass silently. Switching on the Integer unboxes it, so a null cmd
							// throws.
							switch (cmd) {
							case 1:
								// 更新失败,未装SD卡
								Toast.makeText(context, "更新失败,未装SD卡！",
										Toast.LENGTH_LONG).show();
								break;
							case 4:
								// 更新失败
								Toast.makeText(context, "更新失败,新版本检测失败!",
										Toast.LENGTH_LONG).show();
								break;
							default:
								break;
							}
						} else {
							// 网络异常或者服务端出错
							Toast.makeText(context, "网络异常或者服务端出错",
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}
	
	public static void isPaySuccess(final GoodsInfo goodsinfo, final Order order, final Context context , final Handler mhandler) {
		// Asks the SDK whether the order was paid. Error 0 with true starts Notice91, which later
		// posts 1003 with arg1 1. Error 0 with false, or any other error, posts 1003 with arg1 2
		// and arg2 2.
		NdCommplatform.getInstance().ndCheckPaySuccess(order.getOrderId(), context, new NdCallbackListener<Boolean>() {
			@Override
			public void callback(int error, Boolean data) {
				switch (error) {
				//确认是否支付成功
				case 0:
					// Unboxing the Boolean throws if the SDK passes null here.
					if(data) {
						
						NoticeService.Notice91(goodsinfo, order, context, mhandler);
						
					} else {
						//,标记为支付失败
						Message msg = new Message();
						msg.what = 1003;
						msg.arg1 = 2;
						msg.arg2 = 2;
						mhandler.sendMessage(msg);
					}
					break;
				default:
					//,标记为支付失败
					Message msg = new Message();
					msg.what = 1003;
					msg.arg1 = 2;
					msg.arg2 = 2;
					mhandler.sendMessage(msg);
					break;
				}
			}
		});
	}
	
	public static void payAbout91(final Context context, final Handler ihandler,
			Order order) {

		// Requires an order with code 1. Before the pay manager is initialized, the order's
		// third-party id and key must both be non-empty; they are then stored and used for
		// initialization, where result 1 leads to login or payment and 0 shows a tip. Once
		// initialized, only the login state decides: not logged in starts login, and logged in
		// starts payAsyn_91 with the currently checked goods.
		if (order != null && order.getCode() == 1) {
			if (!InitTreaty.getPayManager().Isinit91Comm()) {
				if (order.getAppid3PL() == null
						|| order.getAppid3PL().equals("")
						|| order.getAppKey3PL() == null
						|| order.getAppKey3PL().equals("")) {
					PayUtil.showTip(context, "服务器字段缺失！");
				} else {
					InitTreaty.getPayManager().set91IdandKey(order.getAppid3PL(), order.getAppKey3PL());
					int result = InitTreaty.getPayManager().initPayComm(
							2, context, order.getAppid3PL(),
							order.getAppKey3PL());
					if (result == 0) { // 0:失败
						PayUtil.showTip(context, "应用App验证失败!");
					} else if (result == 1) { // 1:成功
						if (!InitTreaty.getPayManager().isLogin_91()) {
							InitTreaty.getPayManager().loginPayComm(2, context, ihandler);
						} else {
							payAsyn_91(context, ihandler,PayUtil.creatBuyInfo(order,GoodsManager.getCheckedGoodsInfo()));
						}
					}
				}
			} else {
				if (!InitTreaty.getPayManager().isLogin_91()) {
					InitTreaty.getPayManager().loginPayComm(2, context, ihandler);
				} else {
					payAsyn_91(context, ihandler,PayUtil.creatBuyInfo(order,GoodsManager.getCheckedGoodsInfo()));
				}
			}
		} else {
			// A null order, or one with any code other than 1, only shows a tip with the server
			// message or a fixed fallback.
			if (order != null)
				PayUtil.showTip(context, order.getMes());
			else
				PayUtil.showTip(context, "91 pay Error");
		}
	
	}

}
