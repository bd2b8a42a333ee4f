package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;

import java.io.File;
import java.time.Duration;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * The number change: started from the drawer, the new number verified, the old one bound and
 * forwarded; the changes listed with the old number's calls and add-ons; cancelled; the tabbed log.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberChangeTest {

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Before
	public void clearBus() throws Exception {
		TestApp.clearBus();
	}

	/** The activity the given one started last, created and resumed. */
	private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void startsANumberChangeDialsTheOldNumberAndPlaysTheAnnouncement() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject login = TestApp.signIn(app, "13955120001", "pw1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.change).performClick();
		HuanHaoLogGaiActivity log = next(main, HuanHaoLogGaiActivity.class);
		TestApp.until(log::isFinishing); // no number change yet: straight on to a new one

		ChangeAssisActivity assis = next(log, ChangeAssisActivity.class);
		((EditText) assis.findViewById(R.id.new_phone)).setText("13955120002");
		assis.findViewById(R.id.bSendVerifyCode).performClick();
		String sent = app.getString(R.string.register_string_sendmsg_already);
		TestApp.until(() -> sent.equals(ShadowToast.getTextOfLatestToast())); // the reply's verifyId is kept
		((EditText) assis.findViewById(R.id.eVerifyCode)).setText(StubServer.lastSmsCode("13955120002"));
		assis.findViewById(R.id.next).performClick();
		TestApp.until(assis::isFinishing);

		BuldOldPhoneActivity bind = next(assis, BuldOldPhoneActivity.class);
		((EditText) bind.findViewById(R.id.old_phone)).setText("13955120003");
		bind.findViewById(R.id.next).performClick();
		TestApp.until(bind::isFinishing);

		OldphoneDecideActivity decide = next(bind, OldphoneDecideActivity.class);
		decide.findViewById(R.id.yesPhone).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ok).performClick();
		Button ok = (Button) dialog.findViewById(R.id.ok);
		TestApp.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		// the task waits up to 2 s (clock time here) for the call before it hangs up
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TestApp.until(() -> "确定".contentEquals(ok.getText()));
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel://**21*00000000000%23", dial.getDataString());
		assertEquals("13955120002", SettingUtil.getSetting_phonenum(app));
		ok.performClick();

		HuanHaoSuccessActivity success = next(decide, HuanHaoSuccessActivity.class);
		JSONObject hh = TestApp.call("findHuanHaoByUserId.do?userId=" + login.getString("userId"))
				.getJSONArray("list").getJSONObject(0);
		assertEquals("13955120003", hh.getString("oldPhoneNumber"));
		assertEquals("13955120002", hh.getString("newPhoneNumber"));
		assertEquals("精灵秘书将为您免费报号至:" + new java.text.SimpleDateFormat("yyyy年/MM月dd日")
				.format(new Date(Long.parseLong(hh.getString("voicePlayExpire")))),
				((TextView) success.findViewById(R.id.showTime)).getText().toString());

		// the announcement: downloaded from the server, then played from the file
		String url = TestApp.call("getHuanHaoVoiceUrl.do?hhId=" + hh.getInt("id")).getString("voiceUrl");
		File file = new File(UiCommon.DEFAULT_DATA_IMAGEPATH + UiCommon.getFileName(app, url));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		FileUtil.engine.stop(); // nothing plays when the screen opens
		Button play = (Button) success.findViewById(R.id.imgPlay);
		play.performClick();
		TestApp.until(() -> Boolean.TRUE.equals(play.getTag()));
		assertTrue(file.length() > 44);
	}

	@Test
	public void theOperatorInstructionsInsteadOfDialling() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestApp.signIn(app, "13955120011", "pw1");
		BuldOldPhoneActivity bind = Robolectric.buildActivity(BuldOldPhoneActivity.class,
				new Intent(app, BuldOldPhoneActivity.class).putExtra("newphone", "13955120012")).setup().get();
		((EditText) bind.findViewById(R.id.old_phone)).setText("15955120013");
		bind.findViewById(R.id.next).performClick();
		TestApp.until(bind::isFinishing);
		OldphoneDecideActivity decide = next(bind, OldphoneDecideActivity.class);
		assertEquals("您的旧号码15955120013是否正在本机使用？",
				((TextView) decide.findViewById(R.id.phoneName)).getText().toString());
		decide.findViewById(R.id.notPhone).performClick();

		OpenServiceActivity service = next(decide, OpenServiceActivity.class);
		TextView code = (TextView) service.findViewById(R.id.zhiling);
		TestApp.until(() -> code.length() > 0);
		assertEquals("**21*00000000000#", code.getText().toString());
		assertTrue(((TextView) service.findViewById(R.id.text2)).getText().toString().contains("10086"));
		assertEquals("13955120012", SettingUtil.getSetting_phonenum(app));
		service.findViewById(R.id.next).performClick();
		TextView free = (TextView) next(service, HuanHaoSuccessActivity.class).findViewById(R.id.showTime);
		assertTrue(free.getText().toString().startsWith("精灵秘书将为您免费报号至:20"));
	}

	@Test
	public void theOldNumberMustBeAMobileNumber() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject login = TestApp.signIn(app, "13955120031", "pw1");
		BuldOldPhoneActivity bind = Robolectric.buildActivity(BuldOldPhoneActivity.class,
				new Intent(app, BuldOldPhoneActivity.class).putExtra("newphone", "13955120031")).setup().get();
		EditText old = (EditText) bind.findViewById(R.id.old_phone);
		for (String wrong : new String[] { "", "1395512003", "12955120033", "14955120033", "1395512003a" }) {
			old.setText(wrong);
			ShadowToast.reset();
			bind.findViewById(R.id.next).performClick();
			TestApp.until(() -> true);
			assertEquals(wrong, app.getString(wrong.isEmpty() ? R.string.old_null : R.string.panduan_input_oldphone),
					ShadowToast.getTextOfLatestToast());
		}
		Thread.sleep(200);
		TestApp.until(() -> true);
		assertEquals(null, shadowOf(bind).getNextStartedActivity());
		assertEquals(0, TestApp.call("findHuanHaoByUserId.do?userId=" + login.getString("userId"))
				.getJSONArray("list").length());
	}

	@Test
	public void listsTheNumberChangesShowsTheOldNumbersCallsAndCancels() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject login = TestApp.signIn(app, "13955120041", "pw1");
		JSONObject made = TestApp.call("createHuanHao.do?userId=" + login.getString("userId")
				+ "&oldPhoneNumber=13955120042&newPhoneNumber=13955120041");
		StubServer.forwardCall("13955120042", "13700000041", null, null, 0);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.change).performClick();
		HuanHaoLogGaiActivity log = next(main, HuanHaoLogGaiActivity.class);
		ListView changes = (ListView) log.findViewById(R.id.listview);
		TestApp.until(() -> changes.getAdapter() != null);
		View row = changes.getAdapter().getView(0, null, changes);
		assertEquals("13955120042", text(row, R.id.phonenum));
		assertEquals("短信通知未开通", text(row, R.id.sms));
		assertEquals("语音报号已开通", text(row, R.id.day)); // the free announcement period
		changes.performItemClick(row, 0, 0);

		ShadowActivity.IntentForResult open = shadowOf(log).getNextStartedActivityForResult();
		OldNumberMissActivity miss = Robolectric.buildActivity(OldNumberMissActivity.class, open.intent).setup().get();
		ListView calls = (ListView) miss.findViewById(R.id.listview);
		TestApp.until(() -> calls.getAdapter() != null);
		View head = calls.getAdapter().getView(0, null, calls);
		assertEquals("13955120042", text(head, R.id.phonenum));
		assertEquals("短信通知未开通", text(head, R.id.smsTime));
		assertEquals("至" + UiCommon.getTime(made.getJSONObject("hh").getLong("voicePlayExpire")),
				text(head, R.id.voidceTime));
		assertEquals(2, calls.getAdapter().getCount());
		assertEquals("13700000041", text(calls.getAdapter().getView(1, null, calls), R.id.number));
		head.findViewById(R.id.buyBtn).performClick();
		Intent buy = shadowOf(miss).getNextStartedActivity();
		assertEquals(100, buy.getIntExtra("code", 0));
		assertEquals(made.getInt("hhId"), buy.getIntExtra("uuid", 0));

		// cancelling: the code to dial from the old number, then the server closes it
		miss.findViewById(R.id.head_right_text).performClick();
		Dialog cancel = ShadowDialog.getLatestDialog();
		TestApp.until(() -> text(cancel.findViewById(android.R.id.content), R.id.textshow).contains("##21#"));
		cancel.findViewById(R.id.cancel).performClick();
		TestApp.until(miss::isFinishing);
		assertEquals(100, shadowOf(miss).getResultCode());
		assertEquals("2", TestApp.call("findHuanHaoByUserId.do?userId=" + login.getString("userId"))
				.getJSONArray("list").getJSONObject(0).getString("oldTransStatus"));
	}

	@Test
	public void theNumberChangeLogOpensWithATabPerOldNumber() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject login = TestApp.signIn(app, "13955120051", "pw1");
		for (String old : new String[] { "13955120052", "13955120053" })
			TestApp.call("createHuanHao.do?userId=" + login.getString("userId") + "&oldPhoneNumber=" + old
					+ "&newPhoneNumber=13955120051");
		StubServer.forwardCall("13955120053", "13700000051", null, null, 0);
		HuanHaoLogActivity log = Robolectric.buildActivity(HuanHaoLogActivity.class).setup().get();
		TestApp.until(() -> log.findViewById(R.id.indicator) != null);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) log.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals("13955120053", ((TextView) tabs.getChildAt(0)).getText().toString()); // newest first
		assertEquals("13955120052", ((TextView) tabs.getChildAt(1)).getText().toString());
		ViewPager pager = (ViewPager) log.findViewById(R.id.pager);
		TestApp.until(() -> {
			ListView first = (ListView) pager.getChildAt(0).findViewById(R.id.listview);
			return first.getAdapter() != null && first.getAdapter().getCount() == 1;
		});
		ListView first = (ListView) pager.getChildAt(0).findViewById(R.id.listview);
		assertEquals("13700000051", text(first.getAdapter().getView(0, null, first), R.id.number));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
