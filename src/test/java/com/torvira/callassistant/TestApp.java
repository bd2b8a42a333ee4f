package com.torvira.callassistant;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import stubserver.StubServer;

/**
 * Test support shared by the job tests: the server replacement, the paused main looper, and a
 * user who is registered on the server and logged in on this device.
 */
public final class TestApp {

	private TestApp() {
	}

	/** Starts the server replacement (once per class loader); call it before the app runs. */
	public static StubServer server() {
		return StubServer.start();
	}

	/** Runs the main looper until done holds: Volley answers on its own threads. At most 10 s. */
	public static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Registers phone on the server with the SMS code it sent, logs in, and keeps the login as
	 * LoginActivity.LoginOk does. Returns the login's data object.
	 */
	public static JSONObject signIn(Context ctx, String phone, String password) throws Exception {
		String md5 = UiCommon.toMd5(password.getBytes());
		int verifyId = call("sendVerifyCode.do?phoneNumber=" + phone + "&verifyType=1").getInt("verifyId");
		call("register.do?userName=" + phone + "&verifyId=" + verifyId + "&verifyCode="
				+ StubServer.smsCode(verifyId) + "&password=" + md5);
		JSONObject login = call("login.do?userName=" + phone + "&password=" + md5 + "&os=1");
		SettingUtil.setSetting_phonenum(ctx, phone);
		SettingUtil.setSetting_pw(ctx, password);
		SettingUtil.setSetting_phoneid(ctx, login.getInt("phoneId"));
		SettingUtil.setSetting_uid(ctx, Integer.valueOf(login.getString("userId")));
		SettingUtil.setSetting_registed(ctx, true);
		SettingUtil.setSetting_inviteCode(ctx, login.getString("inviteCode"));
		return login;
	}

	/** One request to the server; returns the reply's data. */
	public static JSONObject call(String pathAndQuery) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server().apiUrl()
				+ pathAndQuery.replace(" ", "+")).openConnection();
		try (InputStream in = c.getInputStream()) {
			JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return reply.getJSONObject("data");
		} finally {
			c.disconnect();
		}
	}
}
