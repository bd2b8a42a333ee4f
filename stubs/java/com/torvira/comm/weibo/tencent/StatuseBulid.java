package com.torvira.comm.weibo.tencent;

import com.torvira.comm.bean.WBlog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent weibo client's timeline reader (a sign-in service, not available): the
 * statuses of a timeline answer, as TBuild reads them.
 */
public class StatuseBulid {

	public WBlog[] user_timeOnlineBulid(JSONObject json) throws JSONException {
		return new TBuild().build(json).toArray(new WBlog[0]);
	}
}
