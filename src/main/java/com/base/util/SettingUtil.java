package com.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户设置, 存在 SharedPreferences 里
 */
public class SettingUtil {

	private static final String PREFS_NAME = "setting";

	private static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// 用户id
	public static int getSetting_uid(Context ctx) {
		return getPrefs(ctx).getInt("Setting_uid", 0);
	}

	public static void setSetting_uid(Context ctx, int value) {
		getPrefs(ctx).edit().putInt("Setting_uid", value).commit();
	}

	// 服务器上的手机id
	public static int getSetting_phoneid(Context ctx) {
		return getPrefs(ctx).getInt("Setting_phoneid", 0);
	}

	public static void setSetting_phoneid(Context ctx, int value) {
		getPrefs(ctx).edit().putInt("Setting_phoneid", value).commit();
	}

	// 会员等级, 1 VIP
	public static int getSetting_userLevel(Context ctx) {
		return getPrefs(ctx).getInt("Setting_userLevel", 0);
	}

	public static void setSetting_userLevel(Context ctx, int value) {
		getPrefs(ctx).edit().putInt("Setting_userLevel", value).commit();
	}

	// 选中的铃声序号
	public static int getSetting_ring(Context ctx) {
		return getPrefs(ctx).getInt("Setting_ring", 0);
	}

	public static void setSetting_ring(Context ctx, int value) {
		getPrefs(ctx).edit().putInt("Setting_ring", value).commit();
	}

	// 登录的手机号
	public static String getSetting_phonenum(Context ctx) {
		return getPrefs(ctx).getString("Setting_phonenum", "");
	}

	public static void setSetting_phonenum(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_phonenum", value).commit();
	}

	// 密码
	public static String getSetting_pw(Context ctx) {
		return getPrefs(ctx).getString("Setting_pw", "");
	}

	public static void setSetting_pw(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_pw", value).commit();
	}

	// 邀请码
	public static String getSetting_inviteCode(Context ctx) {
		return getPrefs(ctx).getString("Setting_inviteCode", "");
	}

	public static void setSetting_inviteCode(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_inviteCode", value).commit();
	}

	// 昵称
	public static String getSetting_nickname(Context ctx) {
		return getPrefs(ctx).getString("Setting_nickname", "");
	}

	public static void setSetting_nickname(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_nickname", value).commit();
	}

	// VIP 到期时间
	public static String getSetting_payexpre(Context ctx) {
		return getPrefs(ctx).getString("Setting_payexpre", "");
	}

	public static void setSetting_payexpre(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_payexpre", value).commit();
	}

	// 隐私密码(MD5)
	public static String getSetting_privacypassword(Context ctx) {
		return getPrefs(ctx).getString("Setting_privacypassword", "");
	}

	public static void setSetting_privacypassword(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_privacypassword", value).commit();
	}

	// 通知铃声
	public static String getSetting_soundpath(Context ctx) {
		return getPrefs(ctx).getString("Setting_soundpath", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
	}

	public static void setSetting_soundpath(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_soundpath", value).commit();
	}

	// 铃声名称
	public static String getSetting_ringName(Context ctx) {
		return getPrefs(ctx).getString("Setting_ringName", "");
	}

	public static void setSetting_ringName(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_ringName", value).commit();
	}

	// 旧号转移的拨号串
	public static String getSetting_oldPhoneLing(Context ctx) {
		return getPrefs(ctx).getString("Setting_oldPhoneLing", "");
	}

	public static void setSetting_oldPhoneLing(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_oldPhoneLing", value).commit();
	}

	// 已登录
	public static boolean getSetting_registed(Context ctx) {
		return getPrefs(ctx).getBoolean("Setting_registed", false);
	}

	public static void setSetting_registed(Context ctx, boolean value) {
		getPrefs(ctx).edit().putBoolean("Setting_registed", value).commit();
	}

	// 隐私保护
	public static boolean getSetting_privacyprotection(Context ctx) {
		return getPrefs(ctx).getBoolean("Setting_privacyprotection", false);
	}

	public static void setSetting_privacyprotection(Context ctx, boolean value) {
		getPrefs(ctx).edit().putBoolean("Setting_privacyprotection", value).commit();
	}

	// 接收消息通知
	public static boolean getSetting_messagereceive(Context ctx) {
		return getPrefs(ctx).getBoolean("Setting_messagereceive", true);
	}

	public static void setSetting_messagereceive(Context ctx, boolean value) {
		getPrefs(ctx).edit().putBoolean("Setting_messagereceive", value).commit();
	}

	// 通知振动
	public static boolean getSetting_needvibrate(Context ctx) {
		return getPrefs(ctx).getBoolean("Setting_needvibrate", true);
	}

	public static void setSetting_needvibrate(Context ctx, boolean value) {
		getPrefs(ctx).edit().putBoolean("Setting_needvibrate", value).commit();
	}

	// 通知响铃
	public static boolean getSetting_needsound(Context ctx) {
		return getPrefs(ctx).getBoolean("Setting_needsound", true);
	}

	public static void setSetting_needsound(Context ctx, boolean value) {
		getPrefs(ctx).edit().putBoolean("Setting_needsound", value).commit();
	}

	// 已设置呼叫转移
	public static boolean getSetting_CallDialog(Context ctx) {
		return getPrefs(ctx).getBoolean("Setting_CallDialog", false);
	}

	public static void setSetting_CallDialog(Context ctx, boolean value) {
		getPrefs(ctx).edit().putBoolean("Setting_CallDialog", value).commit();
	}

	public static boolean getSetting_FirstExit(Context ctx) {
		return getPrefs(ctx).getBoolean("Setting_FirstExit", false);
	}

	public static void setSetting_FirstExit(Context ctx, boolean value) {
		getPrefs(ctx).edit().putBoolean("Setting_FirstExit", value).commit();
	}

	// 已拨打呼叫转移
	public static void setSetting_calltrans(Context ctx, boolean value) {
		getPrefs(ctx).edit().putBoolean("Setting_calltrans", value).commit();
	}

	// 测试号码
	public static void setSetting_testcallnum(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_testcallnum", value).commit();
	}

	// 最近一条留言的时间
	public static void setSetting_transferlasttime(Context ctx, long value) {
		getPrefs(ctx).edit().putLong("Setting_transferlasttime", value).commit();
	}

	// 呼叫转移测试的id
	public static int getTestTransId(Context ctx) {
		return getPrefs(ctx).getInt("TestTransId", 0);
	}

	public static void setTestTransId(Context ctx, int value) {
		getPrefs(ctx).edit().putInt("TestTransId", value).commit();
	}

	// 通讯录最近一次上传的日期
	public static String getSetting_uploadLastDate(Context ctx) {
		return getPrefs(ctx).getString("Setting_uploadLastDate", "");
	}

	public static void setSetting_uploadLastDate(Context ctx) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		getPrefs(ctx).edit().putString("Setting_uploadLastDate", date).commit();
	}

	// 服务器上的最新版本, 未登录过时为已安装的版本; 读取的方法名为 setSetting_getVersionCode
	public static String setSetting_getVersionCode(Context ctx) {
		String installed = "";
		try {
			installed = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return getPrefs(ctx).getString("Setting_versionCode", installed);
	}

	public static void setSetting_setVersionCode(Context ctx, String value) {
		getPrefs(ctx).edit().putString("Setting_versionCode", value).commit();
	}
}
