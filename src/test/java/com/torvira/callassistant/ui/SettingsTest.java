package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.ui.dialog.CommonShowDialog;
import com.torvira.callassistant.ui.dialog.TestTransDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Settings: the phone-book sync, its other entries, and the notification switches and ring. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Test
	public void syncsThePhoneBookAndShowsItsDate() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		JSONObject login = TestApp.signIn(app, "13811100003", "pw3");
		TestApp.contact(app, "Wang Wu", "13900000031");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.tongbu).performClick();
		TestApp.until(() -> ShadowDialog.getLatestDialog() instanceof CommonShowDialog);

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(((TextView) setting.findViewById(R.id.uploadLastDate)).getText().toString().startsWith(today));
		// the server names a caller from the uploaded book
		StubServer.forwardCall("13811100003", "13900000031", null, null, 0);
		JSONObject calls = TestApp.call("findCallingByPhoneId.do?phoneId=" + login.getInt("phoneId"));
		assertEquals("Wang Wu", calls.getJSONArray("list").getJSONObject(0).getString("callingName"));
	}

	@Test
	public void opensTheProfilePrivacyNotificationsAndForwardingTest() throws Exception {
		TestApp.signIn(RuntimeEnvironment.getApplication(), "13811100005", "pw5");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(setting);
		setting.findViewById(R.id.pesonseting).performClick();
		ShadowActivity.IntentForResult person = shadow.getNextStartedActivityForResult();
		assertEquals(PersonMationActivity.class.getName(), person.intent.getComponent().getClassName());
		assertEquals(1, person.intent.getIntExtra("back", 0));
		setting.findViewById(R.id.peson_protect).performClick();
		assertEquals(PrivatyProtectActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.newstop).performClick();
		assertEquals(NewsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		setting.findViewById(R.id.yanzheng).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof TestTransDialog);

		// a saved profile (1004) is handed on to the drawer as 1003 on the way back
		shadow.receiveResult(person.intent, 1004, null);
		setting.findViewById(R.id.head_left).performClick();
		assertEquals(1003, shadow.getResultCode());
	}

	@Test
	public void theMissedCallNotificationUsesTheVibrateSwitchAndTheChosenRing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestApp.signIn(app, "13811100004", "pw4");
		Uri tone = Uri.parse("content://media/internal/audio/media/5");
		Settings.System.putString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND, tone.toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(500, 0));

		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		news.findViewById(R.id.share).performClick(); // vibrate off; sound stays on
		news.findViewById(R.id.sound).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(news).getNextStartedActivityForResult();
		RingSelectActivity rings = Robolectric.buildActivity(RingSelectActivity.class, pick.intent).setup().get();
		ListView list = rings.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		rings.findViewById(R.id.head_right_text).performClick();
		shadowOf(news).receiveResult(pick.intent, shadowOf(rings).getResultCode(), shadowOf(rings).getResultIntent());
		assertEquals(app.getString(R.string.system_default),
				((TextView) news.findViewById(R.id.ringname)).getText().toString());
		// saved again with no ring tapped, the chosen ring stays
		Robolectric.buildActivity(RingSelectActivity.class, pick.intent).setup().get()
				.findViewById(R.id.head_right_text).performClick();

		StubServer.forwardCall("13811100004", "13900000041", null, null, 0);
		TestApp.alarm(app);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(tone, n.sound);
		assertEquals(0, n.defaults & Notification.DEFAULT_VIBRATE);
		assertNull(n.vibrate);
	}
}
