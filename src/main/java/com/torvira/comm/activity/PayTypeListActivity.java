/*
 * Activity that lists payment methods for the goods passed in the launching intent. onCreate
 * builds the handler, feeds the intent extras to the static managers (Api, MsgManager,
 * GoodsManager, OrderManager, AlertDialogManager), and then builds the list with a PayHeadView
 * header and a PayButtomView footer. Checking an order option in the header's radio group copies
 * that option's price into every payment row. The confirm button passes the first selected
 * method's id to MsgManager.doPaySureBtn. The back key and the close button both raise an
 * exit-confirmation dialog.
 */
package com.torvira.comm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.torvira.comm.activity.adapter.PayTypeAdapter;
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

/**
 * 支付方式列表界面对象
 * 
 */
public class PayTypeListActivity extends Activity {

	/** 支付头部view */
	private PayHeadView head;

	/** 支付底部view */
	private PayButtomView btm;

	/** 当前支付列表 */
	private ListView paylist;

	/** 当前支付方式选择的adapter */
	PayTypeAdapter adapter;

	/**
	 * This group lives inside the header view, not in the activity layout, so it is looked up
	 * through head.
	 */
	private RadioGroup mradiogroupType;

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
			// isPayType stays -1 until a payment has been confirmed, so the dialog can tell
			// whether a method was already chosen.
			AlertDialogManager.showDialog(-1, "支付未完成，确定退出支付？", isPayType);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/** 生命周期 onCreate
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		INSTANCE = this;
        InitResoures.INSTANCE.setCurrActivity(INSTANCE);
		setContentView(InitResoures.INSTANCE.findviewbystr("nskypayd_paytypelist_act","layout"));
		Bundle bundle = getIntent().getExtras();
		// 初始化所需数据
		addHandler();
		init(bundle);
		// If anything during init finished the activity, the view and radio setup is skipped.
		if (isFinishing())
			return;
		// 初始化所需控件和事件
		addControlEvent();
		// 创建支付方式
		createPaytype();
	}

	/** 初始化事件 */
	private void addControlEvent() {
		// GoodsManager.getGoods() only has data after GoodsManager.init has run in init.
		head = new PayHeadView(this, GoodsManager.getGoods());
		mradiogroupType = (RadioGroup) head.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_paytyep_ridia","id"));
		paylist = (ListView) findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_paylist","id"));
		paylist.setDividerHeight(0);
		btm = new PayButtomView(this);
		// 创建支付方式
		createRadiotype();
		// 确认支付的点击事件
		truepay = (ImageView) btm.findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_truepay","id"));
		truepay.setOnClickListener(new payOnclickListener());
		// 关闭按钮事件
		back = (ImageView) findViewById(InitResoures.INSTANCE.findviewbystr("nskypayd_paylist_close","id"));
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 弹出提示
				AlertDialogManager.showDialog(-1, "支付未完成，确定退出支付？", isPayType);
			}
		});
	}

	/** 创建支付方式列表 */
	private void createRadiotype() {
		// 将支付列表解析到adapter中
		adapter = new PayTypeAdapter(this);
		adapter.setList(PayUtil.createPayList(paytypeStr));
		// Adding the header and footer before setAdapter makes ListView wrap the adapter in a
		// HeaderViewListAdapter, which the confirm listener relies on when it casts.
		paylist.addHeaderView(head);
		paylist.addFooterView(btm);
		paylist.setAdapter(adapter);
	}

	/** 创建支付订单部分 */
	private void createPaytype() {
		// 支付单选
		GoodsManager.createRadio(head, INSTANCE, mradiogroupType);
		// 监听单选按钮改变
		mradiogroupType.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Checked ids that GoodsManager does not map to an order info are ignored.
				if (GoodsManager.getCheckGoodsOrderInfo(checkedId) != null) {
					if (adapter != null) {
						ArrayList<GoodsType> mList = adapter.getList();
						if (mList != null && mList.size() > 0) {
							int size = mList.size();
							for (int i = 0; i < size; i++) {
								GoodsType payType = mList.get(i);
								// Every payment row gets the same price. For example, checking an
								// option priced 10 sets all rows to 10.
								payType.setPrice(GoodsManager.getCheckGoodsOrderInfo(checkedId)
										.getPrice());
							}
						}
						// The adapter is told to redraw the rows with the new prices.
						adapter.notifyDataSetChanged();
					}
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
		// The no-argument Handler binds to the looper of the thread running onCreate, so the
		// messages it passes to MsgManager are handled on the UI thread.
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
				// getAdapter returns the header/footer wrapper, so the PayTypeAdapter is reached
				// through getWrappedAdapter.
				HeaderViewListAdapter thisadapter = (HeaderViewListAdapter) paylist.getAdapter();
				if (thisadapter != null) {
					PayTypeAdapter listadapter = (PayTypeAdapter) thisadapter.getWrappedAdapter();
					if (listadapter != null) {
						ArrayList<GoodsType> typelist = listadapter.getList();
						// 0 means no row is selected; only the first selected row counts, and only
						// positive ids start a payment.
						int typeid = 0;
						int size = typelist.size();
						for (int i = 0; i < size; i++) {
							GoodsType type = typelist.get(i);
							if (type.isSelected()) {
								typeid = type.getTypeId();
								break;
							}
						}
						if (typeid > 0) {
							// The chosen type is recorded so that a later exit dialog receives it
							// in place of -1.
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
		// This runs on every resume, including the first one right after onCreate, whenever
		// ClassFeflect.isExist(6) holds.
		if (ClassFeflect.isExist(6)) {
			PayPOS.XMLResult(INSTANCE);
		}
	}
	
}
