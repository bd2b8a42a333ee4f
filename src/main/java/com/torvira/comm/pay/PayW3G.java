/*
 * Starts a purchase through the multimode billing plugin for the checked goods item, using that
 * item's linked entry of pay type 8. doPayWo3G picks the goods item, finds the first type-8 entry
 * and stores its id and type in static fields. If an order for type 8 already exists, it goes
 * straight to payAboutWo3G; otherwise it asks OrderManager.getOrder for one. payAboutWo3G checks
 * the order, builds a PayWo3Gimpl callback and initialises the plugin with it.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.infinit.MultimodeBilling.MutimodeBillingPulgin;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.GoodsOutInfo;
import com.torvira.api.bean.Order;

import java.util.ArrayList;

/**
 * @deion:类说明：该类为3G支付类，对用户选择3G支付情况下，必经的唯一流程
 */
public class PayW3G {
	
	/**
	 * Linked goods id of the most recently chosen type-8 entry; overwritten on every call.
	 */
	public static String mOutId;
	
	public static int mPayType;

	/**
	 * 初始化wo3g支付，该方法为3G支付唯一入口
	 */
	@SuppressWarnings("unchecked")
	public static void doPayWo3G(Context context, Handler handler) {
		//判断商品信息是否存在
		if(GoodsManager.getGoods() == null) {
			PayUtil.showTip(context, "商品信息为空!");
			return;
		}

		//获取当前商品信息
		GoodsInfo goodsinfo = GoodsManager.getCheckedGoodsInfo();

		//如果当前商品信息为空，则选取第一个
		goodsinfo = goodsinfo == null ? (GoodsInfo) GoodsManager.getGoods().getGoodsInfo().get(0) : goodsinfo;
		
		//如果该商品下没有支付信息，弹出支付id为空的失败提示
		if(null == goodsinfo || null == goodsinfo.getOutlist() || goodsinfo.getOutlist().size() == 0) {
			PayUtil.showTip(context, "外联商品ID为空！");
			return;
		}
		ArrayList<GoodsOutInfo> outList = goodsinfo.getOutlist();

		//在当前商品的外联列表中查找3G支付项（支付类型 8）
		boolean isPayType = false;
		// Only the first entry with pay type 8 is used, because the loop breaks after it; an empty
		// id on that entry stops the flow with a toast.
		for (int i = 0; i < outList.size(); i++) {
			if (8 != outList.get(i).getPayType()) {//非3G支付
				continue;
			}
			isPayType = true;
			//如果外联商品ID为空，弹出错误信息
			if(outList.get(i).getOutid() == null || outList.get(i).getOutid().equals("")) {
				PayUtil.showTip(context, "外联商品ID为空！");
				return;
			}
			//3G支付
			mOutId = outList.get(i).getOutid();
			mPayType = outList.get(i).getPayType();
			
			// An existing type-8 order is reused and a progress dialog is shown; payAboutWo3G
			// closes that dialog as its first step.
			if (null != OrderManager.getCurrOrder(8)) {
				PayUtil.showProgressDialog(context, "请稍等...");
				payAboutWo3G(context, handler, OrderManager.getCurrOrder(8), mOutId);
			} else {
				OrderManager.getOrder(context, handler
					, goodsinfo, 8);
			}
			break;
		}
		// When there is no type-8 entry at all, the flow ends with the same toast as for a missing
		// id.
		if (!isPayType) {
			PayUtil.closeProgress();
			PayUtil.showTip(context, "外联商品ID为空！");
		}
	}

	/**
	 * 获取订单后执行的初始化3G支付逻辑
	 * 
	 * @param context
	 * @param handler
	 * @param order
	 * @param pid 外联商品ID
	 */
	public static void payAboutWo3G(Context context, Handler handler, Order order, String pid) {
		// Closed before any check, so neither exit below leaves the dialog from doPayWo3G open; a
		// null order or a code other than 1 counts as failure.
		PayUtil.closeProgress();
		//判断返回结果是否成功
		if(order == null || order.getCode() != 1) { 
			PayUtil.showTip(context, "服务器数据错误！");
			return;
		}
		
		// Falls back to the first goods item, as doPayWo3G does; currGoods stays null when there
		// are no goods.
		GoodsInfo currGoods = GoodsManager.getCheckedGoodsInfo();
		//如果当前商品信息为空，则选取第一个
		if (currGoods == null && GoodsManager.getGoods() != null) {
			currGoods = (GoodsInfo) GoodsManager.getGoods().getGoodsInfo().get(0);
		}
		PayWo3Gimpl modelimpl = new PayWo3Gimpl(context, 
				currGoods, order, handler, pid);
		// context must be an Activity; the current screen width is passed along with the key from
		// ImplKeyAndId.
		MutimodeBillingPulgin.getInstance().init(pid, 
				ImplKeyAndId.INSTANCE.getMultimodelKey(), 
				false,(Activity)context, modelimpl, PayUtil.getCurrWeith((Activity)context));
	}

}
