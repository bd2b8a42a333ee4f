package com.torvira.comm.weibo.tencent;

import com.torvira.comm.bean.WBlog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Tencent weibo client's list reader (a sign-in service, not available): reads
 * the statuses under data.info of an answer; an answer without data (a failed call) throws.
 */
public class TBuild {

	public Collection<WBlog> build(JSONObject json) throws JSONException {
		JSONArray info = json.getJSONObject("data").getJSONArray("info");
		Collection<WBlog> list = new ArrayList<WBlog>();
		for (int i = 0; i < info.length(); i++) {
			JSONObject item = info.getJSONObject(i);
			WBlog wb = new WBlog();
			wb.setTblogid(item.getLong("id"));
			wb.setContent(item.getString("text"));
			list.add(wb);
		}
		return list;
	}
}
