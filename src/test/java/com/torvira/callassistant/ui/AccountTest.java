package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.MySlipSwitch;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.manager.SceneInfoManager;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The account jobs through their screens against the server replacement: register, log in,
 * reset the password, and the privacy PIN with its lock.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	private static <T extends Activity> T open(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Opens the activity started last (by from or any other), with the intent it was started with. */
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and runs the main looper until a toast with that text shows. */
	private static void clickUntilTip(Activity a, int id, String tip) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		TestApp.until(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** From the login screen: register with the SMS code; the login screen gets the number. */
	@Test
	public void register() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.head_right_text).performClick();
		// Android hands a result back only to a request code of 0 or more
		ShadowActivity.IntentForResult started = shadowOf(login).peekNextStartedActivityForResult();
		assertTrue(started.requestCode >= 0);
		Activity reg = next(login);
		type(reg, R.id.ePhoneNum, "13700000001");
		type(reg, R.id.ePhoneword, "secret1");
		clickUntilTip(reg, R.id.bSendVerifyCode, app.getString(R.string.register_string_sendmsg_already));

		clickUntilTip(reg, R.id.submit, app.getString(R.string.str_verifycode_notnull));
		type(reg, R.id.eVerifyCode, "x" + StubServer.lastSmsCode("13700000001"));
		clickUntilTip(reg, R.id.submit, "验证码错误");
		type(reg, R.id.eVerifyCode, StubServer.lastSmsCode("13700000001"));
		clickUntilTip(reg, R.id.submit, app.getString(R.string.register_string_register_sucess));
		assertTrue(reg.isFinishing());

		shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals("13700000001", ((EditText) login.findViewById(R.id.ePhoneNum)).getText().toString());
		assertTrue(TestApp.call("login.do?userName=13700000001&password="
				+ UiCommon.toMd5("secret1".getBytes())).getBoolean("success"));
	}

	/** Log in: a wrong password shows the server's failure; the right one keeps the user, fetches the scenes, opens Main. */
	@Test
	public void login() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject user = TestApp.signIn(app, "13700000002", "secret2");
		SettingUtil.setSetting_registed(app, false);
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.ePhoneNum, "13700000002");
		type(login, R.id.ePassword, "wrong");
		clickUntilTip(login, R.id.submit, "密码错误");
		assertFalse(SettingUtil.getSetting_registed(app));

		type(login, R.id.ePassword, "secret2");
		clickUntilTip(login, R.id.submit, app.getString(R.string.login_string_login_sucess));
		assertEquals("13700000002", SettingUtil.getSetting_phonenum(app));
		assertEquals(user.getInt("phoneId"), SettingUtil.getSetting_phoneid(app));
		assertEquals(user.getInt("userId"), SettingUtil.getSetting_uid(app));
		assertEquals(user.getString("inviteCode"), SettingUtil.getSetting_inviteCode(app));
		assertTrue(SettingUtil.getSetting_registed(app));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		TestApp.until(() -> login.isFinishing());
		assertEquals(1, SceneInfoManager.getInstance(app).getSceneInfos(4).getList().size());
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("needcalltransfer", false));
	}

	/** Reset the password with a type-2 code; then the new password logs in. */
	@Test
	public void resetPassword() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestApp.signIn(app, "13700000003", "old3");
		ResetActivity reset = open(ResetActivity.class);
		type(reset, R.id.ePhoneNum, "13700000003");
		type(reset, R.id.ePhoneword, "new3");
		ShadowToast.reset();
		reset.findViewById(R.id.bSendVerifyCode).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		TestApp.until(() -> app.getString(R.string.register_string_sendmsg_already).equals(ShadowToast.getTextOfLatestToast()));
		type(reset, R.id.eVerifyCode, "x" + StubServer.lastSmsCode("13700000003"));
		clickUntilTip(reset, R.id.submit, app.getString(R.string.reset_password_fail));
		type(reset, R.id.eVerifyCode, StubServer.lastSmsCode("13700000003"));
		clickUntilTip(reset, R.id.submit, app.getString(R.string.reset_password_success));
		assertTrue(reset.isFinishing());

		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.ePhoneNum, "13700000003");
		type(login, R.id.ePassword, "new3");
		clickUntilTip(login, R.id.submit, app.getString(R.string.login_string_login_sucess));
	}

	/** Set a PIN; coming back to the app shows the lock, whose right PIN opens it. */
	@Test
	public void privacyPin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestApp.signIn(app, "13700000004", "pw4");
		PrivatyProtectActivity protect = open(PrivatyProtectActivity.class);
		((MySlipSwitch) protect.findViewById(R.id.protect_swich)).performClick();
		type(protect, R.id.etPasswordEnter, "123");
		type(protect, R.id.etPasswordReenter, "123");
		clickUntilTip(protect, R.id.head_right_text, app.getString(R.string.privatyprotect_password_null));
		type(protect, R.id.etPasswordEnter, "1234");
		clickUntilTip(protect, R.id.head_right_text, app.getString(R.string.privatyprotect_password_notsame));
		type(protect, R.id.etPasswordReenter, "1234");
		protect.findViewById(R.id.head_right_text).performClick();
		assertTrue(protect.isFinishing());
		assertTrue(SettingUtil.getSetting_privacyprotection(app));

		Activity lock = next(protect);
		assertTrue(lock instanceof LockActivity);
		pin(lock, "4321");
		assertEquals("密码错误，还可以再输入4次", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		pin(lock, "1234");
		assertTrue(lock.isFinishing());
		assertEquals(null, shadowOf(lock).getNextStartedActivity());

		lock = lockOnReturn();
		for (int i = 0; i < 5; i++)
			pin(lock, "0000");
		assertFalse(SettingUtil.getSetting_privacyprotection(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
	}

	/** The registered user starts the app: Appstart, then Main, which shows the lock. */
	private static Activity lockOnReturn() throws Exception {
		Activity start = open(Appstart.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		Activity main = next(start);
		assertTrue(main instanceof MainActivity);
		Activity lock = next(main);
		assertTrue(lock instanceof LockActivity);
		return lock;
	}

	/** Types the PIN digit by digit, as the keyboard does. */
	private static void pin(Activity lock, String pin) {
		for (char c : pin.toCharArray())
			((EditText) lock.findViewById(R.id.editcode)).append(String.valueOf(c));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
