/*
 * Builds the header shown above the payment list, inflating a layout looked up by name through
 * InitResoures and filling its name, synopsis and price text views. The constructor shows the
 * first entry of the goods' info list. A caller can later pick another entry with setGoodsInfo and
 * redraw with setTextInfo, so setGoodsInfo must come first or setTextInfo clears the synopsis and
 * price.
 */
package com.torvira.comm.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvira.api.bean.Goods;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.GoodsOrderInfo;
import com.torvira.comm.util.InitResoures;

import java.util.ArrayList;

/**
 * 支付头部信息视图对象
 * 
 */
public class PayHeadView extends LinearLayout {
	
    /** 头部创建的view对象 */
    private View view;
    
    /** 商品名称 */
    private TextView goodName;
    
    /** 商品信息 */
    private TextView goodInfo;
    
    /** 商品价格 */
    private TextView goodPrice;
	
	/** 当前选中的商品信息 */
	private GoodsInfo goodsInfo;
	
	/** 接收的商品对象 */
	private Goods goods;
	
	/** 上下文对象 */
	private Context context;
	
	/** 构造方法
	 * @param context
	 * @param goods
	 */
	public PayHeadView(Context context, Goods goods) {
		// The goods must be stored before init runs, because init reads this.goods rather than a
		// parameter.
		super(context);
		this.goods = goods;
		this.context = context;
		init(this.context);
	}
	
	/** 初始化方法，根据传入需要渲染的内容构建出不同的头部视图
	 * @param context
	 */
	private void init(Context context) {
		//加载主页面布局
		view = LayoutInflater.from(context).inflate(
				InitResoures.INSTANCE.findviewbystr("nskypayd_paytypelist_top_act","layout"), null, true);
		//初始化页面元素
		goodName = (TextView) view.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_goodname","id"));
		goodInfo = (TextView) view.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_goodinfo","id"));
		goodPrice = (TextView) view.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_goodprice","id"));
		// With null goods the three fields are cleared; with goods whose list is null or empty
		// they keep whatever text the layout gives them.
		if (goods != null){
			ArrayList<GoodsInfo> goodsInfos = goods.getGoodsInfo();
			if (goodsInfos != null && !goodsInfos.isEmpty()){
				GoodsInfo goodsinfo = goodsInfos.get(0);
				goodName.setText(goodsinfo.getName());
				goodInfo.setText(goodsinfo.getSynopsis());
				// The price is shown as its string form followed by 元; for example, a price of 6
				// reads "6元".
				goodPrice.setText(goodsinfo.getPrice() + "元");
			}
		}else{
			goodName.setText("");
			goodInfo.setText("");
			goodPrice.setText("");
		}
		if (null != view) {
			// -1 is MATCH_PARENT, so the header fills its parent in both directions.
			view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		}
		// The layout was inflated with a null root, so it is not yet attached and has to be added
		// here.
		addView(view);
	}
	
	/** 根据当前选中的商品信息刷新显示 */
	public void setTextInfo() {
		// A header built with null goods ignores every refresh. A null goodsInfo clears only the
		// synopsis and price and leaves the name as it was.
		if (goods != null){
				if (goodsInfo != null){
					goodName.setText(goodsInfo.getName());
					goodInfo.setText(goodsInfo.getSynopsis());
					goodPrice.setText(goodsInfo.getPrice() + "元");
				}else{
					goodInfo.setText("");
					goodPrice.setText("");
				}
		}
	}

	/** 获取当前选中的商品信息
	 * @return the goodsInfo
	 */
	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}

	/** 设置当前选中的商品信息
	 * @param goodsInfo the goodsInfo to set
	 */
	public void setGoodsInfo(GoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public void setGoodsOrderInfo(GoodsOrderInfo goodsOrderInfo) {
		
	}
	
}
