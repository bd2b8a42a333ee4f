/*
 * Tablet version of the payment-method screen. It runs the same handler-then-init sequence over
 * the static managers and the same confirm and close handling as the phone screen. The list here
 * uses a plain PayTypeAdapterForPad with no header or footer. The chosen goods' name and synopsis
 * are shown in two text views, with fallback text when they are missing. createPaytype adds one
 * radio button per goods info entry and records each button's id against that entry in
 * radiobuttonInfo.
 */
package com.torvira.comm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.torvira.api.bean.GoodsInfo;
import com.torvira.comm.activity.adapter.PayTypeAdapterForPad;
import com.torvira.comm.bean.GoodsType;
import com.torvira.comm.pay.AlertDialogManager;
import com.torvira.comm.pay.ClassFeflect;
import com.torvira.comm.pay.GoodsManager;
import com.torvira.comm.pay.MsgManager;
import com.torvira.comm.pay.OrderManager;
import com.torvira.comm.pay.PayPOS;
import com.torvira.comm.pay.PayStr;
import com.torvira.comm.pay.PayUtil;
import com.torvira.comm.pay.api.Api;
import com.torvira.comm.util.InitResoures;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 平板类型支付方式界面对象
 * 
 */
public class PayTypeListActivityForPad extends Activity {

	/**
	 * Keys are radio button view ids and values are the GoodsInfo at the same list index;
	 * createPaytype fills it.
	 */
	HashMap<Integer, GoodsInfo> radiobuttonInfo = new HashMap<Integer, GoodsInfo>();

	/** 当前支付列表 */
	private ListView paylist;

	private RadioGroup mradiogroupType;

	private TextView GoodsName,GoodsSynopsis;
	
	/** 底部确认支付按钮 */
	private ImageView truepay, back;

	/** 支付方式字符串 */
	private String paytypeStr;

	/** 接收到的支付类型 */
	private int isPayType = -1;

	/** 上下文对象 */
	private Activity INSTANCE;

	/** handler对象 */
	private Handler iHandler;

