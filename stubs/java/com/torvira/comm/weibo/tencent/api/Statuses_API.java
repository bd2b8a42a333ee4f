package com.torvira.comm.weibo.tencent.api;

import com.torvira.comm.weibo.tencent.beans.OAuth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent weibo client's timeline calls (a sign-in service, not available); no
 * network. With an access token a timeline holds no statuses; without one it answers ret 3.
 */
public class Statuses_API {

	public String user_timeline(OAuth oauth, String format, String type, String pagetime, String reqnum,
			String lastid) throws Exception {
		return list(oauth);
	}

	static String list(OAuth oauth) throws JSONException {
		if (!T_API.signedIn(oauth)) {
			return T_API.answer(3, null);
		}
		JSONObject data = new JSONObject();
		data.put("info", new JSONArray());
		return T_API.answer(0, data);
	}
}
