/*
 * Holds process-wide order state in static fields and fetches a payment order from the backend for
 * the chosen goods and pay type. init sets the user and object identifiers and empties the order
 * cache. getOrder records the goods, pay type, context and handler, then a LoadingDialog task
 * calls the API. On success it caches the order under its pay type and posts GET_ORDER_SUCC; on
 * failure it posts GET_ORDER_FAIL with the server message. Because the state is static,
 * overlapping getOrder calls share mgoodinfo and mPayType, and Order() reads whatever values the
 * latest call left.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.torvira.api.Get2Api;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.Order;
import com.torvira.comm.BaseCommon;
import com.torvira.comm.pay.api.Api;
import com.torvira.comm.util.InitResoures;
import com.base.view.LoadingDialog;

import java.util.HashMap;

public class OrderManager {
	
	public static final int GET_ORDER_SUCC = 3001; //获取订单成功
	public static final int GET_ORDER_FAIL = 3002; //获取订单失败
	private static Context mContext;
	private static Handler mHandler;
	/**
	 * Both keep -100 until an init supplies them, and they are sent to getOrder as they stand.
	 */
	private static int mObjtype = -100;
	private static int mObjid = -100;
	public static long mPUID;
	private static int mCID;
	private static GoodsInfo mgoodinfo;
	/**
	 * A value of -1 means no pay type has been chosen, and Order() then returns null without
	 * calling the API.
	 */
	private static int mPayType = -1; //用来判断是那种支付的标识 
	private static HashMap<Integer, Order> HashOrder = new HashMap<Integer, Order>();
	
	
	static private String PhoneUniqueId;
	/**
	 * Computed from mContext and cached. It returns null before any getOrder has supplied a
	 * context, and an empty result is retried on the next call.
	 */
	static private String getPhoneUniqueId(){
	    if(TextUtils.isEmpty(PhoneUniqueId)&&mContext!=null)
	        PhoneUniqueId = BaseCommon.INSTANCE.getPhoneUniqueId(mContext);
	    return PhoneUniqueId;
	}

	/**
	 * 设置 PUID、CID、OBJTYPE、OBJID，并清空已存储的订单。
	 */
	public static void init(long  PUID, int CID, int obj_type, int obj_id) {
		mPUID = PUID;
		mCID = CID;
		
		mObjtype = obj_type;
		mObjid = obj_id;
		
		HashOrder.clear();
	}

	/**
	 * Only keys present in the bundle overwrite the current values, so missing keys keep what an
	 * earlier init set. The order cache is cleared either way, and a null bundle throws
	 * NullPointerException.
	 */
	public static void init(Bundle bundleExtras) {
		if (bundleExtras.containsKey("PUID")) {
			mPUID = bundleExtras.getLong("PUID");
		}

		if (bundleExtras.containsKey("CID")) {
			mCID = bundleExtras.getInt("CID");
		}
		if (bundleExtras.containsKey("OBJ_TYPE")) {
			mObjtype = bundleExtras.getInt("OBJ_TYPE");
		}
		if (bundleExtras.containsKey("OBJ_ID")) {
			mObjid = bundleExtras.getInt("OBJ_ID");
		}
		HashOrder.clear();
	}

	/**
	 * A null context or handler keeps the one from an earlier call, so the first call must supply
	 * both. mContext is cast to Activity for the task.
	 */
	public static void getOrder(Context context, Handler handler,GoodsInfo goodsinfo, int payType) {
		mgoodinfo = goodsinfo;
		mPayType = payType;
		if(context !=null) {
			mContext = context;
		}
		if(handler != null) {
			mHandler = handler;
		}
		new newTask((Activity) mContext,InitResoures.INSTANCE.findviewbystr("nskypayd_get_data_loading", "string"),
				InitResoures.INSTANCE.findviewbystr("nskypayd_get_data_fail", "string")).execute((Void) null);
	}
	private static Order Order() {
		Get2Api api = Api.getApi();
		if(api != null&&mgoodinfo!=null) {
			int type = mgoodinfo.getType();
			String goodsname = mgoodinfo.getName();
			String cont = mgoodinfo.getSynopsis();
			String price = mgoodinfo.getPrice();
			if (mPayType == -1) {
				return null;
			} else {
				return  api.getOrder(getPhoneUniqueId(), mPUID, mCID, mgoodinfo.getGoodsId(), 
						mObjtype, mObjid, mPayType, type, goodsname, cont, price);
			}
		}
		return null;
	}
	/**
	 * 从已存储的订单中按支付类型取出订单
	 */
	public static Order getCurrOrder(int payType) {
		// Returns only orders cached by a successful fetch since the last init, keyed by the pay
		// type that was current when the fetch finished.
		if(HashOrder.containsKey(payType))
			return HashOrder.get(payType);
		return null;
	}
	
	private static class newTask extends LoadingDialog<Void, Order> {
		public newTask(Activity context, int i_loading, int i_fail) {
			super(context, i_loading, i_fail);
		}
		@Override
		public Order doInBackground(Void... position) {
			return Order();
		}
		@Override
		public void doStuffWithResult(Order orders) {
			// Code 1 caches the order and reports success with arg1 set to the pay type. Code 0
			// reports failure with the server text, or a default message if that text is empty. A
			// null order or any other code posts nothing. Messages are also skipped when the
			// activity is finishing or no handler is set.
			if (orders != null&&orders.getCode() == 1) {
				HashOrder.put(mPayType, orders);
				if(!((Activity) mContext).isFinishing()&&mHandler!=null)
					mHandler.obtainMessage(GET_ORDER_SUCC, mPayType,-1,orders).sendToTarget();
			} else if (orders != null&&orders.getCode() == 0) {
				String msg = TextUtils.isEmpty(orders.getMes()) ? "服务器数据错误！"
						: orders.getMes();
				if(!((Activity) mContext).isFinishing()&&mHandler!=null)
					mHandler.obtainMessage(GET_ORDER_FAIL, msg).sendToTarget();
			}
		}
	}
}
