package com.torvira.comm.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.base.util.AlipayFiap;
import com.torvira.api.bean.Goods;
import com.torvira.api.bean.GoodsInfo;
import com.torvira.api.bean.GoodsOrderInfo;
import com.torvira.api.bean.GoodsOutInfo;
import com.torvira.callassistant.bean.PayGreadeInfo;
import com.torvira.comm.activity.PayTypeListActivity;
import com.torvira.comm.activity.PayTypeListActivityForPad;
import com.torvira.comm.pay.aplipay.util.MobileSecurePayer;
import com.torvira.comm.pay.interfaces.PayIsPayedCommBackListenner;
import com.torvira.comm.util.initTreaty.InitTreaty;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** 支付库: 选择支付方式界面和各支付渠道, 经调用方的 PayManager.InitSelf 进入 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayTest {

	/** 调用方收到的回调: 结果码, 订单号, 支付类型 */
	private int code = -100;
	private String orderId;
	private int payType;

	private Activity caller;
	private ActivityController<PayTypeListActivity> chooser;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		InitTreaty.getPayManager().isPayCallback(new PayIsPayedCommBackListenner() {
			public void callBack(int resultCode, String id, int type) {
				code = resultCode;
				orderId = id;
				payType = type;
			}
		});
		caller = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void tearDown() {
		MobileSecurePayer.setPaidForTest(false);
	}

	/** 一件商品: 单次 2 元或包月 10 元, 在移动MM (5) 和沃3G (8) 上有外联商品 id */
	private Bundle bundle(String payTypes) {
		GoodsOrderInfo once = new GoodsOrderInfo();
		once.setType(1);
		once.setPrice("2");
		GoodsOrderInfo month = new GoodsOrderInfo();
		month.setType(2);
		month.setPrice("10");
		GoodsOutInfo mm = new GoodsOutInfo();
		mm.setPayType(5);
		mm.setOutid("30000800001");
		GoodsOutInfo wo = new GoodsOutInfo();
		wo.setPayType(8);
		wo.setOutid("9000001");
		GoodsInfo info = new GoodsInfo();
		info.setGoodsId(7);
		info.setName("换号提醒");
		info.setSynopsis("告诉来电者新号码");
		info.setPrice("2");
		info.setOrderList(new ArrayList<GoodsOrderInfo>(Arrays.asList(once, month)));
		info.setOutlist(new ArrayList<GoodsOutInfo>(Arrays.asList(mm, wo)));
		Goods goods = new Goods();
		goods.setId(3);
		goods.setName("换号");
		goods.setGoodsInfo(new ArrayList<GoodsInfo>(Arrays.asList(info)));
		Bundle bundle = new Bundle();
		bundle.putInt(PayManager.PAY_INTENT_APPID, 101);
		bundle.putString(PayManager.PAY_INTENT_T_KEY, "key101");
		bundle.putString(PayManager.PAY_INTENT_T_ID, "id101");
		bundle.putSerializable(PayManager.PAY_INTENT_GOOD, goods);
		bundle.putLong(PayManager.PAY_INTENT_PUID, 42);
		bundle.putString(PayManager.PAY_INTENT_PAY_INT_STR, payTypes);
		return bundle;
	}

	/** 调用方启动支付: 选择界面按它的 Intent 打开 */
	private PayTypeListActivity open(String payTypes) {
		InitTreaty.getPayManager().InitSelf(caller, bundle(payTypes));
		chooser = Robolectric.buildActivity(PayTypeListActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup();
		return chooser.get();
	}

	private View find(Activity activity, String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id",
				activity.getPackageName()));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 用第一种(已选的)支付方式确认支付, 跑到渠道的结果 */
	private PayTypeListActivity pay(String payType) {
		PayTypeListActivity activity = open(payType);
		find(activity, "nskypayd_truepay").performClick();
		idle();
		return activity;
	}

	private static String latestDialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void chooserShowsGoodsAndOfferedPayTypes() {
		PayTypeListActivity activity = open("1,2,6");
		assertEquals("换号提醒", ((TextView) find(activity, "nskypayd_goodname")).getText().toString());
		assertEquals("2元", ((TextView) find(activity, "nskypayd_goodprice")).getText().toString());
		RadioGroup kinds = (RadioGroup) find(activity, "nskypayd_paytyep_ridia");
		assertEquals("单次", ((RadioButton) kinds.getChildAt(0)).getText().toString());
		assertEquals("包月", ((RadioButton) kinds.getChildAt(1)).getText().toString());

		ListView list = (ListView) find(activity, "nskypayd_paylist");
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(3, rows.getCount());
		String[] names = { "支付宝支付平台", "91支付平台", "银联支付平台" };
		for (int i = 0; i < names.length; i++) {
			View row = rows.getView(i, null, list);
			assertEquals(names[i], ((TextView) find(row, "nskypayd_payRdn")).getText().toString());
			assertEquals("￥2", ((TextView) find(row, "nskypayd_payprice")).getText().toString());
		}
	}

	private View find(View view, String id) {
		return view.findViewById(view.getResources().getIdentifier(id, "id",
				view.getContext().getPackageName()));
	}

	@Test
	public void padChooserShowsGoodsAndOfferedPayTypes() {
		InitTreaty.getPayManager().InitSelfForPad(caller, bundle("5,8"));
		PayTypeListActivityForPad activity = Robolectric.buildActivity(PayTypeListActivityForPad.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		assertEquals("换号提醒", ((TextView) find(activity, "nskypayd_pad_goodName")).getText().toString());
		assertEquals("告诉来电者新号码", ((TextView) find(activity, "nskypayd_pad_goodDescr")).getText().toString());
		ListView list = (ListView) find(activity, "nskypayd_pad_payTypeList");
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("沃3G平台", ((TextView) find(row, "nskypayd_pad_txtPayType")).getText().toString());
	}

	@Test
	public void alipayAnswersUnpaid() {
		PayTypeListActivity activity = pay("1");
		assertTrue(latestDialogMessage().contains("未支付"));
		assertEquals(-100, code);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void alipayPaidByTheTestReachesTheCaller() {
		MobileSecurePayer.setPaidForTest(true);
		PayTypeListActivity activity = pay("1");
		assertEquals(PayManager.PAYDONEABOUT91, code);
		assertEquals(1, payType);
		assertFalse(orderId.isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pay91AnswersUnpaid() {
		PayTypeListActivity activity = pay("2");
		assertEquals(1012, code);
		assertEquals(2, payType);
		assertFalse(orderId.isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mmAnswersUnpaid() {
		PayTypeListActivity activity = pay("5");
		assertTrue(latestDialogMessage().startsWith("订购未完成"));
		assertEquals(-100, code);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unionPayAnswersUnpaid() {
		PayTypeListActivity activity = pay("6");
		Intent pos = shadowOf(activity).getNextStartedActivity();
		assertTrue(pos.getStringExtra("xml").contains("<merchantOrderId>"));
		Robolectric.buildActivity(SplashActivity.class, pos).setup();
		chooser.pause().resume();
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertEquals(-100, code);
	}

	@Test
	public void wo3gAnswersUnpaid() {
		PayTypeListActivity activity = pay("8");
		assertEquals("未支付", latestDialogMessage());
		assertEquals(-100, code);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void leavingTheChooserReportsTheExit() {
		PayTypeListActivity activity = open("1,2");
		find(activity, "nskypayd_paylist_close").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1012, code);
		assertEquals("", orderId);
		assertEquals(-1, payType);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noUsablePayTypeReportsAndCloses() {
		PayTypeListActivity activity = open("3"); // no pay type that the library knows
		assertEquals("支付平台为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(1016, code);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appAlipayAnswersUnpaid() {
		PayGreadeInfo info = new PayGreadeInfo();
		info.setOrderCode("A1001");
		info.setDescInfo("换号提醒");
		info.setOrderMoney("2");
		new AlipayFiap(caller).android_pay(info);
		idle();
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
	}
}
