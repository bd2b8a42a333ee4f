/*
 * Bridges an app to two microblog services picked by an int type, 1 (WEIBO_TYPE_SINA) or 2
 * (WEIBO_TYPE_TENCENT), behind WeiboInterface. WeiboInitialization must run first: it stores the
 * Context and loads the saved WeiboConfig that the login and clear methods read and write. Login
 * is two-step: a Login_1 overload gets a request token and opens an authorization page, then a
 * Login_2 overload on the same instance trades the returned verifier for an access token and saves
 * it as the current user. LoginCurrentUser restores saved tokens instead. Posting and query
 * methods then use the shared sina_weibo client or the oauth state with T_API.
 */
package com.torvira.comm.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.torvira.comm.bean.WBlog;
import com.torvira.comm.bean.WbCount;
import com.torvira.comm.bean.WeiboConfig;
import com.torvira.comm.bean.WeiboLoginInfo;
import com.torvira.comm.weibo.sina.Comment;
import com.torvira.comm.weibo.sina.Count;
import com.torvira.comm.weibo.sina.Paging;
import com.torvira.comm.weibo.sina.SinaKeyAndSecret;
import com.torvira.comm.weibo.sina.Status;
import com.torvira.comm.weibo.sina.User;
import com.torvira.comm.weibo.sina.Weibo;
import com.torvira.comm.weibo.sina.WeiboException;
import com.torvira.comm.weibo.sina.http.RequestToken;
import com.torvira.comm.weibo.tencent.StatuseBulid;
import com.torvira.comm.weibo.tencent.TBuild;
import com.torvira.comm.weibo.tencent.WbrecountBuild;
import com.torvira.comm.weibo.tencent.api.Statuses_API;
import com.torvira.comm.weibo.tencent.api.T_API;
import com.torvira.comm.weibo.tencent.beans.OAuth;
import com.torvira.comm.weibo.tencent.utils.OAuthClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class WeiboManager implements WeiboInterface
{

	/**
	 * Callers pass these as plain ints or as Integer arguments; an Integer is unboxed for the ==
	 * checks, so a null weiboType throws NullPointerException.
	 */
	public static int WEIBO_TYPE_SINA = 1;
	public static int WEIBO_TYPE_TENCENT = 2;
	/**
	 * Name of the private app file where LoadConfig reads and SaveConfig writes the serialized
	 * WeiboConfig.
	 */
	private static String configfile = "weiboconfig";
	/**
	 * Request code that Login_sina_ForResult passes to startActivityForResult, so the caller's
	 * onActivityResult can match the reply from the web page.
	 */
	public static int WEIBO_ACT_RESULT = 1;
	/**
	 * Set only by WeiboInitialization; LoadConfig and SaveConfig open files through it, so both
	 * fail until it is set.
	 */
	Context mcontext;

	/**
	 * Sent as the client IP on every T_API write call (comment, re_add, add).
	 */
	private String clientIp = "127.0.0.1";

	/**
	 * Null until WeiboInitialization; after LoadConfig it is never null, because a load failure
	 * falls back to an empty config.
	 */
	WeiboConfig mconfig = null;
	/**
	 * Replaced by a new client each time a Sina login starts; most Sina methods skip their work
	 * while it is null.
	 */
	Weibo sina_weibo = null;
	/**
	 * Written by the callback-URL Sina login paths and read by Login_2 and Login_2_noSave, which
	 * must run on the same instance. The username/password login uses a local token and leaves
	 * this field alone.
	 */
	RequestToken requestToken = null;

	/**
	 * Tencent token state: it carries the request token from Login_tencent into Login_2, and the
	 * access token into every T_API and Statuses_API call.
	 */
	OAuth oauth = null;
	OAuthClient auth = null;

	/**
	 * Created lazily by the first Tencent method that needs it, then reused.
	 */
	T_API t_api = null;

	/**
	 * 拷贝微博数据，将com.nsky.comm.weibo.sina.Status对象类转成成com.nsky.comm.bean.WBlog类
	 * 
	 * @param wb
	 *            目的WBlog
	 * @param status
	 *            源Status
	 */
	private void CopyStatus(WBlog wb, Status status)
	{

		// The author fields are copied only when the status carries a user; otherwise they keep
		// whatever values wb already held.
		if (status.getUser() != null)
		{
			wb.setArtid(status.getUser().getId());
			wb.setPic_url(status.getUser().getProfileImageURL().toString());
			wb.setArtname(status.getUser().getScreenName());
			wb.setVerified(status.getUser().isVerified());

		}
		wb.setContent(status.getText());
		// Records and start are paging fields that do not apply to a single post, so they are
		// zeroed.
		wb.setRecords(0);
		wb.setStart(0);
		wb.setTblogid(status.getId());
		wb.setThumbnail_pic(status.getThumbnail_pic());
		wb.setBmiddle_pic(status.getBmiddle_pic());
		String source = status.getSource();

		// 去掉来源中的HTML链接标签，只保留文字
		String[] s1 = source.split(">");

		// Example: source <a href="x">Client</a> splits on ">" into two parts, because the
		// trailing empty piece is dropped. Part two, Client</a, splits on "<" into Client and /a,
		// leaving Client. Plain text with no ">" gives one part and is kept as is. Text holding
		// more than one tag gives more than two parts and is also kept raw.
		if (s1.length == 2)
		{

			source = s1[1];

			String[] s2 = source.split("<");

			if (s2.length == 2)
			{

				source = s2[0];
			}

		}

		wb.setSource(source);
		wb.setTime(status.getCreatedAt());

		// A retweet becomes a nested WBlog, so the UI can show the quoted post under the outer
		// one.
		if (status.getRetweetDetails() != null)
		{

			WBlog t = new WBlog();
			t.setTblogid(status.getRetweetDetails().getRetweetId());
			t.setTime(status.getRetweetDetails().getRetweetedAt());

			// The nested post takes its author id from the outer status's user, while its name
			// comes from the retweeting user below.
			if (status.getUser() != null)
				t.setArtid(status.getUser().getId());

			t.setContent(status.getRetweetDetails().getText());

			if (status.getRetweetDetails().getRetweetingUser() != null)
				t.setArtname(status.getRetweetDetails().getRetweetingUser().getScreenName());

			t.setBmiddle_pic(status.getRetweetDetails().getBmiddle_pic());

			t.setThumbnail_pic(status.getRetweetDetails().getThumbnail_pic());

			wb.setRetweeted(t);

			// When the outer post shows the same image URL as the retweet, the outer copy is
			// cleared so the picture is shown only once, on the retweet.
			if (t.getBmiddle_pic().equals(wb.getBmiddle_pic()))
			{

				wb.setBmiddle_pic(null);

			}

			if (t.getThumbnail_pic().equals(wb.getThumbnail_pic()))
			{

				wb.setThumbnail_pic(null);
			}

		}
		else
		{
			wb.setRetweeted(null);
		}

		// The counts start as "0" strings; real forward and comment counts come from a separate
		// query_Count call.
		wb.setForwardNum("0");
		wb.setCommentNum("0");

	}

	/**
	 * 拷贝评论数据
	 * 
	 * @param wb
	 *            目的WBlog
	 * @param status
	 *            源Comment
	 */
	private void CopyComment(WBlog wb, Comment status)
	{

		// Unlike CopyStatus, this reads the user with no null check, so every Comment passed in
		// must carry a user.
		wb.setArtid(status.getUser().getId());
		wb.setArtname(status.getUser().getScreenName());
		wb.setContent(status.getText());
		wb.setPic_url(status.getUser().getProfileImageURL().toString());

		wb.setRecords(0);
		wb.setStart(0);
		wb.setTblogid(status.getId());
		wb.setVerified(status.getUser().isVerified());
		String source = status.getSource();

		// 去掉来源中的HTML链接标签，只保留文字
		String[] s1 = source.split(">");

		// Same tag stripping as in CopyStatus: only a source with exactly one wrapping tag is
		// reduced to its inner text.
		if (s1.length == 2)
		{

			source = s1[1];

			String[] s2 = source.split("<");

			if (s2.length == 2)
			{

				source = s2[0];
			}

		}

		wb.setSource(source);
		wb.setTime(status.getCreatedAt());
		wb.setForwardNum("0");
		wb.setCommentNum("0");
	}

	/**
	 * 用户登陆
	 * 
	 * @param callbackUrl
	 *            第三方应用的回调页
	 * @return
	 */
	private boolean Login_sina(Context context, String callbackUrl)
	{

		// Starts as true and turns false only when getting the request token throws; success means
		// the page was launched, not that the user approved.
		boolean ret = true;

		// Publishes the key and secret held by SinaKeyAndSecret (see setKey) as system properties
		// before a new Weibo client is created. Every Sina path that builds a client repeats this
		// step.
		System.setProperty("weibo4j.oauth.consumerKey", SinaKeyAndSecret.INSTANCE.getSina_key());
		System.setProperty("weibo4j.oauth.consumerSecret", SinaKeyAndSecret.INSTANCE.getSina_secret());

		try
		{

			sina_weibo = new Weibo();

			// Kept in the field so a later Login_2 call can exchange it with the verifier that the
			// callback page returns.
			requestToken = sina_weibo.getOAuthRequestToken(callbackUrl);

			// Opens the authorization page in WeiboWebviewActivity; the callback URL tells that
			// activity when authorization has finished.
			Intent intent = new Intent(context, WeiboWebviewActivity.class);
			intent.putExtra("oauth_url", requestToken.getAuthenticationURL() + "&from=示例应用");

			intent.putExtra("callback_url", callbackUrl);
			context.startActivity(intent);

		}
		catch (WeiboException e)
		{
			ret = false;
		}

		return ret;

	}

	/**
	 * 用新浪微博帐号登录
	 * 
	 * @param username
	 *            帐号
	 * @param password
	 *            密码
	 */
	private boolean Login_sina(String username, String password)
	{

		System.setProperty("weibo4j.oauth.consumerKey", SinaKeyAndSecret.INSTANCE.getSina_key());
		System.setProperty("weibo4j.oauth.consumerSecret", SinaKeyAndSecret.INSTANCE.getSina_secret());

		// Returns true as soon as the PIN exchange succeeds. Failure of any earlier step leaves it
		// false.
		boolean ret = false;
		try
		{
			sina_weibo = new Weibo(username, password);
			// This local variable hides the requestToken field, so Login_2 cannot reuse a token
			// from this path.
			RequestToken requestToken = sina_weibo.getOAuthRequestToken();

			// Gets the verifier PIN for the authorization URL directly from the client instead of
			// through a web page, using the stored username and password.
			String pin = sina_weibo.GetoAuthRequsetPin(requestToken.getAuthorizationURL());

			com.torvira.comm.weibo.sina.http.AccessToken accessToken = null;

			ret = false;
			try
			{
				accessToken = requestToken.getAccessToken(pin);
				ret = true;
			}
			catch (WeiboException te)
			{

				accessToken = null;
			}

			// On success it saves the token pair together with the login name (not a user id) as
			// the current user. mconfig must already exist, so WeiboInitialization has to run
			// first.
			if (accessToken != null)
			{
				sina_weibo.setToken(accessToken.getToken(), accessToken.getTokenSecret());

				WeiboLoginInfo info = new WeiboLoginInfo();
				info.setToken(accessToken.getToken());
				info.setTokenSecret(accessToken.getTokenSecret());
				info.setUsername(username);

				info.setWeiboType(WEIBO_TYPE_SINA);
				mconfig.setCurrentUser(info);
				SaveConfig();
			}

		}
		catch (WeiboException e)
		{
			ret = false;
		}

		return ret;
	}

	/**
	 * 用户登陆
	 * 
	 * @param callbackUrl
	 *            第三方应用的回调页
	 * @return
	 */
	private boolean Login_sina_ForResult(Context context, String callbackUrl)
	{

		// Works like Login_sina(Context, String), but the page reports back through
		// onActivityResult with WEIBO_ACT_RESULT.
		boolean ret = true;

		System.setProperty("weibo4j.oauth.consumerKey", SinaKeyAndSecret.INSTANCE.getSina_key());
		System.setProperty("weibo4j.oauth.consumerSecret", SinaKeyAndSecret.INSTANCE.getSina_secret());

		try
		{

			sina_weibo = new Weibo();

			requestToken = sina_weibo.getOAuthRequestToken(callbackUrl);

			Intent intent = new Intent(context, WeiboWebActivityForResult.class);
			intent.putExtra("oauth_url", requestToken.getAuthenticationURL() + "&from=示例应用");

			intent.putExtra("callback_url", callbackUrl);
			((Activity) context).startActivityForResult(intent, WEIBO_ACT_RESULT);

		}
		catch (WeiboException e)
		{
			ret = false;
		}

		return ret;

	}

	/**
	 * 用腾讯帐号登录
	 * 
	 * @param callbackUrl
	 *            第三方应用的回调页
	 * @return
	 */
	private boolean Login_tencent(Context context, String callbackUrl)
	{

		// Returns true only when the authorization page was actually started.
		boolean ret = false;

		oauth = new OAuth(callbackUrl);
		auth = new OAuthClient();
		try
		{
			oauth = auth.requestToken(oauth);
			// A status of 1 from requestToken is treated as failure: no page opens and false is
			// returned.
			if (oauth.getStatus() == 1)
			{

			}
			else
			{

				// The authorize URL carries only the request token just obtained; oauth keeps the
				// rest for Login_2.
				String url = "http://open.t.qq.com/cgi-bin/authorize?oauth_token=" + oauth.getOauth_token();

				Intent intent = new Intent(context, WeiboWebviewActivity.class);
				intent.putExtra("oauth_url", url);

				intent.putExtra("callback_url", callbackUrl);

				context.startActivity(intent);
				ret = true;
			}

		}
		catch (Exception e1)
		{
			// Any exception, including a network failure in requestToken, is printed and results
			// in false.
			e1.printStackTrace();
		}

		return ret;

	}

	/**
	 * 
	 * 加载存储在文件系统上的配置
	 */
	private void LoadConfig(Context context)
	{
		FileInputStream in;

		// Reads through mcontext, not the context argument; the two are the same object when
		// called from WeiboInitialization.
		try
		{
			in = mcontext.openFileInput(configfile);
			ObjectInputStream i = new ObjectInputStream(in);
			// Deserializes the WeiboConfig object that SaveConfig wrote; a class change that
			// breaks serialization ends in the catches below.
			mconfig = (WeiboConfig) i.readObject();
			i.close();
			in.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (OptionalDataException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// A missing file on first run, or any read error, leaves mconfig null, so an empty config
		// is used instead.
		if (mconfig == null)
		{
			mconfig = new WeiboConfig();
		}

	}

	/**
	 * 保存配置到文件系统
	 */
	private void SaveConfig()
	{
		FileOutputStream out;
		try
		{

			// Does nothing when no config is loaded. Write errors are only printed, so callers
			// such as the login methods still report success.
			if (mconfig != null)
			{
				// MODE_PRIVATE replaces the whole file each time, so the file always holds one
				// complete config.
				out = mcontext.openFileOutput(configfile, Context.MODE_PRIVATE);
				ObjectOutputStream o = new ObjectOutputStream(out);
				o.writeObject(mconfig);
				// Closing the ObjectOutputStream also flushes and closes the underlying file
				// stream.
				o.close();

			}

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 用戶登錄接口,參數:帳戶名,密碼
	 * 
	 * @param userName
	 *            string 登錄用戶名
	 * @param password
	 *            string 登錄密碼
	 * @param weiboType
	 *            int 微博類型
	 * @return 登陸結果成功與否
	 */
	@Override
	public boolean Login(String userName, String password, Integer weiboType)
	{
		// Only the Sina type does a password login; type 2, or any other value, returns false.
		boolean result = false;

		if (weiboType == WEIBO_TYPE_SINA)
		{
			return result = Login_sina(userName, password);
		}

		else if (weiboType == WEIBO_TYPE_TENCENT)
		{

		}

		return result;
	}

	/**
	 * 登陆当前已登录的用户
	 * 
	 * @param weiboType
	 *            微博类型
	 * 
	 * @return
	 */
	@Override
	public boolean LoginCurrentUser(Integer weiboType)
	{

		// Reads mconfig, so WeiboInitialization must have run first.
		WeiboLoginInfo info = getLastLoginUserInfo();
		boolean result = false;
		if (info != null)
		{
			// The branch is chosen by the requested weiboType, not by the type stored in info.
			if (weiboType == WEIBO_TYPE_SINA)
			{
				if (sina_weibo == null)
				{
					System.setProperty("weibo4j.oauth.consumerKey", SinaKeyAndSecret.INSTANCE.getSina_key());
					System.setProperty("weibo4j.oauth.consumerSecret", SinaKeyAndSecret.INSTANCE.getSina_secret());
					sina_weibo = new Weibo();
				}

				// Loads the saved token pair into the client without contacting the server, so
				// true does not prove the token is still valid.
				if (info.getToken() != null && info.getTokenSecret() != null)
				{
					sina_weibo.setToken(info.getToken(), info.getTokenSecret());
					result = true;
				}
			}
			else if (weiboType == WEIBO_TYPE_TENCENT)
			{
				// Gets a fresh request token only when no oauth exists yet. The stored token pair
				// then overwrites it, so result ends up true whenever the pair is present, or when
				// the request succeeded.
				if (oauth == null)
				{
					oauth = new OAuth();
					auth = new OAuthClient();
					try
					{
						oauth = auth.requestToken(oauth);
						if (oauth.getStatus() != 1)
						{
							result = true;
						}
					}
					catch (Exception e)
					{
						result = false;
					}
				}

				if (info.getToken() != null && info.getTokenSecret() != null)
				{
					oauth.setOauth_token(info.getToken());
					oauth.setOauth_token_secret(info.getTokenSecret());
					result = true;
				}

			}
		}

		return result;
	}

	/**
	 * 初始化接口 参数:微博类型
	 */
	@Override
	public boolean Login_1(Context context, String CallbackUrl, Integer WeiboType)
	{

		// Dispatches to the web-page login of the chosen service; an unknown type returns false.
		boolean result = false;
		if (WeiboType == WEIBO_TYPE_SINA)
		{
			return result = Login_sina(context, CallbackUrl);
		}
		else if (WeiboType == WEIBO_TYPE_TENCENT)
		{
			return result = Login_tencent(context, CallbackUrl);
		}

		return result;
	}

	/**
	 * 在指定的ViewGroup中显示新浪微博认证页面
	 * 
	 * @param context
	 * 
	 * @param WeiboType
	 * 
	 * @param group
	 * 
	 * @return
	 */
	@Override
	public boolean Login_1(Context context, String CallbackUrl, Integer weiboType, ViewGroup group)
	{

		// Always follows the Sina flow whatever weiboType is passed, and shows the authorization
		// page inside the given ViewGroup instead of a new activity.
		boolean result = false;

		System.setProperty("weibo4j.oauth.consumerKey", SinaKeyAndSecret.INSTANCE.getSina_key());
		System.setProperty("weibo4j.oauth.consumerSecret", SinaKeyAndSecret.INSTANCE.getSina_secret());

		try
		{

			sina_weibo = new Weibo();

			requestToken = sina_weibo.getOAuthRequestToken(CallbackUrl);

			// The page is shown through WeiboUtil; requestToken is kept for Login_2 just as in
			// Login_sina.
			String url = requestToken.getAuthenticationURL() + "&from=示例应用";
			WeiboUtil.INSTANCE.ShowWeiboWebView(group, url,CallbackUrl, context);
			result = true;

		}
		catch (WeiboException e)
		{
			result = false;
		}

		return result;
	}

	/**
	 * 启动方法的重载
	 * 
	 * @param forResult
	 *            是否使用startActivityForResult方式启动
	 */
	@Override
	public boolean Login_1(Context context, String CallbackUrl, Integer weiboType, boolean forResult)
	{
		// With forResult true, Sina uses the for-result launcher, but Tencent still starts a plain
		// activity through Login_tencent. With forResult false it delegates to the three-argument
		// Login_1.
		boolean result = false;
		if (forResult)
		{
			if (weiboType == WEIBO_TYPE_SINA)
			{
				return result = Login_sina_ForResult(context, CallbackUrl);
			}

			else if (weiboType == WEIBO_TYPE_TENCENT)
			{
				return result = Login_tencent(context, CallbackUrl);
			}
		}
		else
		{
			return result = Login_1(context, CallbackUrl, weiboType);
		}

		return result;
	}

	/**
	 * 二次认证接口 参数:认证码2,微博类型
	 */
	@Override
	public boolean Login_2(String authorizationCode, Integer WeiboType)
	{

		// Only the Sina branch does the exchange; Tencent callers must use the three-argument
		// Login_2 instead.
		boolean result = false;
		if (WeiboType == WEIBO_TYPE_SINA)
		{

			// Without a prior Sina Login_1 on this instance there is no request token, and the
			// result stays false.
			if (requestToken != null)
			{
				com.torvira.comm.weibo.sina.http.AccessToken accessToken = null;
				try
				{
					accessToken = requestToken.getAccessToken(authorizationCode);

					// The token is set on the client before verifyCredentials, because that call
					// needs an authorized client. If the screen name is then null, the client
					// keeps the token but nothing is saved and false is returned.
					sina_weibo.setToken(accessToken.getToken(), accessToken.getTokenSecret());

					User user = sina_weibo.verifyCredentials();
					if (user != null)
					{
						if (user.getScreenName() != null)
						{
							// Saves the user id, token pair and name as the current user so that
							// LoginCurrentUser can restore them after a restart.
							WeiboLoginInfo info = new WeiboLoginInfo();
							info.setUserId(user.getId());
							info.setToken(accessToken.getToken());
							info.setTokenSecret(accessToken.getTokenSecret());
							info.setUsername(user.getName());

							info.setWeiboType(WEIBO_TYPE_SINA);
							mconfig.setCurrentUser(info);
							SaveConfig();
							result = true;

						}
					}
					else
					{
						result = false;
					}
				}
				catch (WeiboException e)
				{
					result = false;
				}

			}

		}
		else if (WeiboType == WEIBO_TYPE_TENCENT)
		{
			result = false;
		}

		return result;
	}

	/**
	 * 腾讯微博二次认证
	 * 
	 * @param authorizationCode
	 *            验证码
	 * @param nickName
	 *            string 系统token
	 * @param WeiboType
	 *            int 微博的ID,参见参数常量
	 * @return 登陆结果成功与否
	 */

	@Override
	public boolean Login_2(String authorizationCode, String nickName, Integer WeiboType)
	{

		// Needs the oauth and auth objects that Login_tencent created on this instance; before
		// that call they are null.
		boolean result = false;

		oauth.setOauth_verifier(authorizationCode);
		// The nickName argument is used as the OAuth token for the exchange, together with the
		// verifier set just above it.
		oauth.setOauth_token(nickName);
		try
		{
			// accessToken returns new oauth state, whose token pair replaces the request token for
			// all later Tencent calls.
			oauth = auth.accessToken(oauth);

			WeiboLoginInfo info = new WeiboLoginInfo();
			info.setToken(oauth.getOauth_token());
			info.setTokenSecret(oauth.getOauth_token_secret());
			info.setUsername(oauth.getAccount().getNick());

			info.setWeiboType(WEIBO_TYPE_TENCENT);
			mconfig.setCurrentUser(info);
			SaveConfig();
			result = true;
		}
		catch (Exception e)
		{
			result = false;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 登录,不保存登录信息
	 * 
	 * @param authorizationCode
	 *            验证码
	 * @param WeiboType
	 *            int 微博的ID,参见参数常量
	 * @return 登录信息,失败时为null
	 */
	@Override
	public WeiboLoginInfo Login_2_noSave(String authorizationCode, Integer WeiboType)
	{
		// Mirrors the Sina branch of Login_2 but returns the info instead of saving it. It is null
		// only when the type is not Sina, no request token exists, or an exception occurs; a
		// missing user gives an empty, non-null info.
		WeiboLoginInfo info = null;
		if (WeiboType == WEIBO_TYPE_SINA)
		{
			if (requestToken != null)
			{
				info = new WeiboLoginInfo();
				com.torvira.comm.weibo.sina.http.AccessToken accessToken = null;
				try
				{
					accessToken = requestToken.getAccessToken(authorizationCode);
					sina_weibo.setToken(accessToken.getToken(), accessToken.getTokenSecret());
					User user = sina_weibo.verifyCredentials();

					if (user != null)
					{
						if (user.getScreenName() != null)
						{

							info.setUserId(user.getId());
							info.setToken(accessToken.getToken());
							info.setTokenSecret(accessToken.getTokenSecret());
							info.setUsername(user.getName());

							info.setWeiboType(WEIBO_TYPE_SINA);

						}
					}
				}
				catch (WeiboException e)
				{
					info = null;
				}
			}
		}

		return info;

	}

	/**
	 * 
	 *微博分享函数 (非回调类型) 参数：微博类型1号或2号，分享的内容
	 */
	@Override
	public void ReleaseWeibo(int WeiboType, String WeiboContent)
	{
		// Sina only, with no return value. Failures are printed and swallowed.
		try
		{
			if (WeiboType == WEIBO_TYPE_SINA)
			{
				// The text is URL-encoded as UTF-8 before sending, for example "a b" becomes
				// "a+b". updateStatus below sends its text unencoded.
				WeiboContent = URLEncoder.encode(WeiboContent, "utf-8");
				sina_weibo.updateStatus(WeiboContent);
			}
		}
		catch (WeiboException e)
		{

			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{

			e.printStackTrace();
		}

	}

	/**
	 * Must be called before any method that reads or saves mconfig. The config loads only once per
	 * instance, so later calls change mcontext but do not reload.
	 */
	@Override
	public void WeiboInitialization(Context context)
	{

		mcontext = context;

		if (mconfig == null)
		{
			LoadConfig(mcontext);
		}

	}

	/**
	 * 清除当前用户信息
	 */
	@Override
	public void clearCurrentUser()
	{
		// After this, getLastLoginUserInfo returns null and LoginCurrentUser returns false until a
		// new login is saved.
		if (mconfig != null)
		{
			mconfig.setCurrentUser(null);
			SaveConfig();

		}
	}

	/**
	 * Returns an empty WBlog as a success marker, never a filled one, and null on failure or an
	 * unknown type.
	 */
	@Override
	public WBlog comment_wb(int weibotype, String label, String tbid, String content, boolean flag)
	{

		WBlog wBlog = null;

		if (weibotype == WEIBO_TYPE_SINA)
		{
			if (sina_weibo != null)
			{
				try
				{

					// label and tbid go to reply as given; flag is also passed to the library.
					Status sta = sina_weibo.reply(label, tbid, content, flag);

					if (sta != null)
					{
						wBlog = new WBlog();

					}
				}
				catch (WeiboException e)
				{
					if (e.getStatusCode() == 400)
						;
					{

					}
				}

				// When flag is set, a repost of label is also sent, even if the reply above threw.
				if (flag)
				{

					try
					{
						sina_weibo.repost(label, content, false);
					}
					catch (WeiboException e)
					{
						e.printStackTrace();
					}
				}

			}

		}
		else if (weibotype == WEIBO_TYPE_TENCENT)
		{
			if (t_api == null)
			{
				t_api = new T_API();
			}

			try
			{
				// For Tencent, label is the post id; a ret value of 0 in the JSON reply means
				// success.
				String result = t_api.comment(oauth, "json", content, clientIp, label);

				JSONObject json = new JSONObject(result);
				if (!json.isNull("ret"))
				{
					int ret = json.getInt("ret");
					if (ret == 0)
						wBlog = new WBlog();
				}

				// MultiRepost is passed as false so repost_wb does not call comment_wb back, which
				// would loop.
				if (flag)
					repost_wb(WEIBO_TYPE_TENCENT, label, content, false);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return wBlog;
	}

	/**
	 * A 403 status is also reported as true, the same as success. Types other than Sina always
	 * return false.
	 */
	@Override
	public boolean createFriendship(String userId, Integer weiboType)
	{
		if (weiboType == WEIBO_TYPE_SINA)
		{
			if (sina_weibo != null)
			{
				try
				{
					sina_weibo.createFriendship(userId);
					return true;
				}
				catch (WeiboException e)
				{
					if (e.getStatusCode() == 403)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * 得到最后登陆的用户
	 * 
	 * @return
	 */
	@Override
	public WeiboLoginInfo getLastLoginUserInfo()
	{
		// Throws NullPointerException if WeiboInitialization has not run, because mconfig is still
		// null.
		return mconfig.getCurrentUser();
	}

	/**
	 * Result entries follow the order of the server reply, not of wBlog. Any failure, or an empty
	 * reply, gives null.
	 */
	@Override
	public WbCount[] query_Count(int weibotype, WBlog[] wBlog)
	{

		WbCount[] wbCountlists = null;
		if (weibotype == WEIBO_TYPE_SINA)
		{
			if (sina_weibo != null)
			{
				try
				{
					// Joins the post ids with commas, for example ids 11, 12 and 13 become
					// "11,12,13". The first id is added without a leading comma.
					String ids = "";
					for (WBlog w : wBlog)
					{

						if (ids.equals(""))
						{
							ids = String.valueOf(w.getTblogid());
						}
						else
						{
							ids = ids + "," + w.getTblogid();
						}

					}
					List<Count> wbCount = sina_weibo.getCounts(ids);
					int iSize = 0;
					if (wbCount != null)
					{
						iSize = wbCount.size();
					}
					if (iSize > 0)
					{

						wbCountlists = new WbCount[iSize];

						int i = 0;
						for (Count c : wbCount)
						{
							wbCountlists[i] = new WbCount();
							wbCountlists[i].setComments(c.getComments());
							wbCountlists[i].setRt(c.getRt());
							wbCountlists[i++].setId(c.getId());
						}
					}
					else
					{
						wbCountlists = null;
					}
				}
				catch (WeiboException e)
				{
					// 401 means the access token is missing or rejected; only a message is printed
					// and null is returned.
					if (401 == e.getStatusCode())
					{

						System.out.println("Unable to get the access token.");

					}
					else
					{
						e.printStackTrace();
					}
				}
			}

		}
		else if (weibotype == WEIBO_TYPE_TENCENT)
		{

			if (t_api == null)
			{
				t_api = new T_API();
			}
			String ids = "";
			for (WBlog w : wBlog)
			{

				if (ids.equals(""))
				{
					ids = String.valueOf(w.getTblogid());
				}
				else
				{
					ids = ids + "," + w.getTblogid();
				}

			}

			try
			{

				// The Tencent count query sends the same comma list with flag "2"; WbrecountBuild
				// maps the JSON reply back onto the given posts.
				String result = t_api.re_count(oauth, "json", ids, "2");

				if (result != null)
				{
					JSONObject json = new JSONObject(result);

					wbCountlists = new WbrecountBuild().build(json, wBlog);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return wbCountlists;
	}

	/**
	 * 查询微博评论列表
	 */
	@Override
	public WBlog[] query_Wblog_commentlist(int weibotype, long TblogId, int records, int start)
	{

		// Sina only. records is sent as the second string argument of getComments, and start is
		// not sent.
		WBlog[] wBlog = null;
		if (weibotype == WEIBO_TYPE_SINA)
		{
			if (sina_weibo != null)
			{
				try
				{
					List<Comment> clist = sina_weibo.getComments(String.valueOf(TblogId), String.valueOf(records));

					wBlog = new WBlog[clist.size()];
					int i = 0;
					for (Comment s : clist)
					{
						wBlog[i] = new WBlog();
						this.CopyComment(wBlog[i], s);
						i++;

					}
				}
				catch (WeiboException e)
				{
					if (401 == e.getStatusCode())
					{

						System.out.println("Unable to get the access token.");

					}
					else
					{
						e.printStackTrace();
					}
				}
			}

		}
		return wBlog;
	}

	/**
	 * 查询微博评论列表
	 */
	@Override
	public WBlog[] query_Wblog_commentlist(int weibotype, String format, String repostId, String pageFlag,
			String pageTime, String reqnum, String twitterId)
	{
		// Always calls the Tencent re_list API whatever weibotype is; a null or empty reply gives
		// null.
		WBlog[] wBlog = null;
		if (t_api == null)
		{
			t_api = new T_API();
		}

		try
		{

			String result = t_api.re_list(oauth, format, repostId, pageFlag, pageTime, reqnum, twitterId);
			if (result != null && !result.equals(""))
			{
				JSONObject json = new JSONObject(result);

				wBlog = new TBuild().build(json).toArray(new WBlog[0]);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return wBlog;
	}

	/**
	 * 查询微博信息
	 */
	@Override
	public WBlog[] query_Wbloglist(int weibotype, String ArtistId, long sinceId, long maxId, int Records)
	{

		// Sina only. The page is bounded by sinceId and maxId with Records entries, and any
		// exception or other type returns null.
		if (weibotype == WEIBO_TYPE_SINA)
		{
			if (sina_weibo != null)
			{

				try
				{

					WBlog[] wBlog = null;
					List<Status> st = sina_weibo.getUserTimeline(ArtistId,
							new Paging(sinceId).count(Records).maxId(maxId));
					wBlog = new WBlog[st.size()];
					int i = 0;
					for (Status s : st)
					{
						wBlog[i] = new WBlog();
						this.CopyStatus(wBlog[i], s);
						i++;

					}

					return wBlog;

				}
				catch (WeiboException e)
				{

					if (e.getStatusCode() == 400)
						;
					{
						return null;
					}

				}

			}
			return null;
		}

		return null;

	}

	/**
	 * 查询微博列表
	 */
	@Override
	public WBlog[] query_Wbloglist(int weiboType, String format, String type, String pagetime,
			String reqnum, String lastId)
	{

		// Tencent timeline through a new Statuses_API on each call; StatuseBulid turns the JSON
		// into posts, and failures return null.
		Statuses_API statuses = new Statuses_API();
		try
		{

			String wbBlog = statuses.user_timeline(oauth, format, type, pagetime, reqnum, lastId);
			if (wbBlog != null)
			{
				JSONObject json = new JSONObject(wbBlog);

				WBlog[] list = new StatuseBulid().user_timeOnlineBulid(json);

				return list;

			}

		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
		return null;

	}

	@Override
	public WBlog repost_wb(int WeiboType, String tblogId, String content, boolean MultiRepost)
	{
		// Sina returns a fully copied WBlog of the new post; Tencent returns only an empty WBlog
		// marker when ret is 0.
		WBlog wBlog = null;
		if (WeiboType == WEIBO_TYPE_SINA)
		{
			if (sina_weibo != null)
			{
				try
				{
					Status status = sina_weibo.repost(tblogId, content, MultiRepost);
					wBlog = null;
					if (status != null)
					{
						wBlog = new WBlog();
						CopyStatus(wBlog, status);
					}
				}
				catch (WeiboException e)
				{
					if (e.getStatusCode() == 400)
					{

					}
				}
			}
		}

		else if (WeiboType == WEIBO_TYPE_TENCENT)
		{
			if (t_api == null)
			{
				t_api = new T_API();
			}

			try
			{

				String result = t_api.re_add(oauth, "json", content, clientIp, tblogId);
				if (result != null && !result.equals(""))
				{
					JSONObject json = new JSONObject(result);
					if (!json.isNull("ret"))
					{
						int ret = json.getInt("ret");
						if (ret == 0)
							wBlog = new WBlog();
					}
				}
				// The companion comment uses tblogId as label and passes flag false, so it does
				// not call repost_wb again.
				if (MultiRepost)
					comment_wb(WEIBO_TYPE_TENCENT, tblogId, "", content, false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return wBlog;
	}

	@Override
	public void setKey(int weiboType, String key, String secret)
	{
		// Only the Sina key is stored, in a shared singleton that every later Sina login reads;
		// other types are ignored.
		if (weiboType == WEIBO_TYPE_SINA)
		{
			SinaKeyAndSecret.INSTANCE.setSina_key(key);
			SinaKeyAndSecret.INSTANCE.setSina_secret(secret);
		}
	}

	/**
	 * 显示微博详情
	 */
	@Override
	public WBlog showWeibo(int WeiboType, long weiboId)
	{

		// Sina only. It expects sina_weibo to be set already by a login, and returns null on
		// failure or for another type.
		if (WeiboType == WEIBO_TYPE_SINA)
		{

			WBlog wBlog = null;
			try
			{
				Status st = sina_weibo.showStatus(weiboId);
				if (st != null)
				{
					wBlog = new WBlog();
					this.CopyStatus(wBlog, st);
					return wBlog;
				}
			}
			catch (WeiboException e)
			{
				e.printStackTrace();
				return wBlog;
			}

		}
		return null;
	}

	/**
	 * 发布微博 参数:内容,微博类型
	 */
	@Override
	public boolean updateStatus(String Content, Integer weibotype)
	{
		// Sina counts a 400 status as success, the same as a normal return. Tencent succeeds only
		// when errcode is present and equals 0.
		boolean result = false;
		if (weibotype == WEIBO_TYPE_SINA)

		{
			if (sina_weibo != null)
			{
				try
				{

					sina_weibo.updateStatus(Content);
					result = true;
				}
				catch (WeiboException e)
				{
					if (e.getStatusCode() == 400)
						result = true;

				}
			}
		}
		else if (weibotype == WEIBO_TYPE_TENCENT)
		{
			if (t_api == null)
			{
				t_api = new T_API();
			}

			try
			{

				String rstatus = t_api.add(oauth, "json", Content, clientIp);

				// A reply with no errcode field leaves result false, and so does a parse
				// exception.
				JSONObject json = new JSONObject(rstatus);
				if (!json.isNull("errcode"))
				{
					int errcode = json.getInt("errcode");

					switch (errcode)
					{

						case 0:
						{
							result = true;
							break;
						}

					}

				}

			}
			catch (Exception e)
			{
				result = false;
			}

		}
		return result;

	}

}
