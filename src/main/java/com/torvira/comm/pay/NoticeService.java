/*
 * Runs payment notification and credential lookup calls against the Get2Api backend in tasks, then
 * reports back to the caller through Android Handler messages. Each public static entry point
 * builds a LoadingDialog task with loading and failure string resources looked up by name; for
 * do91Type 2 it uses a plain Thread instead. The task's doInBackground makes the network call, and
 * doStuffWithResult turns the result into a message or an action. Static-word responses are
 * scanned for named codes whose names become credentials: "91id" and "91key" go to the InitTreaty
 * pay manager, and "multimodelkey" is stored in ImplKeyAndId. Every dialog-backed task casts the
 * given Context to Activity, so callers must pass an Activity.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.commplatform.NdCommplatform;
import com.torvira.api.Get2Api;
import com.torvira.api.Get2ApiImpl;
import com.torvira.api.bean.BaseModel;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.Notice91;
import com.torvira.api.bean.Order;
import com.torvira.api.bean.StaticWord;
import com.torvira.api.bean.StaticWordItem;
import com.torvira.comm.pay.api.Api;
import com.torvira.comm.util.InitResoures;
import com.torvira.comm.util.initTreaty.InitTreaty;
import com.base.view.LoadingDialog;

public class NoticeService {
	public static String AppId = "AppId";
	public static String fid = "fid";
	public static String cpId = "cpId";
	public static String cpKey = "cpKey";
	
	/**
	 * Starts newTask91 for a paid order; the handler later receives 1003 with arg1 1 and arg2 2. A
	 * Context that is not an Activity throws ClassCastException at the cast.
	 */
	public static void Notice91(final GoodsInfo goodsinfo, final Order order, Context context, Handler mhandler) {
		new newTask91((Activity) context, InitResoures.INSTANCE
				.findviewbystr("nskypayd_get_data_loading", "string"),
				InitResoures.INSTANCE.findviewbystr("nskypayd_get_data_fail", "string"),
				order, goodsinfo, mhandler).execute((Void) null);
	}

	public static class newTask91 extends LoadingDialog<Void, Order> {
		Order order;
		GoodsInfo goodsinfo;
		Handler mhandler;
		
		public newTask91(Activity context, int i_loading, int i_fail, Order order, GoodsInfo goodsinfo,Handler mhandler) {
			super(context, i_loading, i_fail);
			this.order = order;
			this.goodsinfo = goodsinfo;
			this.mhandler = mhandler;
		}
		
		@Override
		public Order doInBackground(Void... position) {
			Get2Api api = Api.getApi();
			// Arguments are positional: the order's third-party app id and app key bracket the
			// call, the goods id becomes a string by concatenation, and the goods price fills two
			// slots. The other slots hold a fixed "1" or empty strings.
			Notice91 notice91 = api.notice91(order.getAppid3PL(), "1", "", "", order.getOrderId(), "",
					goodsinfo.getGoodsId() + "", "", "", goodsinfo.getPrice(), goodsinfo.getPrice(), "", "1", "", order.getAppKey3PL());
			if (notice91 != null) {
				if (notice91.getMsg() != null) {
					notice91.getMsg();
				}
			}
			// Always returns null, so doStuffWithResult receives null and the backend's answer
			// does not change what is reported.
			return null;
		}
		@Override
		public void doStuffWithResult(Order orders) {
			// Posts the same message whatever the notice call returned. Pay91.isPaySuccess posts
			// 1003 with arg1 2 and arg2 2 for an unpaid order, so arg1 carries the outcome. arg2
			// separates the flows: 2 here, 5 for IAP.
			Message msg = new Message();
			msg.what = 1003;
			msg.arg1 = 1;
			msg.arg2 = 2;
			mhandler.sendMessage(msg);
		}
	}


	/**
	 * Does the same API initialization, static-word lookup and credential handling as
	 * newTaskGetSW, but entirely on its own thread with no loading dialog. It needs start(), not
	 * run(), to keep the network call off the caller's thread.
	 */
	public static class Update91 extends Thread {
		private int appid;
		private String T_KEY;
		private String T_ID;
		private int apiType;
		private String type;
		private String code;
		private int do91Type;
		private Context context;

		public Update91(final Context context, final int appid, final String tKey, final String tId, final int apiType,
				final String type, final String code, final int do91Type) {
			this.appid = appid;
			this.T_KEY = tKey;
			this.T_ID = tId;
			this.apiType = apiType;
			this.type = type;
			this.code = code;
			this.do91Type = do91Type;
			this.context = context;
		}

		@Override
		public void run() {
			super.run();
			Get2Api get2Api = new Get2ApiImpl();
			get2Api.ApiInitialization(appid, T_KEY, T_ID, apiType);
			StaticWordItem itemKeys = get2Api.getstaticWord(type, appid, code);
			// Proceeds only when the response is non-null, has code 1 and has a non-empty key. Any
			// other response ends the thread without a message.
			if (itemKeys != null && itemKeys.getCode() == 1 && !TextUtils.isEmpty(itemKeys.getKey())) {
				try {
					/** 读取自己的key */
					String oaKey = itemKeys.getKey(); // 获取key
					int count = itemKeys.getStaticWordItems()
							.size();
					StaticWord stticWord = null;
					String id91 = "";
					String key91 = "";
					// Scans every entry, and when "91id" or "91key" appears more than once, the
					// last occurrence wins. Null entries are skipped, but an entry with a null
					// code throws NullPointerException, which the catch below only prints.
					for (int i = 0; i < count; i++) {
						stticWord = (StaticWord) itemKeys.getStaticWordItems()
								.get(i);
						if (stticWord != null && stticWord.getCode()
								.equals("91id")) {
							id91 = stticWord.getName();
						} else if (stticWord != null && stticWord.getCode()
								.equals("91key")) {
							key91 = stticWord.getName();
						}
					}
					// Both values must be non-empty. They are then stored and the platform is
					// initialized with mode 2, and do91Type picks the follow-up: 1 opens the
					// platform screen, 2 starts the version update, and any other value stops
					// after initialization.
					if (!TextUtils.isEmpty(id91) && !TextUtils.isEmpty(key91)) {
						InitTreaty.getPayManager().set91IdandKey(id91, key91);
						InitTreaty.getPayManager().initPayComm(2, context, id91, key91);
						switch (do91Type) {
						case 1:
							NdCommplatform.getInstance().ndEnterPlatform(1, context);
							break;
						case 2:
							InitTreaty.getPayManager().ndAppVersionUpdate(context);
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * Dispatches on do91Type. A value of 2 runs Update91 on a bare thread, so any Context works.
	 * Every other value runs newTaskGetSW with a loading dialog and needs an Activity. Example:
	 * do91Type 1 goes through newTaskGetSW and ends in ndEnterPlatform(1, context).
	 */
	public static void getStaticWord(final Context context, final int appid, final String tKey, final String tId, final int apiType,
			final String type, final String code, final int do91Type) {
		
		if(do91Type == 2){  //更新
		    new Update91(context, appid, tKey, tId, apiType, type, code, do91Type).start();
		}else{
		      new newTaskGetSW((Activity) context,InitResoures.INSTANCE.
		              findviewbystr("nskypayd_get_data_loading", "string"),
		              InitResoures.INSTANCE.findviewbystr("nskypayd_get_data_fail", "string"),
		              appid, tKey, tId, apiType, type, code, do91Type).execute((Void) null);
		  }
	}
	/**
	 * Splits the Update91 work in two: the API initialization and lookup sit in doInBackground,
	 * and credential extraction plus platform initialization sit in doStuffWithResult.
	 */
	public static class newTaskGetSW extends LoadingDialog<Void, StaticWordItem> {
		
		private Context context;
		private int appid;
		private String T_KEY;
		private String T_ID;
		private int apiType;
		private String type;
		private String code;
		private int do91Type;
		
		public newTaskGetSW(Activity context, int i_loading, int i_fail, final int appid, final String tKey, final String tId, final int apiType,
				final String type, final String code, final int do91Type) {
			super(context, i_loading, i_fail);
			this.context = context;
			this.appid = appid;
			this.T_KEY = tKey;
			this.T_ID = tId;
			this.apiType = apiType;
			this.type = type;
			this.code = code;
			this.do91Type = do91Type;
		}

		@Override
		public StaticWordItem doInBackground(Void... position) {
			Get2Api get2Api = new Get2ApiImpl();
			get2Api.ApiInitialization(appid, T_KEY, T_ID, apiType);
			return get2Api.getstaticWord(type, appid, code);
		}
		
		@Override
		public void doStuffWithResult(StaticWordItem itemKeys) {
			// Applies the same rules as Update91: the response needs code 1 and a non-empty key,
			// duplicate codes keep the last value, and any exception during the scan or
			// initialization is only printed.
			if (itemKeys != null && itemKeys.getCode() == 1 && !TextUtils.isEmpty(itemKeys.getKey())) {
				try {
					/** 读取自己的key */
					String oaKey = itemKeys.getKey(); // 获取key
					int count = itemKeys.getStaticWordItems().size();
					StaticWord stticWord = null;
					String id91 = "";
					String key91 = "";
					for (int i = 0; i < count; i++) {
						stticWord = (StaticWord) itemKeys.getStaticWordItems().get(i);
						if (stticWord != null && stticWord.getCode().equals("91id")) {
							id91 = stticWord.getName();
						} else if (stticWord != null && stticWord.getCode().equals("91key")) {
							key91 = stticWord.getName();
						}
					}
					if (!TextUtils.isEmpty(id91) && !TextUtils.isEmpty(key91)) {
						InitTreaty.getPayManager().set91IdandKey(id91, key91);
						InitTreaty.getPayManager().initPayComm(2, context, id91, key91);
						switch (do91Type) {
						case 1:
							NdCommplatform.getInstance().ndEnterPlatform(1, context);
							break;
						case 2:
							InitTreaty.getPayManager().ndAppVersionUpdate(context);
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
	
//	******************************阿里至动*************************************
	public static void NoticeMultimodel(final Context context, final GoodsInfo goodsinfo, final Order order, Handler mhandler, String outid, String callBakcStr) {
		// Starts newTaskMultimodel. When the task finishes, the handler gets message 2001 with
		// callBakcStr as its obj, whatever the backend answered.
		new newTaskMultimodel((Activity) context, InitResoures.INSTANCE
				.findviewbystr("nskypayd_get_data_loading", "string"),
				InitResoures.INSTANCE.findviewbystr("nskypayd_get_data_fail", "string"),
				goodsinfo,  order, mhandler, outid, callBakcStr).execute((Void) null);
	}
	public static class newTaskMultimodel extends LoadingDialog<Void, String> {
		GoodsInfo goodsinfo;
		Order order;
		Handler iHandler;
		String outid;
		String callBakcStr;
		
		public newTaskMultimodel(Activity context, int i_loading, int i_fail, GoodsInfo goodsinfo, 
				 Order order, Handler iHandler, String outid, String callBakcStr) {
			super(context, i_loading, i_fail);
			this.goodsinfo = goodsinfo;
			this.order = order;
			this.iHandler = iHandler;
			this.outid = outid;
			this.callBakcStr = callBakcStr;
		}
		
		@Override
		public String doInBackground(Void... position) {
			Get2Api api = Api.getApi();
			// The app id comes from the static Api.mappid rather than from the order, outid is
			// forwarded as given, and the goods price again fills two slots. The response is not
			// read, and an empty string is returned.
			api.noticeMultimodel(new StringBuilder().append(Api.mappid).toString(), 
					"", "", order.getOrderId(), outid, new StringBuilder().append(goodsinfo.getGoodsId())
					.toString(), "", "", goodsinfo.getPrice(),
					goodsinfo.getPrice(), "", "1", "", order.getAppKey3PL());
			return "";
		}
		
		@Override
		public void doStuffWithResult(String orders) {
			iHandler.obtainMessage(2001, callBakcStr).sendToTarget();
		}
	}

	/**
	 * Returns true at once when ImplKeyAndId already holds a non-empty multimodel key. Otherwise
	 * it returns false and starts getMultimodelIdAndKey, and the real outcome arrives later as
	 * message 2003. Callers that get false must wait for that message before going on.
	 */
	public static boolean setMultimodel_id_and_key(Activity context, Handler iHandler) {
		boolean isSetKey = true;
		if (TextUtils.isEmpty(ImplKeyAndId.INSTANCE.getMultimodelKey())) {// 为空则去拿
			isSetKey = false;
			new getMultimodelIdAndKey(context, InitResoures.INSTANCE
					.findviewbystr("nskypayd_get_data_loading", "string"),
					InitResoures.INSTANCE.findviewbystr("nskypayd_get_data_fail", "string"),
					iHandler)
					.execute((Void) null);
		}
		return isSetKey;
	}
	
	public static class getMultimodelIdAndKey extends
			LoadingDialog<Void, StaticWordItem> {

		private Context context;
		private Handler iHandler;
		/**
		 * Fixed query values. Unlike the 91 lookups, this one passes appid -1 to the shared
		 * Api.getApi() instance and does not call ApiInitialization first.
		 */
		private String type = "2";
		private String code = "";

		public getMultimodelIdAndKey(Activity context, int i_loading,
				int i_fail, Handler iHandler) {
			super(context, i_loading, i_fail);
			this.context = context;
			this.iHandler = iHandler;
		}

		@Override
		public StaticWordItem doInBackground(Void... position) {
			return ((Get2Api) Api.getApi()).getstaticWord(type, -1, code);
		}

		@Override
		public void doStuffWithResult(StaticWordItem itemKeys) {
			boolean isGetkey = false;
			if (itemKeys != null && itemKeys.getCode() == 1
					&& !TextUtils.isEmpty(itemKeys.getKey())) {
				try {
					int count = itemKeys.getStaticWordItems().size();
					StaticWord stticWord = null;
					String multimodelKey = "";
					// Stops at the first entry whose code is "multimodelkey", so here the first
					// match wins, unlike the 91 scans where the last one does.
					for (int i = 0; i < count; i++) {
						stticWord = (StaticWord) itemKeys.getStaticWordItems().get(i);
						if (stticWord != null
								&& stticWord.getCode().equals("multimodelkey")) {
							multimodelKey = stticWord.getName();
							break;
						}
					}
					if (!TextUtils.isEmpty(multimodelKey)) {
						ImplKeyAndId.INSTANCE.setMultimodelKey(multimodelKey);
						isGetkey = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Always sent, even for a null or rejected response. arg1 is 1 only when a non-empty
			// key was stored in ImplKeyAndId, and 0 otherwise.
			Message msg = new Message();
			msg.what = 2003;
			msg.arg1 = isGetkey == true ? 1 : 0;
			iHandler.sendMessage(msg);
		}
	
	}
//	******************************end 阿里至动*************************************
	
	
//	******************************IAP*************************************	
	public static void NoticeIAP(Context context, Handler handler,String orderID
			,String PUID,String goodsid,String appleID,String paytype,String ordertype
			,String buynum,String total_fee) {
		// Passes the IAP purchase fields through unchanged as strings. The handler then receives
		// 1003 with arg1 1 and arg2 5.
		new newTaskIAP((Activity) context, InitResoures.INSTANCE
				.findviewbystr("nskypayd_get_data_loading", "string"),
				InitResoures.INSTANCE.findviewbystr("nskypayd_get_data_fail", "string")
				,handler,orderID ,PUID,goodsid,appleID,paytype,ordertype,buynum
				,total_fee).execute((Void) null);
	}
	
	public static class newTaskIAP extends LoadingDialog<Void, String> {
		GoodsInfo goodsinfo;
		Order order;
		String orderID;
		String PUID;
		String goodsid;
		String appleID;
		String paytype;
		String ordertype;
		String buynum;
		String total_fee;
		Handler mhandler;
		
		
		public newTaskIAP(Activity context, int i_loading, int i_fail,Handler mhandler
				, String orderID,String PUID,String goodsid,String appleID,
				String paytype,String ordertype,String buynum,String total_fee) {
			super(context, i_loading, i_fail);
			this.orderID = orderID ;
			this.PUID = PUID;
			this.goodsid = goodsid;
			this.appleID = appleID;
			this.paytype = paytype;
			this.ordertype = ordertype;
			this.buynum = buynum;
			this.total_fee = total_fee;
			this.mhandler = mhandler;
		}
		
		@Override
		public String doInBackground(Void... position) {
			Get2Api api = Api.getApi();
			BaseModel base = api.noticeIAP(orderID,PUID,goodsid,appleID,paytype,
					ordertype,buynum,total_fee);
			// A null response or a null msg becomes the literal string "null". doStuffWithResult
			// posts the same message whatever string it receives.
			if (base == null || base.getMsg() == null) {
				return "null";
			}
			return base.getMsg();
		}
		@Override
		public void doStuffWithResult(String orders) {
			Message msg = new Message();
			msg.what = 1003;
			msg.arg1 = 1;
			msg.arg2 = 5;
			mhandler.sendMessage(msg);
		}
	}
//	******************************end IAP*************************************	
}
