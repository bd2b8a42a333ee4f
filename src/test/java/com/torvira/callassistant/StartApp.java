package com.torvira.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvira.callassistant.ui.Appstart;
import com.torvira.callassistant.ui.FirstLoginActivity;
import com.torvira.callassistant.ui.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README "Start"): Robolectric creates ApplicationContext from the manifest's
 * android:name; this launches the manifest's launcher activity, lets its timer run and follows
 * the screens it opens, printing what each shows and drawing it to target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {

	@BeforeClass
	public static void server() {
		System.out.println("server: " + TestApp.server().apiUrl());
	}

	/** A new user with a SIM: Appstart's tip, then Welcome's pages, then FirstLogin. */
	@Test
	public void newUserWithSim() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app
				.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		System.out.println("application: " + app.getClass().getSimpleName() + ", alarm every "
				+ alarm.getIntervalMs() / 1000 + " s to " + shadowOf(alarm.operation)
						.getSavedIntent().getComponent().getShortClassName());
		assertTrue(app instanceof ApplicationContext);

		Activity start = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertTrue(start instanceof Appstart);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

		Activity welcome = show(shadowOf(start).getNextStartedActivity());
		assertTrue(welcome instanceof WelcomeActivity);
		assertTrue(start.isFinishing());
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
		int pages = pager.getAdapter().getCount();
		for (int page = 0; page < pages; page++) {
			assertEquals(page, pager.getCurrentItem());
			System.out.println("  page " + (page + 1) + " of " + pages);
			swipe(pager);
		}
		Activity first = show(shadowOf(welcome).getNextStartedActivity());
		assertTrue(first instanceof FirstLoginActivity);
	}

	/** Without a SIM Appstart shows the no-SIM dialog, whose OK closes the app. */
	@Test
	public void noSim() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		Activity start = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		assertEquals(app.getString(R.string.str_prompt_nosim), shadowOf(dialog).getMessage().toString());
		assertEquals(null, shadowOf(start).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.isFinishing());
	}

	/** Creates and shows the activity that intent starts, prints its texts and draws it. */
	private static Activity show(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("screen " + type.getSimpleName() + ":");
		print(a.getWindow().getDecorView());
		View root = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start-" + type.getSimpleName() + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return a;
	}

	private static void print(View v) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence text = t.getText().length() == 0 && v instanceof EditText ? "[" + t.getHint() + "]" : t.getText();
			if (text != null && text.length() > 0)
				System.out.println("  " + text);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}

	/** A leftward swipe across the view, as a finger makes it. */
	private static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f, from = v.getWidth() * 0.8f, to = v.getWidth() * 0.2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 5; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}
}
