package com.torvira.api;

import com.torvira.api.bean.BaseModel;
import com.torvira.api.bean.Check;
import com.torvira.api.bean.Data;
import com.torvira.api.bean.Notice91;
import com.torvira.api.bean.Order;
import com.torvira.api.bean.StaticWordItem;

/**
 * Stand-in for the client of the pay/record server (com.torvira.api), which can't be had:
 * the members that com.torvira.comm calls. Get2ApiImpl is the billing stand-in behind it.
 */
public interface Get2Api {

	void ApiInitialization(int appId, String key, String id, int apiType);

	Order getOrder(String phone, long puid, int cid, int goodsId, int objType, int objId,
			int payType, int goodsType, String name, String synopsis, String price);

	Notice91 notice91(String appId, String act, String productName, String consumeStreamId,
			String cooOrderSerial, String uin, String goodsId, String goodsInfo, String goodsCount,
			String originalMoney, String orderMoney, String note, String payStatus,
			String createTime, String appKey);

	BaseModel noticeMultimodel(String appId, String act, String productName, String orderId,
			String outId, String goodsId, String goodsInfo, String goodsCount,
			String originalMoney, String orderMoney, String note, String payStatus,
			String createTime, String appKey);

	BaseModel noticeIAP(String orderId, String puid, String goodsId, String payCode,
			String payType, String orderType, String buyNum, String totalFee);

	StaticWordItem getstaticWord(String type, int appId, String code);

	BaseModel setUserOrderlist(int userId, int chargePoints, int partner, int status);

	Order checkOrder(String user, String orderId, int amount, int partner, int status);

	Data getDataList(String user, int start, int count, int dataId, int partner, int status);

	Check check(String orderId, int partner, int status);
}
