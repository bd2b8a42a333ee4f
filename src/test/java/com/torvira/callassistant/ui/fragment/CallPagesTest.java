package com.torvira.callassistant.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.dao.DateBaseDao;
import com.torvira.callassistant.manager.CallTransInfoManager;
import com.torvira.callassistant.ui.CallListActivity;
import com.torvira.callassistant.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * The voice-message page (VoiceFragment, type 2) and the missed-call page (MissCallFragment,
 * type 1) of the home screen, with calls that the server's admin input made arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPagesTest {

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
	public void closeDb() {
		DateBaseDao.dispose();
	}

	/** The home screen of the signed-in user, its voice page loaded. */
	private MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		TestApp.syncCalls(app);
		return main;
	}

	/** The list of page 0 (voice messages) or 1 (missed calls). */
	private static ListView page(MainActivity main, int index) {
		Fragment home = main.getSupportFragmentManager().getFragments().get(0);
		return (ListView) home.getChildFragmentManager().getFragments().get(index).getView()
				.findViewById(android.R.id.list);
	}

	private void showMissedCalls(MainActivity main) {
		main.findViewById(R.id.miss_call).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		TestApp.syncCalls(app);
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void pagesListTheirOwnType() throws Exception {
		TestApp.signIn(app, "13811110001", "pw");
		StubServer.forwardCall("13811110001", "13900000011", null, null, 0);
		StubServer.forwardCall("13811110001", "13900000012", "Bob", new byte[] { 1 }, 7);
		MainActivity main = home();

		ListView voices = page(main, 0);
		assertEquals(1, voices.getCount());
		assertEquals("Bob", text(voices, 0, R.id.name));
		assertEquals("7秒", text(voices, 0, R.id.contexttime));
		assertEquals(View.VISIBLE, voices.getChildAt(0).findViewById(R.id.expandable).getVisibility());

		showMissedCalls(main);
		ListView missed = page(main, 1);
		assertEquals(1, missed.getCount());
		assertEquals("13900000011", text(missed, 0, R.id.name));
		assertEquals(View.GONE, missed.getChildAt(0).findViewById(R.id.frame).getVisibility());
	}

	@Test
	public void playingAVoiceMessageMarksItHeard() throws Exception {
		byte[] recording = { 7, 7, 7, 7 };
		TestApp.signIn(app, "13811110002", "pw");
		StubServer.forwardCall("13811110002", "13900000021", null, recording, 3);
		MainActivity main = home();
		ListView voices = page(main, 0);
		CallTransInfo.CallTransItemInfo item = (CallTransInfo.CallTransItemInfo) voices.getItemAtPosition(0);
		File file = new File(UiCommon.DEFAULT_DATA_IMAGEPATH, UiCommon.getFileName(app, item.getMessagepath()));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

		FileUtil.stop(); // one player for the process: an earlier test may have left it playing
		voices.getChildAt(0).findViewById(R.id.frame).performClick();
		TestApp.until(() -> FileUtil.engine.isPlaying());
		assertArrayEquals(recording, Files.readAllBytes(file.toPath()));
		TestApp.until(() -> CallTransInfoManager.getInstance(app)
				.getCallListByPhoneId(SettingUtil.getSetting_phoneid(app), 2).getList().get(0).getState() == 1);
		JSONArray onServer = TestApp.call("findCallingByPhoneId.do?phoneId=" + SettingUtil.getSetting_phoneid(app)
				+ "&beginTime=0").getJSONArray("list");
		assertEquals(1, onServer.getJSONObject(0).getInt("status"));
	}

	@Test
	public void deletingAVoiceMessageLeavesTheMissedCalls() throws Exception {
		TestApp.signIn(app, "13811110003", "pw");
		StubServer.forwardCall("13811110003", "13900000031", null, null, 0);
		StubServer.forwardCall("13811110003", "13900000032", null, new byte[] { 1 }, 2);
		MainActivity main = home();
		showMissedCalls(main);
		ListView voices = page(main, 0);

		voices.getChildAt(0).findViewById(R.id.bDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.until(() -> voices.getCount() == 0);
		assertEquals(1, page(main, 1).getCount());
		int phoneId = SettingUtil.getSetting_phoneid(app);
		assertEquals(0, CallTransInfoManager.getInstance(app).getCallListByPhoneId(phoneId, 2).getList().size());
		assertEquals(1, CallTransInfoManager.getInstance(app).getCallListByPhoneId(phoneId, 1).getList().size());
		JSONArray onServer = TestApp.call("findCallingByPhoneId.do?phoneId=" + phoneId + "&beginTime=0")
				.getJSONArray("list");
		assertEquals(1, onServer.length());
		assertEquals("13900000031", onServer.getJSONObject(0).getString("callingPhone"));
	}

	/** Taps delete on the page's first row and answers the question with the given button. */
	private static void delete(ListView page, int button) {
		page.getChildAt(0).findViewById(R.id.bDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	@Test
	public void aCancelledDeleteKeepsItsRowWhenTheOtherPageDeletes() throws Exception {
		TestApp.signIn(app, "13811110005", "pw");
		StubServer.forwardCall("13811110005", "13900000051", null, null, 0);
		StubServer.forwardCall("13811110005", "13900000052", null, null, 0);
		StubServer.forwardCall("13811110005", "13900000053", null, new byte[] { 1 }, 2);
		StubServer.forwardCall("13811110005", "13900000054", null, new byte[] { 1 }, 2);
		MainActivity main = home();
		showMissedCalls(main);
		ListView voices = page(main, 0);
		ListView missed = page(main, 1);

		delete(voices, DialogInterface.BUTTON_NEGATIVE);
		delete(missed, DialogInterface.BUTTON_POSITIVE);
		TestApp.until(() -> missed.getCount() == 1);
		assertEquals(2, voices.getCount());
		delete(missed, DialogInterface.BUTTON_NEGATIVE);
		delete(voices, DialogInterface.BUTTON_POSITIVE);
		TestApp.until(() -> voices.getCount() == 1);
		assertEquals(1, missed.getCount());
		int phoneId = SettingUtil.getSetting_phoneid(app);
		assertEquals(2, TestApp.call("findCallingByPhoneId.do?phoneId=" + phoneId + "&beginTime=0")
				.getJSONArray("list").length());
	}

	private static void assertStarted(Intent intent, String action, String uri) {
		assertEquals(action, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void aRowCallsBackTextsAndListsTheNumbersCalls() throws Exception {
		TestApp.signIn(app, "13811110004", "pw");
		StubServer.forwardCall("13811110004", "13900000041", null, new byte[] { 1 }, 2);
		StubServer.forwardCall("13811110004", "13900000041", null, null, 0);
		StubServer.forwardCall("13811110004", "13900000042", null, null, 0);
		MainActivity main = home();
		showMissedCalls(main);
		ListView missed = page(main, 1);
		int row = ((CallTransInfo.CallTransItemInfo) missed.getItemAtPosition(0)).getContactphone()
				.equals("13900000041") ? 0 : 1;
		View actions = missed.getChildAt(row);

		actions.findViewById(R.id.bCall).performClick();
		assertStarted(shadowOf(main).getNextStartedActivity(), Intent.ACTION_CALL, "tel:13900000041");
		actions.findViewById(R.id.bMessage).performClick();
		assertStarted(shadowOf(main).getNextStartedActivity(), Intent.ACTION_SENDTO, "smsto://13900000041");
		actions.findViewById(R.id.bCallList).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CallListActivity.class.getName(), open.getComponent().getClassName());

		CallListActivity calls = Robolectric.buildActivity(CallListActivity.class, open).setup().get();
		ListView list = (ListView) calls.findViewById(android.R.id.list);
		int first = list.getHeaderViewsCount();
		assertEquals(2, list.getCount() - first - list.getFooterViewsCount());
		assertEquals("13900000041", ((TextView) calls.findViewById(R.id.txtPhoneNum)).getText().toString());
		list.performItemClick(list.getChildAt(first), first, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tonghua).performClick();
		assertStarted(shadowOf(calls).getNextStartedActivity(), Intent.ACTION_CALL, "tel:13900000041");
		ShadowDialog.getLatestDialog().findViewById(R.id.zuijintonghua).performClick();
		assertStarted(shadowOf(calls).getNextStartedActivity(), Intent.ACTION_SENDTO, "smsto://13900000041");
	}
}