	/** 物理键返回键响应方法
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		    
			// isPayType is -1 until a method has been confirmed through the pay button.
			AlertDialogManager.showDialog(-1, "支付未完成，确定退出支付？", isPayType);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/** 生命周期 onCreate
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		INSTANCE = this;
		InitResoures.INSTANCE.setCurrActivity(this);
		setContentView(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_dialog","layout"));
		Bundle bundle = getIntent().getExtras();

		// 初始化所需数据
		addHandler();
		// addHandler runs first because MsgManager.init takes iHandler, which would otherwise
		// still be null.
		init(bundle);
		// 初始化所需控件和事件
		addControlEvent();
	}

	/** 初始化事件 */
	private void addControlEvent() {
		paylist = (ListView) findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_payTypeList","id"));
		paylist.setDividerHeight(0);
		// 创建支付方式
		createRadiotype();
		// 确认支付的点击事件
		truepay = (ImageView) findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_nskypayd_pad_btnPay","id"));
		truepay.setOnClickListener(new payOnclickListener());
		// 关闭按钮事件
		back = (ImageView) findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_btnClose","id"));
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 弹出提示
				AlertDialogManager.showDialog(-1, "支付未完成，确定退出支付？", isPayType);
			}
		});
		GoodsName = (TextView) findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_goodName","id"));
		GoodsSynopsis = (TextView) findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_pad_goodDescr","id"));
		// This has to follow the two findViewById calls above, since it writes into those views.
		showGoodsInfo();
	}

	/** 显示当前选中的商品名称和简介 */
	private void showGoodsInfo(){
		// Without goods, both views keep their layout text. With goods, each view falls back
		// separately to "数据错误！" when the checked info is null or that field is empty.
		if(GoodsManager.getGoods() != null){
			GoodsInfo newgoods = GoodsManager.getCheckedGoodsInfo();
			String goodname = "数据错误！";
			String goodSynopsis = "数据错误！";
			if(newgoods != null && !TextUtils.isEmpty(newgoods.getName())){
				goodname = newgoods.getName();
			}
			if(newgoods != null && !TextUtils.isEmpty(newgoods.getSynopsis())){
				goodSynopsis = newgoods.getSynopsis();
			}
			GoodsName.setText(goodname);
			GoodsSynopsis.setText(goodSynopsis);
		}
	}
	
	/** 创建支付方式列表 */
	private void createRadiotype() {
		// 将支付列表解析到adapter中
		PayTypeAdapterForPad adapter = new PayTypeAdapterForPad(this);
		// The payment rows are parsed from paytypeStr, which analyticPayType set during init.
		adapter.setList(PayUtil.createPayList(paytypeStr));
		paylist.setAdapter(adapter);
	}

	/** 创建支付订单部分 */
	private void createPaytype() {
		if (GoodsManager.getGoods() != null &&  GoodsManager.getGoods().getGoodsInfo() != null ) {
			ArrayList<GoodsInfo> goodslist = GoodsManager.getGoods().getGoodsInfo();
			if (goodslist != null) {
				int len = goodslist.size();
				for (int i = 0; i < len; i++) {
					GoodsInfo useinfo = goodslist.get(i);
					// The button is created without an id. It is added to the group before check,
					// because RadioGroup gives a child without an id its own id when the child is
					// added.
					RadioButton mradioButton = new RadioButton(this);
					mradioButton.setButtonDrawable(InitResoures.INSTANCE.findviewbystr("nskypayd_btn_radio_select_state", "drawable"));
					mradioButton.setText(useinfo.getTypeStr());
					mradioButton.setTextAppearance(this, InitResoures.INSTANCE.findviewbystr("TextAppear_Theme_txt14Blacknskypayd", "style"));
					mradiogroupType.addView(mradioButton);
					//首个单选按钮选中
					if(i == 0){
						// Only index 0 is checked, so the first goods entry starts selected.
						mradiogroupType.check(mradioButton.getId());
					}
					// This is the same element as useinfo, fetched again by index i, so the map
					// key and button line up with list order.
					radiobuttonInfo.put(mradioButton.getId(), GoodsManager.getGoods().getGoodsInfo().get(i));
				}
			}
		}

		// 监听单选按钮改变
		mradiogroupType.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (radiobuttonInfo.containsKey(checkedId)) {
				}
			}
		});
	}

	/** 初始化所需数据 */
	private void init(Bundle bundle) {
		// 初始化接口api
		Api.init(bundle);
		// 初始化消息管理
		MsgManager.init(INSTANCE, iHandler);
		// 初始化商品管理类，解析商品
		GoodsManager.init(bundle, INSTANCE);
		// 初始化订单管理
		OrderManager.init(bundle);
		// 解析支付方式
		analyticPayType(bundle);
		// 初始化alert弹框工具类
		AlertDialogManager.init(INSTANCE);
	}

	/** 解析支付方式 */
	private void analyticPayType(Bundle bundle) {
		paytypeStr = PayStr.creatPayStr(bundle, INSTANCE);
	}

	/** 定义handler */
	private void addHandler() {
		iHandler = new Handler() {
			public void handleMessage(Message msg) {
				MsgManager.handMsg(msg);
				super.handleMessage(msg);
			}
		};
	}

	/** 界面切换onDestroy
	 * @see android.app.Activity#onDestroy()
	 */
	protected void onDestroy() {
		super.onDestroy();
	
	}

	/** 确认支付按钮的事件 */
	private class payOnclickListener implements OnClickListener {
		public void onClick(View v) {
			if (paylist != null) {
				ListAdapter thisadapter = paylist.getAdapter();
				if (thisadapter != null) {
					// The adapter was set directly with no header or footer, so getAdapter returns
					// the PayTypeAdapterForPad itself and can be cast without unwrapping.
					PayTypeAdapterForPad listadapter = (PayTypeAdapterForPad) thisadapter;
					if (listadapter != null) {
						ArrayList<GoodsType> typelist = listadapter.getList();
						// 0 stands for no selection; the loop stops at the first selected row and
						// takes its type id.
						int typeid = 0;
						int size = typelist.size();
						for (int i = 0; i < size; i++) {
							GoodsType type = typelist.get(i);
							if (type.isSelected()) {
								typeid = type.getTypeId();
								break;
							}
						}
						// Only a positive id starts payment; otherwise a tip asks the user to
						// choose a method.
						if (typeid > 0) {
							isPayType = typeid;
							MsgManager.doPaySureBtn(typeid);
						} else {
							PayUtil.showTip(INSTANCE, "请选择一种支付方式");
						}
					}
				}
			}
		}

	}

	/**
	 * 恢复界面时处理支付结果
	 * 
	 * @see android.app.Activity#onResume()
	 */
	protected void onResume() {
		super.onResume();
		// The check runs on every resume, so a result can be handled both on first display and
		// when returning from another screen.
		if (ClassFeflect.isExist(6)) {
			PayPOS.XMLResult(INSTANCE);
		}
	}
	
}
