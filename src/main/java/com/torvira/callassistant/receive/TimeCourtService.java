package com.torvira.callassistant.receive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.manager.SvmApiManager;

/**
 * 定时服务: 由 TimeCourtReceiver 每隔一段时间启动, 为已登录的用户取最近的来电和留言,
 * 结果由 IntentThreadService 存库, 开启消息接收时发通知
 */
public class TimeCourtService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (SettingUtil.getSetting_registed(this)) {
			SvmApiManager.getInstance(this).findCallingByPhoneId(SettingUtil.getSetting_phoneid(this), 1,
					UiCommon.gettransferlasttime(), SettingUtil.getSetting_messagereceive(this), null);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
