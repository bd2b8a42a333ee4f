/*
 * Keeps the goods for one payment screen in static fields and builds the radio buttons used to
 * pick an order option. init must run first: it clears earlier state and reads a Goods from the
 * Bundle key "GOODS", finishing the Activity if none is found. createRadio reads the order list of
 * the first GoodsInfo and, when it has more than one entry, adds one RadioButton per entry and
 * maps each button id to its GoodsOrderInfo. getCheckedGoodsInfo later turns the checked button
 * back into price, usprice and type on that GoodsInfo.
 */
package com.torvira.comm.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.torvira.api.bean.Goods;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.GoodsOrderInfo;
import com.torvira.comm.activity.PayHeadView;
import com.torvira.comm.util.InitResoures;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsManager {
	private static String one = "单次";
	private static String moment = "包月";
	private static String buy = "买断";
	private static Goods mGoods;
	private static ImageView paytypeline;
	private static RelativeLayout paytypehead;
	private static HashMap<Integer, GoodsOrderInfo> radiobuttonInfo = new HashMap<Integer, GoodsOrderInfo>();
	private static RadioGroup radiogroupType;

	/**
	 * Maps order types 1, 2 and 3 to their labels. Any other type gives an empty string.
	 */
	private static String TypeCode(int type) {
		String result = "";
		switch (type) {
		case 1:
			result = one;
			break;
		case 2:
			result = moment;
			break;
		case 3:
			result = buy;
			break;
		}
		return result;
	}

	public static void UnInitInfos() {
		mGoods = null;
		paytypeline = null;
		paytypehead = null;
		radiobuttonInfo.clear();
		radiogroupType = null;
	}

	public static void createRadio(PayHeadView paytypeview, Context context, RadioGroup radiogroup) {
		radiogroupType = radiogroup;
		paytypeline = (ImageView) paytypeview.findViewById(InitResoures.INSTANCE.findviewbystr(
				"nskypayd_paytypeline", "id"));
		paytypehead = (RelativeLayout) paytypeview.findViewById(InitResoures.INSTANCE.findviewbystr(
				"nskypayd_paytypehead", "id"));

		if (getGoods() != null) {
			getGoods().getGoodsInfo();

			ArrayList<GoodsOrderInfo> list = getOrderList();
			if (list != null) {
				int size = list.size();
				// With a single order option there is nothing to choose, so the header and line
				// are hidden and no buttons are added.
				if (size == 1) {
					paytypeline.setVisibility(View.GONE);
					paytypehead.setVisibility(View.GONE);
				} else if (size > 1) {
					paytypeline.setVisibility(View.VISIBLE);
					paytypehead.setVisibility(View.VISIBLE);

					for (int i = 0; i < size; i++) {
						GoodsOrderInfo temp = list.get(i);
						RadioButton rb = new RadioButton(context);
						rb.setButtonDrawable(InitResoures.INSTANCE.findviewbystr("nskypayd_btn_radio_select_state",
								"drawable"));
						rb.setText(TypeCode(temp.getType()));
						rb.setTextAppearance(
								context,
								InitResoures.INSTANCE.findviewbystr("TextAppear_Theme_txt14Blacknskypayd", "style"));

						radiogroupType.addView(rb);
						// The first button is checked by default, so a choice exists whenever
						// there are two or more options.
						if (i == 0) {
							radiogroupType.check(rb.getId());
						}
						// The map is keyed by the id RadioGroup assigns to a child when it is
						// added, so this put must come after addView.
						radiobuttonInfo.put(rb.getId(), getOrderList().get(i));
					}
				}
			} else {
				paytypeline.setVisibility(View.GONE);
				paytypehead.setVisibility(View.GONE);
			}
		}
	}

	public static GoodsOrderInfo getCheckGoodsOrderInfo(int checkedId) {
		GoodsOrderInfo info = null;
		if (radiobuttonInfo != null && radiobuttonInfo.containsKey(checkedId)) {
			info = radiobuttonInfo.get(checkedId);
		}
		return info;
	}

	public static GoodsInfo getCheckedGoodsInfo() {
		GoodsInfo goodsinfo = null;
		if(mGoods.getGoodsInfo() != null && mGoods.getGoodsInfo().size() > 0){
			goodsinfo = getGoods().getGoodsInfo().get(0);
		}

		GoodsOrderInfo info = null;
		if (goodsinfo != null && goodsinfo.getOrderList() != null && goodsinfo.getOrderList().size() > 0) {
			// The checked button is read only when more than one button exists. Otherwise, or when
			// no mapping matches, the first order entry is used.
			if (radiogroupType != null && radiogroupType.getChildCount() > 1) {
				info = getCheckGoodsOrderInfo(radiogroupType.getCheckedRadioButtonId());
			}
			if (info == null) {
				info = goodsinfo.getOrderList().get(0);// 取第一个
			}
		}

		if (info != null) {
			// The chosen option is written into the shared GoodsInfo object itself, so every call
			// changes mGoods.
			goodsinfo.setPrice(info.getPrice());
			goodsinfo.setUsprice(info.getUsprice());
			goodsinfo.setType(info.getType());
		}
		return goodsinfo;
	}

	public static Goods getGoods() {
		return mGoods;
	}

	public static ArrayList<GoodsOrderInfo> getOrderList() {
		GoodsInfo goodsinfo = null;
		if(mGoods.getGoodsInfo() != null && mGoods.getGoodsInfo().size() > 0){
			goodsinfo = getGoods().getGoodsInfo().get(0);
		}
		return goodsinfo != null && goodsinfo.getOrderList() != null && goodsinfo.getOrderList().size() > 0 ? goodsinfo
				.getOrderList() : null;
	}

	public static void init(Bundle bundle, Activity mActivity) {
		UnInitInfos();
		if (bundle.containsKey("GOODS")) {
			mGoods = (Goods) bundle.getSerializable("GOODS");
		}

		if (mGoods == null) {
			PayUtil.showTip(mActivity, "商品信息为空!");
			mActivity.finish();
		}
	}

}
