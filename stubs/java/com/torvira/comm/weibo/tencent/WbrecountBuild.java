package com.torvira.comm.weibo.tencent;

import com.torvira.comm.bean.WBlog;
import com.torvira.comm.bean.WbCount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent weibo client's counts reader (a sign-in service, not available): one
 * count per status, with no reposts and no comments, as the stand-in keeps none; an answer
 * without data (a failed call) throws.
 */
public class WbrecountBuild {

	public WbCount[] build(JSONObject json, WBlog[] wBlog) throws JSONException {
		json.getJSONObject("data");
		WbCount[] counts = new WbCount[wBlog.length];
		for (int i = 0; i < wBlog.length; i++) {
			counts[i] = new WbCount();
			counts[i].setId(wBlog[i].getTblogid());
		}
		return counts;
	}
}
