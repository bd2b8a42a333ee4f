package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.bean.PayGreadeInfo;
import com.torvira.callassistant.bean.event.PayGreadeEvent;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.ui.dialog.GradeUserDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The number change's add-ons and the member upgrade: ordered on the server, paid by nobody. */
@RunWith(RobolectricTestRunner.class)
public class PaidServiceTest {

	/** The order the server answered, as the paying screen gets it. */
	public static class Orders {
		public PayGreadeInfo last;

		public void onEventMainThread(PayGreadeEvent event) {
			last = event.getPayInfo();
		}
	}

	private final Orders orders = new Orders();

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Before
	public void clearBus() throws Exception {
		TestApp.clearBus();
	}

	@After
	public void stop() {
		EventsBusManager.unregister(orders);
	}

	private static JSONObject order(PayGreadeInfo info) throws Exception {
		return TestApp.call("getGoodsOrder.do?orderGoods=" + info.getGoodsId()).getJSONObject("order");
	}

	@Test
	public void anAddOnIsOrderedButStaysUnpaid() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject login = TestApp.signIn(app, "13955120061", "pw1");
		String user = login.getString("userId");
		int hhId = TestApp.call("createHuanHao.do?userId=" + user
				+ "&oldPhoneNumber=13955120062&newPhoneNumber=13955120061").getInt("hhId");
		JSONObject before = TestApp.call("findHuanHaoByUserId.do?userId=" + user).getJSONArray("list").getJSONObject(0);
		EventsBusManager.register(orders);

		HuanHaoSuccessActivity buy = Robolectric.buildActivity(HuanHaoSuccessActivity.class,
				new Intent(app, HuanHaoSuccessActivity.class).putExtra("code", 100).putExtra("uuid", hhId))
				.setup().get();
		Spinner sms = (Spinner) buy.findViewById(R.id.sprPayNum);
		Spinner voice = (Spinner) buy.findViewById(R.id.sprPay);
		TestApp.until(() -> sms.getAdapter() != null);
		assertEquals(3, sms.getCount()); // 不选购, 1 and 3 months
		sms.setSelection(1);
		voice.setSelection(2);
		Button pay = (Button) buy.findViewById(R.id.btn);
		TestApp.until(() -> "订购 (15.0元)".contentEquals(pay.getText()));
		pay.performClick();
		TestApp.until(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		JSONObject order = order(orders.last);
		assertEquals("短信通知1个月，报号3个月", order.getString("descInfo"));
		assertEquals("15", order.getString("orderMoney"));
		assertEquals(0, order.getInt("payStatus"));
		JSONObject after = TestApp.call("findHuanHaoByUserId.do?userId=" + user).getJSONArray("list").getJSONObject(0);
		assertEquals("", after.getString("smsNotifyExpire"));
		assertEquals(before.getString("voicePlayExpire"), after.getString("voicePlayExpire"));
	}

	@Test
	public void anUpgradeIsOrderedButStaysUnpaid() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject login = TestApp.signIn(app, "13955120071", "pw1");
		EventsBusManager.register(orders);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		new GradeUserDialog(main).show();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		UpgradeUserActivity up = Robolectric.buildActivity(UpgradeUserActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("免费用户", ((TextView) up.findViewById(R.id.day)).getText().toString());
		ListView goods = (ListView) up.findViewById(R.id.listview);
		TestApp.until(() -> goods.getAdapter() != null);
		assertEquals(3, goods.getAdapter().getCount());
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		up.findViewById(R.id.btn).performClick();
		TestApp.until(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		JSONObject order = order(orders.last);
		assertEquals("年费会员", order.getString("descInfo"));
		assertEquals(0, order.getInt("payStatus"));
		JSONObject member = TestApp.call("getUserInfo.do?userId=" + login.getString("userId")).getJSONObject("user");
		assertEquals(0, member.getInt("userLevel"));
		assertEquals("", member.getString("payExpire"));
		assertEquals("", SettingUtil.getSetting_payexpre(app));
	}
}
