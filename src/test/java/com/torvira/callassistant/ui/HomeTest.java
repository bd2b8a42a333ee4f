package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.CallTransferNumUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.util.UpdateApkService;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.bean.ChangeMode;
import com.torvira.callassistant.dao.DateBaseDao;
import com.torvira.callassistant.ui.dialog.CallTransferDialog;
import com.torvira.callassistant.ui.dialog.DimenSionDialog;
import com.torvira.callassistant.ui.dialog.TestTransDialog;
import com.torvira.callassistant.ui.fragment.Mainfragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/**
 * The home screen: a registered user lands on MainActivity with the do-not-disturb tiles and the
 * drawer; call forwarding is set and tested from there, and About offers the server's update.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Before
	public void clearBus() throws Exception {
		TestApp.clearBus();
	}

	@After
	public void leave() {
		Mainfragment.btnClickTime = false;
		DateBaseDao.dispose();
	}

	/** Opens the screen that was started last. */
	private <T extends Activity> T open(Class<T> screen) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Appstart's timer takes the registered user to MainActivity. */
	private MainActivity start() {
		Robolectric.buildActivity(Appstart.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return open(MainActivity.class);
	}

	private String started() {
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void registeredUserLandsOnHomeWithTilesAndDrawer() throws Exception {
		TestApp.signIn(app, "13800136001", "pw6001");
		SettingUtil.setSetting_nickname(app, "Wang");
		MainActivity main = start();
		assertEquals("Wang", ((TextView) main.findViewById(R.id.user_nick)).getText().toString());
		assertEquals("13800136001", ((TextView) main.findViewById(R.id.user_phonenum)).getText().toString());
		assertEquals(R.drawable.more_userheadimg,
				shadowOf(((ImageView) main.findViewById(R.id.headphone1)).getDrawable()).getCreatedFromResId());

		int[] entries = { R.id.headPerson, R.id.basic_seting, R.id.vipcontact, R.id.change, R.id.advice, R.id.help };
		Class<?>[] screens = { PersonMationActivity.class, SettingActivity.class, VipContactActivity.class,
				HuanHaoLogGaiActivity.class, AdviceActivity.class, HelpActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), started());
		}
		main.findViewById(R.id.shane).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DimenSionDialog);

		// before forwarding is set, each of the four tiles offers it
		for (int tile : new int[] { R.id.discall, R.id.mode, R.id.location, R.id.fly_mode }) {
			ShadowDialog.getLatestDialog().dismiss();
			main.findViewById(tile).performClick();
			assertTrue(ShadowDialog.getLatestDialog() instanceof CallTransferDialog);
		}
	}

	@Test
	public void setsCallForwardingThenTheTilesOpen() throws Exception {
		TestApp.contact(app, "Li Lei", "13900136002");
		TestApp.signIn(app, "13800136002", "pw6002");
		MainActivity main = start();
		main.findViewById(R.id.discall).performClick();
		CallTransferDialog dialog = (CallTransferDialog) ShadowDialog.getLatestDialog();
		View ok = dialog.findViewById(R.id.ok);
		// task 1 waits on the clock and sleeps 3.5 s after each code it dials: cut its sleeps short
		Thread[] task = new Thread[1];
		ShadowPausedAsyncTask.overrideExecutor(r -> (task[0] = new Thread(r)).start());
		ok.performClick();
		TestApp.until(() -> {
			if (task[0] != null && task[0].getState() == Thread.State.TIMED_WAITING)
				task[0].interrupt();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			return ok.getVisibility() == View.VISIBLE && !SettingUtil.getSetting_uploadLastDate(app).isEmpty();
		});
		List<String> dialed = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			dialed.add(0, i.getAction() + " " + i.getData().getSchemeSpecificPart());
		assertEquals(Arrays.asList(Intent.ACTION_CALL + " //**004*00000000000#",
				Intent.ACTION_CALL + " //**67*00000000000#", Intent.ACTION_CALL + " //**61*00000000000#"), dialed);

		// the uploaded phone book names the caller of a forwarded call
		StubServer.forwardCall("13800136002", "13900136002", null, null, 0);
		JSONObject calls = TestApp.call("findCallingByPhoneId.do?phoneId=" + SettingUtil.getSetting_phoneid(app));
		assertEquals("Li Lei", calls.getJSONArray("list").getJSONObject(0).getString("callingName"));

		ok.performClick();
		assertFalse(dialog.isShowing());
		assertEquals(PersonMationActivity.class.getName(), started());
		main.findViewById(R.id.mode).performClick();
		assertEquals(NoFazeActivity.class.getName(), started());
	}

	@Test
	public void testsForwardingUntilTheServerHasTheOutcome() throws Exception {
		TestApp.signIn(app, "13800136003", "pw6003");
		start().findViewById(R.id.basic_seting).performClick();
		open(SettingActivity.class).findViewById(R.id.yanzheng).performClick();
		TestTransDialog dialog = (TestTransDialog) ShadowDialog.getLatestDialog();
		TestApp.until(() -> SettingUtil.getTestTransId(app) != 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		View ok = dialog.findViewById(R.id.ok);
		assertEquals(View.INVISIBLE, ok.getVisibility());

		StubServer.setTestResult("13800136003", "0");
		TestApp.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			return ok.getVisibility() == View.VISIBLE;
		});
		assertEquals("验证成功,呼转正常", ((TextView) dialog.findViewById(R.id.txtmessage)).getText().toString());
		ok.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aboutOffersTheServersNewerVersionAndDownloadsIt() throws Exception {
		TestApp.signIn(app, "13800136004", "pw6004");
		StubServer.publishApp("1.0.1", "0", "a newer apk".getBytes());
		try {
			// the next login learns of the release
			ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
			((EditText) login.get().findViewById(R.id.ePhoneNum)).setText("13800136004");
			((EditText) login.get().findViewById(R.id.ePassword)).setText("pw6004");
			login.get().findViewById(R.id.submit).performClick();
			TestApp.until(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return shadowOf(app).peekNextStartedActivity() != null;
			});
			login.pause().stop().destroy(); // it has finished
			MainActivity main = open(MainActivity.class);
			main.findViewById(R.id.about).performClick();
			TestApp.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
			AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(shadowOf(offer).getMessage().toString().endsWith("1.0.1"));
			// a normal update may be declined (Cancel exits only a forced one)
			offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(offer.isShowing());

			main.findViewById(R.id.about).performClick();
			TestApp.until(() -> ShadowDialog.getLatestDialog() != offer);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestApp.until(() -> shadowOf(app).peekNextStartedService() != null);
			Robolectric.buildService(UpdateApkService.class, shadowOf(app).getNextStartedService()).create()
					.startCommand(0, 1);
			TestApp.until(() -> shadowOf(app).peekNextStartedActivity() != null);
			Intent install = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("a newer apk", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		} finally {
			StubServer.publishApp("1.0", "0", new byte[0]);
		}
	}

	@Test
	public void versionsCompareSegmentBySegment() {
		assertTrue(UiCommon.needUpdate("1.0", "2.0"));
		assertTrue(UiCommon.needUpdate("1.9", "1.10"));
		assertTrue(UiCommon.needUpdate("1.0", "1.0.1"));
		assertFalse(UiCommon.needUpdate("2.0", "1.5"));
		assertFalse(UiCommon.needUpdate("1.0", "1.0"));
		assertFalse(UiCommon.needUpdate("1.0.1", "1.0"));
	}

	@Test
	public void forwardingCodesAreKeptPerKindAndReplacedByTheNextAnswer() {
		CallTransferNumUtil.setForwardNum(app, Arrays.asList(order("5", "**004*1#"), order("2", "**67*1#"),
				order("3", "**61*1#"), order("4", "**62*1#"), order("1", "**21*1#")));
		assertEquals("**004*1#", CallTransferNumUtil.getForwardDefaultNum(app));
		assertEquals("**67*1#", CallTransferNumUtil.getForwardWhenbusyNum(app));
		assertEquals("**61*1#", CallTransferNumUtil.getForwardWhenunansweredNum(app));
		assertEquals("**62*1#", CallTransferNumUtil.getSetting_ForwardWhenSystemNum(app));
		CallTransferNumUtil.setForwardNum(app, Arrays.asList(order("5", "**004*2#")));
		assertEquals("**004*2#", CallTransferNumUtil.getForwardDefaultNum(app));
		assertEquals("", CallTransferNumUtil.getForwardWhenbusyNum(app));
	}

	private static ChangeMode.ChangeItemMode order(String transType, String setupExp) {
		ChangeMode.ChangeItemMode item = new ChangeMode.ChangeItemMode();
		item.setTransType(transType);
		item.setSetupExp(setupExp);
		return item;
	}
}
