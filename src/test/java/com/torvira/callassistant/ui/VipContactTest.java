package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.base.view.SideBar;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.dao.DateBaseDao;
import com.torvira.callassistant.manager.ContactInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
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

/**
 * VIP contacts: picked from the address book (by pinyin letter) or from recent calls, saved on the
 * server and in the local database, listed and removed on VipContactActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VipContactTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/** Screens of this test; destroyed after it, so their bus handlers leave with them. */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Before
	public void device() {
		TestApp.device();
	}

	@After
	public void close() {
		closeScreens();
		DateBaseDao.dispose();
	}

	private static void closeScreens() {
		for (ActivityController<?> c : screens)
			c.pause().stop().destroy();
		screens.clear();
	}

	/** A contact's mobile number, or its e-mail address when number holds an "@". */
	private void contact(long id, String name, String number) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.CONTACT_ID, id);
		v.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		v.put(Phone.NUMBER, number);
		v.put(Phone.TYPE, Phone.TYPE_MOBILE);
		v.put(ContactsContract.Data.MIMETYPE, number.contains("@") ? Email.CONTENT_ITEM_TYPE : Phone.CONTENT_ITEM_TYPE);
		app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
	}

	private void call(String number, long minutesAgo) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
		v.put(CallLog.Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000);
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		screens.add(c);
		return c.get();
	}

	private static VipContactActivity openVipList() {
		VipContactActivity vip = open(VipContactActivity.class, null);
		TestApp.until(() -> rows(vip).getAdapter() != null);
		return vip;
	}

	/** "+" on the VIP list, then one of AddVipDialog's choices; returns the screen it starts. */
	private static <T extends Activity> T choose(VipContactActivity vip, int button, Class<T> screen) {
		vip.findViewById(R.id.head_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		Intent started = shadowOf(vip).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T picker = open(screen, started);
		TestApp.until(() -> rows(picker).getAdapter() != null);
		return picker;
	}

	/**
	 * Ticks the rows, taps "完成" (a wait dialog shows until the server answers), and hands the
	 * picker's result back to the VIP list.
	 */
	private static void pick(VipContactActivity vip, Activity picker, int... positions) {
		for (int p : positions)
			rows(picker).performItemClick(null, p, p);
		picker.findViewById(R.id.head_right_text).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		TestApp.until(picker::isFinishing);
		assertFalse(wait.isShowing());
		assertEquals(1002, shadowOf(picker).getResultCode());
		shadowOf(vip).receiveResult(picker.getIntent(), 1002, null);
	}

	private static ListView rows(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/** Each row's text views (catalog, name, number) as shown, joined by "|". */
	private static List<String> shown(Activity a, int... ids) {
		List<String> texts = new ArrayList<String>();
		ListView list = rows(a);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			List<CharSequence> s = new ArrayList<CharSequence>();
			for (int id : ids) {
				TextView t = (TextView) row.findViewById(id);
				s.add(t.getVisibility() == View.VISIBLE ? t.getText() : "");
			}
			texts.add(String.join("|", s));
		}
		return texts;
	}

	private static List<String> serverVips(int phoneId) throws Exception {
		JSONArray list = TestApp.call("findContactByPhoneId.do?type=1&phoneId=" + phoneId).getJSONArray("list");
		List<String> vips = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++)
			vips.add(list.getJSONObject(i).getString("contactName") + " " + list.getJSONObject(i).getString("contactPhone"));
		return vips;
	}

	@Test
	public void addsFromTheAddressBookGroupedByPinyinLetter() throws Exception {
		int phoneId = TestApp.signIn(app, "13700000101", "123456").getInt("phoneId");
		contact(1, "张三", "138-1111 2222");
		contact(2, "刘备", "13899990000");
		contact(3, "Tom", "13855556666");
		contact(4, "王五", "13877778888");
		contact(5, "110", "110");
		contact(6, "李四", "13833334444");
		contact(7, "赵六", "zhao@example.com");
		VipContactActivity vip = openVipList();
		assertEquals(0, rows(vip).getAdapter().getCount());

		AddressListActivity book = choose(vip, R.id.tongxunlu, AddressListActivity.class);
		assertEquals(Arrays.asList("L|李四|13833334444", "|刘备|13899990000", "T|Tom|13855556666",
				"W|王五|13877778888", "Z|张三|13811112222", "#|110|110"),
				shown(book, R.id.catalog, R.id.name, R.id.number));
		pick(vip, book, 0, 4);

		assertEquals(Arrays.asList("李四 13833334444", "张三 13811112222"), serverVips(phoneId));
		assertEquals(Arrays.asList("李四|13833334444 ", "张三|13811112222 "), shown(vip, R.id.name, R.id.number));
	}

	@Test
	public void addsFromRecentCallsNewestFirst() throws Exception {
		int phoneId = TestApp.signIn(app, "13700000102", "123456").getInt("phoneId");
		contact(1, "张三", "13811112222");
		call("13811112222", 180);
		call("-1", 120);
		call("13922223333", 60);
		VipContactActivity vip = openVipList();

		RecentCallActivity recent = choose(vip, R.id.zuijintonghua, RecentCallActivity.class);
		assertEquals(Arrays.asList("|13922223333", "张三|13811112222"), shown(recent, R.id.name, R.id.number));
		pick(vip, recent, 1);

		assertEquals(Arrays.asList("张三 13811112222"), serverVips(phoneId));
		assertEquals(Arrays.asList("张三|13811112222 "), shown(vip, R.id.name, R.id.number));
	}

	@Test
	public void listsTheVipsAgainAndRemovesOne() throws Exception {
		int phoneId = TestApp.signIn(app, "13700000103", "123456").getInt("phoneId");
		contact(1, "张三", "13811112222");
		contact(2, "李四", "13833334444");
		VipContactActivity first = openVipList();
		pick(first, choose(first, R.id.tongxunlu, AddressListActivity.class), 0, 1);
		closeScreens();

		VipContactActivity vip = openVipList();
		assertEquals(Arrays.asList("李四|13833334444 ", "张三|13811112222 "), shown(vip, R.id.name, R.id.number));
		rows(vip).performItemClick(null, 1, 1);
		View delete = rows(vip).getAdapter().getView(1, null, rows(vip)).findViewById(R.id.delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick(); // the server drops it only with the row's own phoneId (its id field)
		TestApp.until(() -> rows(vip).getAdapter().getCount() == 1);

		assertEquals(Arrays.asList("李四|13833334444 "), shown(vip, R.id.name, R.id.number));
		assertEquals(Arrays.asList("李四 13833334444"), serverVips(phoneId));
		assertEquals(1, ContactInfoManager.getInstance(app).getContactInfos().size());
	}

	/** The letter bar: a letter moves the list to its first contact; a letter none has keeps it. */
	@Test
	public void sideBarLetterShowsItsFirstContact() {
		for (int i = 0; i < 26; i++)
			contact(i + 1, (char) ('A' + i) + "x", "1380000" + (1000 + i));
		AddressListActivity book = open(AddressListActivity.class, null);
		TestApp.until(() -> rows(book).getAdapter() != null);
		SideBar bar = (SideBar) book.findViewById(R.id.sidrbar);

		touch(bar, 12); // M
		assertEquals(12, rows(book).getFirstVisiblePosition());
		assertEquals("M", ((TextView) book.findViewById(R.id.dialog)).getText().toString());
		touch(bar, 26); // #
		assertEquals(12, rows(book).getFirstVisiblePosition());
	}

	private static void touch(SideBar bar, int letter) {
		float y = bar.getHeight() * (letter + 0.5f) / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
