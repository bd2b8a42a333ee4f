package com.torvira.comm.weibo.tencent.api;

import com.torvira.comm.weibo.tencent.beans.OAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Tencent weibo client's status calls (a sign-in service, not available); no
 * network. With an access token, a post, comment or repost is echoed back with a new id (ret 0),
 * counts are empty and comment lists hold nothing; without one each call answers ret 3.
 */
public class T_API {

	private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

	public String add(OAuth oauth, String format, String content, String clientip) throws Exception {
		if (!signedIn(oauth)) {
			return answer(3, null);
		}
		JSONObject data = new JSONObject();
		data.put("id", String.valueOf(ids.incrementAndGet()));
		data.put("text", content);
		data.put("time", System.currentTimeMillis() / 1000);
		return answer(0, data);
	}

	public String comment(OAuth oauth, String format, String content, String clientip, String reid)
			throws Exception {
		return add(oauth, format, content, clientip);
	}

	public String re_add(OAuth oauth, String format, String content, String clientip, String reid)
			throws Exception {
		return add(oauth, format, content, clientip);
	}

	public String re_count(OAuth oauth, String format, String ids, String flag) throws Exception {
		return signedIn(oauth) ? answer(0, new JSONObject()) : answer(3, null);
	}

	public String re_list(OAuth oauth, String format, String rootid, String pageflag, String pagetime,
			String reqnum, String twitterid) throws Exception {
		return Statuses_API.list(oauth);
	}

	static boolean signedIn(OAuth oauth) {
		return oauth != null && oauth.getOauth_token() != null;
	}

	static String answer(int ret, JSONObject data) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ret", ret);
		json.put("errcode", ret);
		json.put("msg", ret == 0 ? "ok" : "check sign error");
		json.put("data", data);
		return json.toString();
	}
}
