/*
 * Static wrapper around one shared Get2Api instance that checks payments and orders, fetches data
 * lists and syncs user order records. init must run first, since every other method calls the Api
 * field directly and throws a NullPointerException while it is null.
 */
package com.torvira.comm.record;

import com.torvira.api.Get2Api;
import com.torvira.api.Get2ApiImpl;
import com.torvira.api.bean.BaseModel;
import com.torvira.api.bean.Check;
import com.torvira.api.bean.Data;
import com.torvira.api.bean.Order;

/**
 * API管理类 提供Api验证、订单查询方法
 * 
 */
class ApiManager {

	private static Get2Api Api;
	/** 该应用APPID */
	public static int APP_ID;
	/** 该应用APIKEY */
	public static String API_KEY;
	/** 该应用APIID */
	public static String API_ID;
	/** Api类型 */
	public static int API_TYPE;

	/**
	 * Api类实例化与初始化
	 * 
	 */
	public static void init(int app_id, String api_key, String api_id, int api_type) {
		// Only the first call takes effect; later calls with other values are ignored, including
		// their api_type.
		if (Api == null) {
			Api = new Get2ApiImpl();
			// api_id is passed ahead of api_key here, the reverse of this method's own parameter
			// order.
			Api.ApiInitialization(app_id, api_id, api_key, api_type);
			API_TYPE = api_type;
		}
	}

	/**
	 * 
	 * <p>
	 * Title: setUserOrderlist
	 * </p>
	 * <p>
	 * Mothed:设置用户资费同步 返回设置结果
	 * </p>
	 * 
	 * @param userId
	 *            用户帐号
	 * @param chargePoints
	 *            资费点
	 * @param partner
	 *            支付渠道
	 * @param status
	 *            扣款状态
	 * @return 1. 同步成功，2.同步失败，0.无返回结果
	 */
	public static int setUserOrderlist(String userId, int chargePoints, int partner, int status) {

		int result = 0;

		// userId must be numeric, otherwise Integer.valueOf throws NumberFormatException, which is
		// not caught here.
		BaseModel mBaseModel = Api.setUserOrderlist(Integer.valueOf(userId), chargePoints, partner, status);
		if (mBaseModel != null) {
			// Code 1 maps to 1 and any other code, such as 0, maps to 2; a null model leaves 0.
			if (mBaseModel.getCode() == 1) {
				result = 1;
			} else {
				result = 2;
			}
		}
		return result;
	}
	
	/**
	 * 判断用户是否订购业务
	 * <p>Title: checkOrder</p>
	 * <p>Mothed: 判断用户是否订购该业务
	 * @param user 用户帐号
	 * @param orderId 订单号
	 * @param amount 资费点
	 * @param pay_partner 支付渠道
	 * @param pay_status 扣款状态
	 * @return true 已订购
	 */
	public static boolean checkOrder(String user, String orderId, int amount,
			int pay_partner, int pay_status) {
		boolean result = false;
		Order order = null;
		
		order = Api.checkOrder(user, orderId, amount, pay_partner,
				pay_status);

		if (order != null) {
			// Only an isorder value of exactly 1 counts as ordered; a null order also gives false.
			result = order.getIsorder() == 1;
		}
		
		return result;
	}

	/**
	 * 获取数据列表，出错时返回 null
	 */
	public static Data getDataList(String user, int start, int count, String dataId, int partner, int status) {
		Data data;
		try {
			// A non-numeric dataId throws inside the try, so it returns null like any API failure.
			data = Api.getDataList(user, start, count, Integer.valueOf(dataId), partner, status);
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * 判断用户是否已付费
	 * <p>Title: check</p>
	 * @param userId 用户帐号
	 * @param chargePoints 资费点（未使用）
	 * @param partner 支付渠道
	 * @param status 扣款状态
	 * @return true 已付费
	 */
	public static boolean check(String userId,int chargePoints,int partner,int status) {
		Check check = Api.check(userId, partner, status);
		// A null Check from the API counts as unpaid.
		return check != null ? check.isPaid() : false;
	}

}
