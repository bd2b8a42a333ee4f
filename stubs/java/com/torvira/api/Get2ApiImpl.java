package com.torvira.api;

import com.torvira.api.bean.BaseModel;
import com.torvira.api.bean.Check;
import com.torvira.api.bean.Data;
import com.torvira.api.bean.DataInfo;
import com.torvira.api.bean.Notice91;
import com.torvira.api.bean.Order;
import com.torvira.api.bean.StaticWord;
import com.torvira.api.bean.StaticWordItem;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Billing stand-in for the pay/record server's client (com.torvira.api.Get2ApiImpl); the server
 * can't be had. Orders are created here, in memory, each with its own id and signed order info;
 * nothing is ever paid, so every notice and check answers unpaid and the bought list is empty.
 * The app id and key given to ApiInitialization serve as the third-party platforms' id and key.
 */
public class Get2ApiImpl implements Get2Api {

	/** ids of the orders created so far (one store for all instances, as on a server) */
	private static final Set<String> sOrderIds = new HashSet<String>();

	private int mAppId;
	private String mKey;

	@Override
	public void ApiInitialization(int appId, String key, String id, int apiType) {
		mAppId = appId;
		mKey = key;
	}

	@Override
	public Order getOrder(String phone, long puid, int cid, int goodsId, int objType, int objId,
			int payType, int goodsType, String name, String synopsis, String price) {
		Order order = new Order();
		synchronized (sOrderIds) {
			order.setOrderId(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ sOrderIds.size());
			sOrderIds.add(order.getOrderId());
		}
		String info;
		if (payType == 6) {// 银联: 订单报文
			info = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\">"
					+ "<merchantOrderId>" + order.getOrderId() + "</merchantOrderId><merchantOrderAmt>"
					+ price + "</merchantOrderAmt><merchantOrderDesc>" + name
					+ "</merchantOrderDesc></upomp>";
		} else {
			info = "partner=\"" + mAppId + "\"&out_trade_no=\"" + order.getOrderId()
					+ "\"&subject=\"" + name + "\"&body=\"" + synopsis + "\"&total_fee=\"" + price
					+ "\"";
		}
		try {
			order.setOrderInfo(URLEncoder.encode(info, "utf-8"));
			order.setOrderSign(String.format("%032x", new BigInteger(1,
					MessageDigest.getInstance("MD5").digest((info + mKey).getBytes("utf-8")))));
		} catch (Exception e) {
			order.setMes(e.toString());
			return order;
		}
		order.setCode(1);
		order.setAppid3PL(String.valueOf(mAppId));
		order.setAppKey3PL(mKey);
		return order;
	}

	/** 服务器查不到付款: 订单不存在或未付款 */
	private static <T extends BaseModel> T unpaid(T model, String orderId) {
		synchronized (sOrderIds) {
			model.setMsg(sOrderIds.contains(orderId) ? "订单未支付" : "没有此订单");
		}
		return model;
	}

	@Override
	public Notice91 notice91(String appId, String act, String productName, String consumeStreamId,
			String cooOrderSerial, String uin, String goodsId, String goodsInfo, String goodsCount,
			String originalMoney, String orderMoney, String note, String payStatus,
			String createTime, String appKey) {
		return unpaid(new Notice91(), cooOrderSerial);
	}

	@Override
	public BaseModel noticeMultimodel(String appId, String act, String productName, String orderId,
			String outId, String goodsId, String goodsInfo, String goodsCount,
			String originalMoney, String orderMoney, String note, String payStatus,
			String createTime, String appKey) {
		return unpaid(new BaseModel(), orderId);
	}

	@Override
	public BaseModel noticeIAP(String orderId, String puid, String goodsId, String payCode,
			String payType, String orderType, String buyNum, String totalFee) {
		return unpaid(new BaseModel(), orderId);
	}

	/** 应用在服务器登记的静态字: 第三方平台的 id 和 key 即应用自己的 */
	@Override
	public StaticWordItem getstaticWord(String type, int appId, String code) {
		StaticWordItem item = new StaticWordItem();
		if (mKey != null && mKey.length() > 0) {
			item.setCode(1);
			item.setKey(mKey);
			String[][] words = { { "91id", String.valueOf(mAppId) }, { "91key", mKey },
					{ "multimodelkey", mKey } };
			for (String[] w : words) {
				StaticWord word = new StaticWord();
				word.setCode(w[0]);
				word.setName(w[1]);
				item.getStaticWordItems().add(word);
			}
		}
		return item;
	}

	@Override
	public BaseModel setUserOrderlist(int userId, int chargePoints, int partner, int status) {
		BaseModel model = new BaseModel();
		model.setCode(1);// 没有购买可同步, 照收
		return model;
	}

	@Override
	public Order checkOrder(String user, String orderId, int amount, int partner, int status) {
		Order order = new Order();
		order.setCode(1);// isorder 0: 未订购
		return order;
	}

	@Override
	public Data getDataList(String user, int start, int count, int dataId, int partner, int status) {
		Data data = new Data();
		data.setCode(1);
		data.setList(new ArrayList<DataInfo>());// 没有买过的
		return data;
	}

	@Override
	public Check check(String orderId, int partner, int status) {
		return new Check();// paid 为 false
	}
}
