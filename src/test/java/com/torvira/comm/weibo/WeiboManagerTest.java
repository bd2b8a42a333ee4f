package com.torvira.comm.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvira.comm.bean.WBlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeiboManagerTest {

	private static final String CALLBACK = "weiboapp://oauth";
	private static final int SINA = WeiboManager.WEIBO_TYPE_SINA;
	private static final int TENCENT = WeiboManager.WEIBO_TYPE_TENCENT;

	private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

	private static WeiboManager init() {
		WeiboManager m = new WeiboManager();
		m.WeiboInitialization(RuntimeEnvironment.getApplication());
		return m;
	}

	/** The sign-in page loads oauth_url, follows its own links, and sends the service's redirect to the caller. */
	private static void signIn(Activity page, String oauthUrl, String redirect) {
		ViewGroup content = page.findViewById(android.R.id.content);
		WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(oauthUrl, shadowOf(web).getLastLoadedUrl());
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, oauthUrl + "&page=2"));
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, redirect));
		assertTrue(page.isFinishing());
	}

	@Test
	public void initialisationKeepsTheConfig() {
		WeiboManager m = init();
		assertNull(m.getLastLoginUserInfo());
		assertTrue(m.Login("name", "secret", SINA));

		WeiboManager later = init();
		assertEquals(m.getLastLoginUserInfo().getToken(), later.getLastLoginUserInfo().getToken());
		later.clearCurrentUser();
		assertNull(init().getLastLoginUserInfo());
	}

	@Test
	public void sinaLoginThroughTheScreenForResultKeepsTheUser() {
		WeiboManager m = init();
		assertTrue(m.Login_1(caller, CALLBACK, SINA, true));
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		Activity page = Robolectric.buildActivity(WeiboWebActivityForResult.class, started).setup().get();
		signIn(page, started.getStringExtra("oauth_url"), CALLBACK + "?oauth_token=t&oauth_verifier=v1");

		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		Uri back = shadowOf(page).getResultIntent().getData();
		assertTrue(m.Login_2(back.getQueryParameter("oauth_verifier"), SINA));
		assertTrue(init().LoginCurrentUser(SINA));
	}

	@Test
	public void tencentLoginThroughTheScreenKeepsTheUser() {
		WeiboManager m = init();
		assertTrue(m.Login_1(caller, CALLBACK, TENCENT));
		Intent started = shadowOf(caller).getNextStartedActivity();
		Activity page = Robolectric.buildActivity(WeiboWebviewActivity.class, started).setup().get();
		String token = Uri.parse(started.getStringExtra("oauth_url")).getQueryParameter("oauth_token");
		signIn(page, started.getStringExtra("oauth_url"), CALLBACK + "?oauth_token=" + token + "&oauth_verifier=v2");

		Intent handedOn = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
		Uri back = handedOn.getData();
		assertTrue(m.Login_2(back.getQueryParameter("oauth_verifier"), back.getQueryParameter("oauth_token"), TENCENT));
		assertNotNull(m.getLastLoginUserInfo().getToken());
		assertTrue(init().LoginCurrentUser(TENCENT));
	}

	@Test
	public void postCommentRepostFollow() {
		WeiboManager m = init();
		assertFalse(m.updateStatus("hello", SINA));
		assertTrue(m.Login("name", "secret", SINA));
		assertTrue(m.updateStatus("hello", SINA));
		assertNotNull(m.comment_wb(SINA, "12", "0", "nice", true));
		WBlog repost = m.repost_wb(SINA, "12", "again", false);
		assertTrue(repost.getTblogid() != 0);
		assertTrue(m.createFriendship("42", SINA));

		assertTrue(m.Login_1(caller, CALLBACK, TENCENT));
		assertTrue(m.Login_2("v", "t", TENCENT));
		assertTrue(m.updateStatus("hello", TENCENT));
		assertNotNull(m.comment_wb(TENCENT, "12", "", "nice", true));
		assertNotNull(m.repost_wb(TENCENT, "12", "again", true));
	}

	@Test
	public void readATimeline() {
		WeiboManager m = init();
		assertNull(m.query_Wbloglist(TENCENT, "json", "0", "0", "20", "0"));
		assertTrue(m.Login("name", "secret", SINA));
		assertEquals(0, m.query_Wbloglist(SINA, "42", 0, 0, 20).length);

		assertTrue(m.Login_1(caller, CALLBACK, TENCENT));
		assertTrue(m.Login_2("v", "t", TENCENT));
		assertEquals(0, m.query_Wbloglist(TENCENT, "json", "0", "0", "20", "0").length);
	}
}
