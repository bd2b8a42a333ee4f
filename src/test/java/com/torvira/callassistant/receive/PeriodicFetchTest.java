package com.torvira.callassistant.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.base.util.SettingUtil;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.manager.CallTransInfoManager;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The 10-minute alarm: TimeCourtReceiver starts TimeCourtService, which fetches the registered
 * phone's calls; IntentThreadService stores them and, with message receipt on, shows the
 * missed-call notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicFetchTest {

	private static final StubServer SERVER = StubServer.start();

	private static JSONObject get(String call) throws Exception {
		Scanner in = new Scanner(new URL(SERVER.apiUrl() + call).openStream(), "UTF-8");
		return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data");
	}

	private static int register(String phone) throws Exception {
		String verifyId = get("sendVerifyCode.do?verifyType=1&phoneNumber=" + phone).getString("verifyId");
		return get("register.do?password=1&userName=" + phone + "&verifyId=" + verifyId + "&verifyCode="
				+ StubServer.smsCode(Integer.parseInt(verifyId))).getInt("phoneId");
	}

	@Test
	public void storesTheForwardedCallsAndNotifiesOnlyWithReceiptOn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		int phoneId = register("13800138001");
		SettingUtil.setSetting_phoneid(app, phoneId);
		SettingUtil.setSetting_registed(app, true);

		SettingUtil.setSetting_messagereceive(app, false);
		StubServer.forwardCall("13800138001", "13900000001", null, null, 0);
		TestApp.alarm(app);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		SettingUtil.setSetting_messagereceive(app, true);
		Thread.sleep(1000); // calledTime has whole seconds; the notification shows the latest call
		StubServer.forwardCall("13800138001", "13900000002", null, null, 0);
		TestApp.alarm(app);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertTrue(shadowOf(nm).getAllNotifications().get(0).tickerText.toString().contains("13900000002"));
		assertEquals(2, CallTransInfoManager.getInstance(app).getCallListByPhoneId(phoneId, 1).getList().size());
	}
}
