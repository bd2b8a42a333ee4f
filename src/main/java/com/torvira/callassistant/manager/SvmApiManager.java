package com.torvira.callassistant.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.base.util.SettingUtil;
import com.torvira.callassistant.api.SvmApi;
import com.torvira.callassistant.api.impl.SvmApiImpl;

import java.util.Locale;

/**
 * 后台接口入口: 每次取用时用当前的版本、登录手机号、用户id、语言和应用id初始化接口
 */
public class SvmApiManager {

	private static SvmApi mApi;

	public static synchronized SvmApi getInstance(Context context) {
		if (mApi == null) {
			mApi = new SvmApiImpl();
		}
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		mApi.ApiInitialization(version, SettingUtil.getSetting_phonenum(context),
				String.valueOf(SettingUtil.getSetting_uid(context)),
				Locale.getDefault().getLanguage(), context.getPackageName());
		return mApi;
	}
}
