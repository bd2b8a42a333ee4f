package com.torvira.callassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.receive.IntentThreadService;
import com.torvira.callassistant.receive.TimeCourtReceiver;
import com.torvira.callassistant.receive.TimeCourtService;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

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
	 * Unregisters what earlier tests left on the event bus: Robolectric destroys no activity or
	 * dialog when a test ends, so their handlers would take this test's replies too.
	 */
	public static void clearBus() throws Exception {
		Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
		subscribers.setAccessible(true);
		for (Object s : new ArrayList<Object>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet()))
			EventBus.getDefault().unregister(s);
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
		SettingUtil.setSetting_setVersionCode(ctx, login.getString("appVersion"));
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

	/**
	 * The 10-minute alarm as Android runs it: TimeCourtReceiver's broadcast, the TimeCourtService
	 * that fetches the calls, and the IntentThreadService that stores them and may notify.
	 */
	public static void alarm(Application app) throws Exception {
		new TimeCourtReceiver().onReceive(app, new Intent());
		Robolectric.buildService(TimeCourtService.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1);
		syncCalls(app);
	}

	/**
	 * Runs the IntentThreadService that a findCallingByPhoneId reply starts, as Android would, and
	 * delivers the list event it posts.
	 */
	public static void syncCalls(Application app) {
		Intent[] sync = new Intent[1];
		until(() -> (sync[0] = shadowOf(app).getNextStartedService()) != null);
		Robolectric.buildIntentService(IntentThreadService.class, sync[0]).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The device's contacts and call log for this test, empty (a new one each test). */
	public static void device() {
		Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Device.class, CallLog.AUTHORITY);
	}

	/** Puts a contact with one mobile number in the device's contacts provider. */
	public static void contact(Context ctx, String name, String number) {
		if (ShadowContentResolver.getProvider(Data.CONTENT_URI) == null)
			device();
		ContentValues v = new ContentValues();
		v.put(Data.DISPLAY_NAME, name);
		v.put(Phone.NUMBER, number);
		v.put(Phone.TYPE, Phone.TYPE_MOBILE);
		v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		ctx.getContentResolver().insert(Data.CONTENT_URI, v);
	}

	/** The device's contacts (Data rows, one contact each) and call log, as the system providers answer them. */
	public static class Device extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table data (contact_id integer primary key, display_name text, data1 text,"
					+ " data2 integer, data3 text, data5 text, data15 blob, mimetype text, photo_id integer default 0)");
			db.execSQL("create table calls (number text, name text, type integer, date integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return db.query(uri.getLastPathSegment(), columns, where, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
