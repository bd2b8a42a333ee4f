package com.torvira.callassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.util.SettingUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torvira.callassistant.R;
import com.torvira.callassistant.TestApp;
import com.torvira.callassistant.ui.dialog.DimenSionDialog;
import com.torvira.callassistant.ui.fragment.ExpandableListviewFragment;
import com.torvira.callassistant.ui.fragment.GridViewFragment;
import com.torvira.callassistant.ui.fragment.ListViewFragment;
import com.torvira.callassistant.ui.fragment.ReportFragment;
import com.torvira.callassistant.ui.fragment.ViewPagerFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The template screens: each loads the demo host's answer (httpbin.org through the server
 * replacement's proxy) into its list, grid, groups or table; the fragments as a pager shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {

	private static final String IP = "{\n  \"origin\": \"127.0.0.1\"\n}\n";

	@BeforeClass
	public static void server() {
		TestApp.server();
	}

	@Before
	public void clearBus() throws Exception {
		TestApp.clearBus();
	}

	/** The fragment in a plain host, shown the way a pager shows its page. */
	private static View show(FragmentActivity host, Fragment page) {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		page.setUserVisibleHint(true);
		return page.getView();
	}

	private static FragmentActivity host() {
		return Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	private static View open(Class<? extends Activity> screen) {
		return Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
	}

	/** The screen's pulled view, once its request (sent 150 ms after it shows) is answered. */
	@SuppressWarnings("unchecked")
	private static <V extends View> V loaded(View screen, int id) {
		PullToRefreshBase<V> pull = (PullToRefreshBase<V>) screen.findViewById(id);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		TestApp.until(() -> !pull.isRefreshing());
		return pull.getRefreshableView();
	}

	private static Adapter rows(AbsListView list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String text(Adapter rows, int i, ViewGroup parent, int id) {
		return ((TextView) rows.getView(i, null, parent).findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsTheAnswerAndARowOpensTheTable() {
		ListView list = loaded(open(ListViewActivity.class), R.id.pull_refresh_list);
		assertEquals(8, rows(list).getCount());
		assertEquals(IP, text(rows(list), 7, list, R.id.middle));

		FragmentActivity host = host();
		ListView page = loaded(show(host, ListViewFragment.newInstance(host)), R.id.pull_refresh_list);
		assertEquals(8, rows(page).getCount());
		assertEquals(IP, text(rows(page), 0, page, R.id.middle));
		page.performItemClick(null, page.getHeaderViewsCount() + 1, 0);
		assertEquals(ReportActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gridShowsTheUserAgentAnswer() {
		AbsListView grid = loaded(open(GridViewActivity.class), R.id.pull_refresh_grid);
		assertEquals(4, rows(grid).getCount());
		assertTrue(text(rows(grid), 3, grid, R.id.middle).startsWith("{\n  \"user-agent\": "));

		FragmentActivity host = host();
		AbsListView cells = loaded(show(host, GridViewFragment.newInstance(host)), R.id.pull_refresh_grid);
		assertEquals(text(rows(grid), 0, grid, R.id.middle), text(rows(cells), 0, cells, R.id.middle));
		cells.performItemClick(null, 2, 0);
		assertEquals(GridViewActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void groupsOpenOneAtATimeAndAChildOpensTheGrid() {
		ExpandableListView groups = loaded(open(ExpandableListviewActivity.class), R.id.pull_refresh_expandable_list);
		assertEquals(7, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("groupname", ((TextView) groups.getExpandableListAdapter().getGroupView(6, false, null, groups)
				.findViewById(R.id.itemname)).getText());
		groups.expandGroup(0);
		groups.expandGroup(1);
		assertFalse(groups.isGroupExpanded(0));
		assertTrue(groups.isGroupExpanded(1));
		assertEquals(5, groups.getExpandableListAdapter().getChildrenCount(1));
		assertEquals("child", ((TextView) groups.getExpandableListAdapter().getChildView(1, 4, true, null, groups)
				.findViewById(R.id.itemname)).getText());
		// a group tap only opens the group; a child row opens the grid
		groups.performItemClick(null, 0, 0);
		assertNull(shadowOf((Activity) groups.getContext()).getNextStartedActivity());
		groups.performItemClick(null, 2, 0);
		assertEquals(GridViewActivity.class.getName(),
				shadowOf((Activity) groups.getContext()).getNextStartedActivity().getComponent().getClassName());

		FragmentActivity host = host();
		groups = loaded(show(host, ExpandableListviewFragment.newInstance(host)), R.id.pull_refresh_expandable_list);
		assertEquals(7, groups.getExpandableListAdapter().getGroupCount());
		groups.expandGroup(0);
		groups.performItemClick(null, 1, 0);
		assertEquals(GridViewActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	/** Eight columns shown of ten, in the header and in each of the four rows. */
	private static void assertTable(ListView table) {
		assertEquals(4, rows(table).getCount());
		View header = ((HeaderViewListAdapter) table.getAdapter()).getView(0, null, table);
		View row = rows(table).getView(3, null, table);
		assertEquals("column7", ((TextView) header.findViewById(R.id.lay_col8).findViewById(R.id.text_col)).getText());
		assertEquals("text7", ((TextView) row.findViewById(R.id.lay_col8).findViewById(R.id.text_col)).getText());
		assertEquals(View.GONE, header.findViewById(R.id.lay_col9).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.lay_col10).getVisibility());
	}

	@Test
	public void tableShowsEightColumns() {
		Activity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
		ListView table = (ListView) activity.findViewById(R.id.pull_refresh_list);
		TestApp.until(() -> table.getAdapter() instanceof HeaderViewListAdapter);
		assertTable(table);

		FragmentActivity host = host();
		ListView page = (ListView) show(host, ReportFragment.newInstance(host)).findViewById(R.id.pull_refresh_list);
		TestApp.until(() -> page.getAdapter() instanceof HeaderViewListAdapter);
		assertTable(page);
	}

	@Test
	public void spinnerListsTheItemsAndLoginAsksForBothFields() throws Exception {
		Activity login = Robolectric.buildActivity(Login.class).setup().get();
		Spinner spinner = (Spinner) login.findViewById(R.id.spSpinner);
		TestApp.until(() -> spinner.getAdapter() != null);
		// thirteen items, then the hint, which is selected
		assertEquals(14, spinner.getAdapter().getCount());
		assertEquals("hello", ((TextView) spinner.getAdapter().getView(12, null, spinner)).getText());
		assertEquals("select one", ((TextView) spinner.getSelectedView()).getText());

		View user = login.findViewById(R.id.login_user_edit);
		user.requestFocus(); // where the user types
		shadowOf(login).setCurrentFocus(user);
		login.findViewById(R.id.login_login_btn).performClick();
		assertEquals(login.getString(R.string.login_string_msg2), ShadowToast.getTextOfLatestToast());
		TestApp.signIn(login, "13700001301", "pw1301");
		((EditText) login.findViewById(R.id.login_user_edit)).setText("13700001301");
		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("wrong");
		login.findViewById(R.id.login_login_btn).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		TestApp.until(() -> !wait.isShowing());
		assertEquals(login.getString(R.string.login_string_msg1), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.login_passwd_edit)).setText("pw1301");
		login.findViewById(R.id.login_login_btn).performClick();
		TestApp.until(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void staticScreens() {
		Activity maked = Robolectric.buildActivity(MakedActivity.class).setup().get();
		assertEquals(maked.getString(R.string.maked_yu), ((TextView) maked.findViewById(R.id.head_title)).getText());
		maked.findViewById(R.id.head_left).performClick();
		assertTrue(maked.isFinishing());
		Activity noSign = Robolectric.buildActivity(NoSignActivity.class).setup().get();
		assertEquals(noSign.getString(R.string.nosign_nocall), ((TextView) noSign.findViewById(R.id.head_title)).getText());
		Activity rules = Robolectric.buildActivity(RulesActivity.class).setup().get();
		assertEquals(rules.getString(R.string.rules), ((TextView) rules.findViewById(R.id.head_title)).getText());
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertTrue(((TextView) help.findViewById(R.id.text)).getText().toString().startsWith("1.为什么要设置呼叫转移"));

		// the forwarding codes of mode 1, read from the server
		Activity trans = Robolectric.buildActivity(CallTrasActivity.class).setup().get();
		assertEquals(trans.getString(R.string.call_trans), ((TextView) trans.findViewById(R.id.head_title)).getText());
		TestApp.until(() -> "读取成功".equals(ShadowToast.getTextOfLatestToast()));

		SettingUtil.setSetting_inviteCode(help, "802211");
		new DimenSionDialog(help).show();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) share.findViewById(R.id.text)).getText().toString().contains("邀请码802211,"));
		share.findViewById(R.id.close).performClick();
		assertFalse(share.isShowing());

		FragmentActivity host = host();
		View tabs = show(host, ViewPagerFragment.newInstance(host));
		ViewGroup titles = (ViewGroup) ((ViewGroup) tabs.findViewById(R.id.indicator1)).getChildAt(0);
		assertEquals(4, titles.getChildCount());
		assertEquals("test4", ((TextView) titles.getChildAt(3)).getText());
	}

	@Test
	public void aFailedRequestClosesTheRefreshAndLeavesTheListEmpty() {
		// the proxy port now points at the server's API port, which has no route to httpbin.org
		String proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(TestApp.server().port()));
		try {
			ListView list = loaded(open(ListViewActivity.class), R.id.pull_refresh_list);
			assertEquals(0, rows(list).getCount());
			ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertEquals(list.getContext().getString(R.string.login_string_inthelogin), shadowOf(wait).getMessage());
			assertFalse(wait.isShowing());
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
		}
	}
}
