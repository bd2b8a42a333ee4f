package com.base.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 升级服务: 下载 UPDATE_URL 指向的安装包到 APK 目录, 下载完成后交给系统安装
 */
public class UpdateApkService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra("UPDATE_URL");
		if (url == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread() {
			@Override
			public void run() {
				File apk = download(url);
				if (apk != null) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				}
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	private File download(String url) {
		File dir = new File(UiCommon.DEFAULT_DATE_APK);
		dir.mkdirs();
		File apk = new File(dir, "callassistant.apk");
		try {
			InputStream is = new URL(url).openStream();
			OutputStream os = new FileOutputStream(apk);
			byte[] buf = new byte[10240];
			int n;
			while ((n = is.read(buf)) > 0) {
				os.write(buf, 0, n);
			}
			os.close();
			is.close();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			apk.delete();
			return null;
		}
	}
}
