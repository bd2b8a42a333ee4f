/*
 * Application subclass that runs app-wide setup when the process starts and exposes itself through
 * a static accessor. onCreate stores the instance first. It then initializes the image loader and
 * the request framework, caches the last-call contacts, and configures location detection. After
 * that it registers a screen-on receiver and schedules a repeating ten-minute alarm broadcast to
 * TimeCourtReceiver. A PlayerEngine is created lazily on first request and reused afterwards.
 */
package com.torvira.callassistant;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.base.util.UiCommon;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torvira.callassistant.manager.BaiduLocationManager;
import com.torvira.callassistant.manager.ContactsManager;
import com.torvira.callassistant.manager.RequestManager;
import com.torvira.callassistant.receive.TimeCourtReceiver;
import com.torvira.callassistant.ui.MainActivity;
import com.torvira.media.PlayerEngine;
import com.torvira.media.PlayerEngineManager;
import com.umeng.analytics.MobclickAgent;

public class ApplicationContext extends Application {

	/**
	 * Set in onCreate and null before it, so getInstance is only usable once the Application has
	 * been created.
	 */
	private static ApplicationContext instance;
	/**
	 * Built on the first getPlayerEngineManager call and returned unchanged on later calls.
	 */
	private PlayerEngine mIntentPlayerEngine;

	public static ApplicationContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Assigned before any setup, so the calls below can reach the instance through
		// getInstance, and so can getPlayerEngineManager.
		instance = this;
		// 初始化图片加载器
		initImageLoader(this);
		// 初始化网络请求框架
		RequestManager.init(getApplicationContext()); 
		//启动后先缓存最后一次通话的联系人信息
		ContactsManager.getLasetCallContacts(getApplicationContext(), "1=2",null);
		// 初始化位置
		BaiduLocationManager.getInstance(getApplicationContext()).InitLocation(getApplicationContext(),10*60*1000);
		//控制位置探测
		BaiduLocationManager.getInstance(getApplicationContext()).switchDetectionStatus("0", "0");
		// 调取屏幕监听
		lockRester();
		// 设置循环探测时间
		setAlerm(this, 10*60*1000L);
		// Umeng analytics: refreshes the online configuration and turns on debug mode.
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setDebugMode(true);
	}

	/**
	 * Schedules a repeating alarm that first fires alrmTime ms from now and then every alrmTime
	 * ms; for example, 600000 gives a ten-minute cycle. The PendingIntent always uses request code
	 * 1 and the same intent, so calling this again replaces the earlier alarm instead of adding a
	 * second one.
	 */
	public void setAlerm(Context context, long alrmTime) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, TimeCourtReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent,
				0);
		// ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device to
		// deliver the broadcast.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + alrmTime, alrmTime, sender);
	}

	/**
	 * Configures the global ImageLoader singleton with lowered thread priority, one cached size
	 * per image in memory, MD5-hashed disk file names, and last-in-first-out task order so the
	 * newest requests load first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 缓存
				.tasksProcessingOrder(QueueProcessingType.LIFO)// 缓存
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}
	
	private BroadcastReceiver mScreenOnReceiver =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter only admits SCREEN_ON, so this check is a guard for any other action that
			// might arrive.
			if (action.equals(Intent.ACTION_SCREEN_ON)){
				// The custom SCREEN_ON broadcast is sent only when UiCommon reports that the app's
				// task is running.
				if (UiCommon.isRunningTask(context)){
	        		Intent intnet=new Intent("com.torvira.callassistant.action.SCREEN_ON");
	            	sendBroadcast(intnet);
	        	}
			}
		}
	};

	/**
	 * On the first call, initializes the engine with the application context, 0, MainActivity and
	 * the app name, then turns off play-and-save with the default image path.
	 */
	public PlayerEngine getPlayerEngineManager(){
		if(null == mIntentPlayerEngine){
			mIntentPlayerEngine = new PlayerEngineManager();
			mIntentPlayerEngine.PlayerEngineInit(getInstance().getApplicationContext() ,
					0,
                       MainActivity.class

                       , UiCommon.getResStr(R.string.app_name));
			mIntentPlayerEngine.setPlayAndSave(false, UiCommon.DEFAULT_DATA_IMAGEPATH);
		}
		return mIntentPlayerEngine;
	}

	/**
	 * Called once from onCreate. SCREEN_ON is only delivered to receivers registered in code like
	 * this, not to ones declared in the manifest.
	 */
	public void lockRester(){
    	IntentFilter mScreenONFilter=new IntentFilter("android.intent.action.SCREEN_ON");
    	registerReceiver(mScreenOnReceiver, mScreenONFilter);
	}
}
