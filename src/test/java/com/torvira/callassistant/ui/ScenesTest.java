package com.torvira.callassistant.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.bean.AddressInfo;
import com.torvira.callassistant.bean.DatatimeInfo;
import com.torvira.callassistant.bean.SceneInfo;
import com.torvira.callassistant.dao.DateBaseDao;
import com.torvira.callassistant.manager.AddressInfoManager;
import com.torvira.callassistant.manager.BaiduLocationManager;
import com.torvira.callassistant.manager.SceneInfoManager;
import com.torvira.callassistant.ui.dialog.HuanHaoDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Do-not-disturb scenes through their screens, on a signed-in user who has set up forwarding and
 * a nickname: the home tile's quick scene, timed scenes, places and abroad; what the server and
 * the local database end up with.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/** Screens of this test; destroyed after it, so their bus handlers leave with them. */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	private int phoneId;

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Before
	public void bus() throws Exception {
		TestApp.clearBus();
	}

	@After
	public void close() {
		for (ActivityController<?> c : screens)
			c.pause().stop().destroy();
		DateBaseDao.dispose();
	}

	/** A user past the first start: forwarding set up, a nickname; the device clock is now. */
	private void signIn(String phone) throws Exception {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		phoneId = TestApp.signIn(app, phone, "pw").getInt("phoneId");
		SettingUtil.setSetting_CallDialog(app, true);
		SettingUtil.setSetting_nickname(app, "Li");
	}

	private <T extends Activity> T show(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		screens.add(c);
		return c.get();
	}

	/** The screen that from started last. */
	private <T extends Activity> T open(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return show(type, intent);
	}

	/** Hands the result of the finished screen to the one that started it. */
	private static void back(Activity screen, Activity to) {
		assertTrue(screen.isFinishing());
		shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	private static void tap(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private static void wheel(Activity screen, int id, int item) {
		((WheelView) screen.findViewById(id)).setCurrentItem(item);
	}

	/**
	 * Next on the time screen, the pass group and Next on the exception screen, a voice and Finish
	 * on the voice screen; the saved scene goes back down to caller.
	 */
	private void save(FazeTimeActivity time, Activity caller, int group, int voice) {
		time.findViewById(R.id.head_right_text).performClick();
		saveFromException(time, caller, group, voice);
	}

	private void saveFromException(FazeTimeActivity time, Activity caller, int group, int voice) {
		ExceptionActivity exception = open(time, ExceptionActivity.class);
		exception.findViewById(group).performClick();
		exception.findViewById(R.id.head_right_text).performClick();
		ChoiceVoiceAcitivity voices = open(exception, ChoiceVoiceAcitivity.class);
		ListView list = voices.findViewById(R.id.listview);
		TestApp.until(() -> list.getAdapter() != null);
		tap(list, voice);
		voices.findViewById(R.id.head_right_text).performClick();
		TestApp.until(voices::isFinishing);
		back(voices, exception);
		back(exception, time);
		back(time, caller);
	}

	/** The phone's scenes of a type on the server. */
	private JSONArray scenes(int type) {
		try {
			return TestApp.call("findSceneByPhoneId.do?phoneId=" + phoneId + "&type=" + type).getJSONArray("list");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private int addScene(int type, long begin, long end, int enable) throws Exception {
		return TestApp.call("addScene.do?phoneId=" + phoneId + "&type=" + type + "&name=s&repeat=16777343&begin="
				+ begin + "&end=" + end + "&passGroup=1&voiceId=1&addressId=0&enable=" + enable).getInt("id");
	}

	/** Answers OK to the question the screen asks (an alert, not the wait box). */
	private static void ok() {
		TestApp.until(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && !(d instanceof ProgressDialog);
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Whether the do-not-disturb tip (HuanHaoDialog) is showing. */
	private static boolean tipShown() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof HuanHaoDialog && d.isShowing())
				return true;
		return false;
	}

	private int tileColor(MainActivity main) {
		return ((TextView) main.findViewById(R.id.textTempDND)).getCurrentTextColor();
	}

	@Test
	public void quickDoNotDisturbAddsTwoHoursAndASecondTapEndsIt() throws Exception {
		signIn("13750000001");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		screens.add(home);
		MainActivity main = home.get();
		int off = tileColor(main);
		main.findViewById(R.id.discall).performClick();
		FazeTimeActivity time = open(main, FazeTimeActivity.class);
		assertEquals(View.GONE, time.findViewById(R.id.repeat).getVisibility());
		save(time, main, R.id.vip_tac, 0);
		home.pause().resume();
		JSONObject scene = scenes(1).getJSONObject(0);
		assertEquals(1, scene.getInt("enable"));
		assertEquals(7200, scene.getLong("end") - scene.getLong("begin"));
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - scene.getLong("begin")) < 120);
		assertEquals(main.getResources().getColor(R.color.shall_blue), tileColor(main));

		main.findViewById(R.id.discall).performClick();
		ok();
		TestApp.until(() -> tileColor(main) == off);
		assertEquals(0, scenes(1).getJSONObject(0).getInt("enable"));
	}

	@Test
	public void timedScenesAreListedAddedEditedAndSwitched() throws Exception {
		signIn("13750000002");
		NoFazeActivity nofaze = show(NoFazeActivity.class, null);
		ListView rows = nofaze.findViewById(R.id.listview);
		TestApp.until(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount()); // the add row alone

		// 9:30 for 1 h 15 min on workdays; phone-book contacts get through; the second voice
		nofaze.findViewById(R.id.rela).performClick();
		FazeTimeActivity time = open(nofaze, FazeTimeActivity.class);
		wheel(time, R.id.hour, 9);
		wheel(time, R.id.mintue, 30);
		wheel(time, R.id.cixu_hour, 1);
		wheel(time, R.id.cixu_mintue, 15);
		time.findViewById(R.id.repeat).performClick();
		RepertDayActivity days = open(time, RepertDayActivity.class);
		ListView dayRows = days.findViewById(R.id.listview);
		tap(dayRows, 0); // Sunday
		tap(dayRows, 6); // Saturday
		days.findViewById(R.id.head_left).performClick();
		back(days, time);
		assertEquals(time.getString(R.string.weekday), ((TextView) time.findViewById(R.id.show_repeat)).getText());
		save(time, nofaze, R.id.mobile_tac, 1);
		JSONObject scene = scenes(2).getJSONObject(0);
		assertEquals(9 * 3600 + 30 * 60, scene.getLong("begin"));
		assertEquals(10 * 3600 + 45 * 60, scene.getLong("end"));
		assertEquals((1 << 24) + 31, scene.getInt("repeat"));
		assertEquals(2, scene.getInt("passGroup"));
		assertEquals("会议中", scene.getString("name"));
		assertEquals(2, rows.getAdapter().getCount());

		// now from 10:30
		tap(rows, 0);
		time = open(nofaze, FazeTimeActivity.class);
		wheel(time, R.id.hour, 10);
		save(time, nofaze, R.id.mobile_tac, 1);
		assertEquals(10 * 3600 + 30 * 60, scenes(2).getJSONObject(0).getLong("begin"));
		assertEquals("10:30-11:45", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.time)).getText());

		// for no time at all: reopened, it still starts at 10:30
		tap(rows, 0);
		time = open(nofaze, FazeTimeActivity.class);
		wheel(time, R.id.cixu_hour, 0);
		wheel(time, R.id.cixu_mintue, 0);
		save(time, nofaze, R.id.mobile_tac, 1);
		tap(rows, 0);
		time = open(nofaze, FazeTimeActivity.class);
		assertEquals(10, ((WheelView) time.findViewById(R.id.hour)).getCurrentItem());
		assertEquals(30, ((WheelView) time.findViewById(R.id.mintue)).getCurrentItem());

		// switched on and off: the app's answer is stored, the server's too
		View on = rows.getAdapter().getView(0, null, rows).findViewById(R.id.listview_swich);
		int id = scene.getInt("id");
		on.performClick();
		TestApp.until(() -> SceneInfoManager.getInstance(app).getSceneInfo(id).getEnable() == 1);
		assertEquals(1, scenes(2).getJSONObject(0).getInt("enable"));
		on.performClick();
		TestApp.until(() -> SceneInfoManager.getInstance(app).getSceneInfo(id).getEnable() == 0);
		assertEquals(0, scenes(2).getJSONObject(0).getInt("enable"));
	}

	@Test
	public void overlappingScenesAskBeforeTheOtherIsSwitchedOff() throws Exception {
		signIn("13750000003");
		int morning = addScene(2, 9 * 3600, 11 * 3600, 1);
		addScene(2, 10 * 3600, 12 * 3600, 0);
		NoFazeActivity nofaze = show(NoFazeActivity.class, null);
		ListView rows = nofaze.findViewById(R.id.listview);
		TestApp.until(() -> rows.getAdapter() != null);
		assertFalse(tipShown());

		// the later one on: its hours overlap the morning's, so the morning's goes off on OK
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.listview_swich).performClick();
		ok();
		TestApp.until(() -> ((SceneInfo.SceneItemInfo) rows.getAdapter().getItem(0)).getEnable() == 0);
		assertEquals(morning, scenes(2).getJSONObject(0).getInt("id"));
		assertEquals(0, scenes(2).getJSONObject(0).getInt("enable"));
		assertEquals(1, scenes(2).getJSONObject(1).getInt("enable"));

		// a quick scene asks to switch the timed one off first
		MainActivity main = show(MainActivity.class, null);
		main.findViewById(R.id.discall).performClick();
		FazeTimeActivity time = open(main, FazeTimeActivity.class);
		time.findViewById(R.id.head_right_text).performClick();
		ok();
		TestApp.until(() -> shadowOf(time).peekNextStartedActivity() != null);
		assertEquals(0, scenes(2).getJSONObject(1).getInt("enable"));
		saveFromException(time, main, R.id.vip_tac, 0);

		// with the quick scene on, the timed list tells so
		show(NoFazeActivity.class, null);
		assertTrue(tipShown());
	}

	/** The device is at a place at the next 10-minute scan: both providers report it. */
	private void move(double lat, double lng) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		LocationManager manager = app.getSystemService(LocationManager.class);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location here = new Location(provider);
			here.setLatitude(lat);
			here.setLongitude(lng);
			here.setAccuracy(20);
			here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).simulateLocation(here);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds the current place on the map screen under a name. */
	private void savePlace(SaveFazeActivity places, String name) {
		places.findViewById(R.id.rela).performClick();
		MapSettingActivity map = open(places, MapSettingActivity.class);
		((EditText) map.findViewById(R.id.save_map_name)).setText(name);
		map.findViewById(R.id.head_right_text).performClick();
		TestApp.until(map::isFinishing);
		back(map, places);
	}

	private static void switchRow(ListView rows, int row) {
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.listview_swich).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void placesSavedHereTurnTheirSceneOnInTheirArea() throws Exception {
		signIn("13750000004");
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		SaveFazeActivity places = show(SaveFazeActivity.class, null);
		move(39.9087, 116.3975);
		savePlace(places, "Office");
		move(39.9537, 116.3975); // 5 km north
		savePlace(places, "Home");
		List<AddressInfo.AddressItem> saved = AddressInfoManager.getInstance(app).getAddressList();
		assertTrue(saved.get(0).getAddressId() > 0); // the server's id
		assertEquals("Office", saved.get(0).getName());
		assertEquals(39.9087, Double.parseDouble(saved.get(0).getLat()), 1e-9);
		ListView rows = places.findViewById(R.id.listview);
		assertEquals(3, rows.getAdapter().getCount());

		BaiduLocationManager location = BaiduLocationManager.getInstance(app);
		switchRow(rows, 1); // Home, here
		assertTrue(location.isStartLocationScene());
		move(39.9312, 116.4500); // 5 km from each
		assertFalse(location.isStartLocationScene());
		switchRow(rows, 0); // Office, while away from it
		assertFalse(location.isStartLocationScene());
		move(39.9132, 116.3975); // 500 m from the office
		assertTrue(location.isStartLocationScene());
	}

	@Test
	public void abroadSwitchesOnAndOffAndPlaysOrChangesItsVoice() throws Exception {
		signIn("13750000005");
		AbroadActivity abroad = show(AbroadActivity.class, null);
		SceneInfoManager local = SceneInfoManager.getInstance(app);
		TestApp.until(() -> local.getSceneInfos(4).getList().size() == 1);
		View on = abroad.findViewById(R.id.swich);
		on.performClick();
		assertTrue(tipShown());
		TestApp.until(() -> local.getAbroadSceneEnabledInfos().getList().size() == 1);
		assertEquals(1, scenes(4).getJSONObject(0).getInt("enable"));
		on.performClick();
		TestApp.until(() -> local.getAbroadSceneEnabledInfos().getList().isEmpty());
		assertEquals(0, scenes(4).getJSONObject(0).getInt("enable"));

		// its exception group, chosen on the exception screen, is saved
		abroad.findViewById(R.id.choice).performClick();
		ExceptionActivity exception = open(abroad, ExceptionActivity.class);
		exception.findViewById(R.id.nobady_radio).performClick();
		exception.findViewById(R.id.head_left).performClick();
		back(exception, abroad);
		TestApp.until(() -> local.getSceneInfos(4).getList().get(0).getPassGroup() == 3);
		assertEquals(3, scenes(4).getJSONObject(0).getInt("passGroup"));

		// its voice, fetched from the server, plays
		String voiceId = "findPhoneVoiceByVoiceId.do?voiceId=" + scenes(4).getJSONObject(0).getInt("voiceId");
		JSONObject voice = TestApp.call(voiceId);
		URL url = new URL(voice.getString("rootUrl") + voice.getJSONObject("voice").getString("voiceUrl"));
		File file = new File(UiCommon.DEFAULT_DATA_IMAGEPATH, UiCommon.getFileName(app, url.toString()));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		FileUtil.stop();
		abroad.findViewById(R.id.bPlay).performClick();
		TestApp.until(() -> FileUtil.engine.isPlaying());
		try (InputStream in = url.openStream()) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
		}

		// it is changed to a text spoken
		abroad.findViewById(R.id.bEdit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.zuijintonghua).performClick();
		Dialog text = ShadowDialog.getLatestDialog();
		((EditText) text.findViewById(R.id.inputText)).setText("I am abroad");
		text.findViewById(R.id.submit).performClick();
		TestApp.until(() -> !text.isShowing());
		assertEquals("I am abroad", TestApp.call(voiceId).getJSONObject("voice").getString("voiceText"));
	}

	@Test
	public void scenesFetchedAtLoginFillTheLocalDatabase() throws Exception {
		signIn("13750000006");
		long now = System.currentTimeMillis() / 1000;
		int quick = addScene(1, now, now + 7200, 1);
		LoginActivity login = show(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.ePhoneNum)).setText("13750000006");
		((EditText) login.findViewById(R.id.ePassword)).setText("pw");
		login.findViewById(R.id.submit).performClick();
		TestApp.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			return login.isFinishing();
		});
		SceneInfoManager local = SceneInfoManager.getInstance(app);
		assertEquals(quick, local.getTempSceneEnabledInfos(now + 60).getList().get(0).getId());
		assertEquals(scenes(4).getJSONObject(0).getInt("id"), local.getSceneInfos(4).getList().get(0).getId());

		// the timed list has none to show
		NoFazeActivity nofaze = show(NoFazeActivity.class, null);
		ListView rows = nofaze.findViewById(R.id.listview);
		TestApp.until(() -> rows.getAdapter() != null);
		assertEquals(1, rows.getAdapter().getCount());
	}

	/** A screen opened with a scene, as the scene screens hand one on. */
	private <T extends Activity> T showWith(Class<T> type, SceneInfo.SceneItemInfo scene) {
		Intent intent = new Intent(app, type);
		intent.putExtra("obj", scene);
		return show(type, intent);
	}

	/**
	 * Repeat days: Monday is bit 0 up to Sunday at bit 6, bit 24 above them; the day list starts on
	 * Sunday; workdays, the weekend and every day get their own label.
	 */
	@Test
	public void repeatDayMask() {
		SceneInfo.SceneItemInfo scene = UiCommon.newSceneItem(app, 2);
		scene.setRepeat((1 << 24) + 64 + 1); // Sunday and Monday
		RepertDayActivity days = showWith(RepertDayActivity.class, scene);
		ListView rows = days.findViewById(R.id.listview);
		for (int i = 0; i < 7; i++)
			assertEquals("day " + i, i < 2, ((DatatimeInfo) rows.getAdapter().getItem(i)).isSelected());
		tap(rows, 1); // Monday off
		tap(rows, 2); // Tuesday on
		days.findViewById(R.id.head_left).performClick();
		scene = (SceneInfo.SceneItemInfo) shadowOf(days).getResultIntent().getSerializableExtra("obj");
		assertEquals((1 << 24) + 64 + 2, scene.getRepeat());

		FazeTimeActivity time = showWith(FazeTimeActivity.class, scene);
		assertEquals("周末", time.getWeekDay((1 << 24) + 96));
		assertEquals("工作日", time.getWeekDay(31));
		assertEquals("每天", time.getWeekDay((1 << 24) + 127));
		assertEquals("周一、周三", time.getWeekDay(5));
	}

	/** Enabled scenes of the type whose hours share a moment with the window, ends included. */
	@Test
	public void conflictDetection() {
		SceneInfoManager scenes = SceneInfoManager.getInstance(app);
		int[][] rows = { // id, type, begin, end, enable
				{ 1, 2, 100, 200, 1 }, { 2, 2, 150, 250, 1 }, { 3, 2, 200, 300, 1 }, { 4, 2, 0, 1000, 1 },
				{ 5, 2, 50, 99, 1 }, { 6, 2, 201, 300, 1 }, { 7, 2, 120, 180, 0 }, { 8, 1, 120, 180, 1 },
				{ 9, 2, 120, 180, 1 } };
		for (int[] r : rows) {
			SceneInfo.SceneItemInfo scene = UiCommon.newSceneItem(app, r[1]);
			scene.setId(r[0]);
			scene.setBegin((long) r[2]);
			scene.setEnd((long) r[3]);
			scene.setEnable(r[4]);
			scenes.addScene(scene);
		}
		List<Integer> found = new ArrayList<Integer>();
		for (SceneInfo.SceneItemInfo scene : scenes.getFindTimeEnabledInfos(120, 200, 1, 2).getList())
			found.add(scene.getId());
		assertEquals(Arrays.asList(1, 2, 3, 4, 9), found);
	}

	/** A place's area is the 1000 m around it. */
	@Test
	public void areaCheck() {
		BaiduLocationManager location = BaiduLocationManager.getInstance(app);
		double metre = 1 / 111195.0; // a degree of latitude is 111.195 km on this earth
		assertTrue(location.isInArea(app, 39.9087, 116.3975, 39.9087 + 990 * metre, 116.3975));
		assertFalse(location.isInArea(app, 39.9087, 116.3975, 39.9087 + 1010 * metre, 116.3975));
		assertTrue(location.isInArea(app, 39.9087, 116.3975, 39.9087, 116.3975 + 990 * metre / Math.cos(Math.toRadians(39.9087))));
		assertFalse(location.isInArea(app, 39.9087, 116.3975, 39.9087, 116.3975 + 1010 * metre / Math.cos(Math.toRadians(39.9087))));
	}
}
