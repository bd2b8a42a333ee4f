package com.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvira.callassistant.bean.ChangeMode;

import java.util.List;

/**
 * 呼叫转移的拨号串(服务器按运营商给出), 按转移类型 transType 分别保存:
 * "5" 所有条件转移(默认), "2" 遇忙, "3" 无应答, "4" 不可及(关机或无信号)
 */
public class CallTransferNumUtil {

	private static final String PREFS_NAME = "calltransfer";
	private static final String FORWARD_DEFAULT = "5";
	private static final String FORWARD_WHENBUSY = "2";
	private static final String FORWARD_WHENUNANSWERED = "3";
	private static final String FORWARD_WHENSYSTEM = "4";

	private static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存服务器返回的转移指令, 替换上次保存的全部指令
	 */
	public static void setForwardNum(Context ctx, List<ChangeMode.ChangeItemMode> list) {
		SharedPreferences.Editor editor = getPrefs(ctx).edit().clear();
		if (list != null) {
			for (ChangeMode.ChangeItemMode item : list) {
				editor.putString("forward_" + item.getTransType(), item.getSetupExp());
			}
		}
		editor.commit();
	}

	private static String getForwardNum(Context ctx, String transType) {
		return getPrefs(ctx).getString("forward_" + transType, "");
	}

	public static String getForwardDefaultNum(Context ctx) {
		return getForwardNum(ctx, FORWARD_DEFAULT);
	}

	public static String getForwardWhenbusyNum(Context ctx) {
		return getForwardNum(ctx, FORWARD_WHENBUSY);
	}

	public static String getForwardWhenunansweredNum(Context ctx) {
		return getForwardNum(ctx, FORWARD_WHENUNANSWERED);
	}

	public static String getSetting_ForwardWhenSystemNum(Context ctx) {
		return getForwardNum(ctx, FORWARD_WHENSYSTEM);
	}
}
