/*
 * Runs background commands delivered as intents on the IntentService worker thread, and acts only
 * on the "sync_call_db" command. For that command it saves the serialized call record through
 * CallTransInfoManager. It then posts a fresh list for the given phone id on the event bus, as a
 * CallListEvent or a VoiceListEvent. When the intent asks for it, it also raises a notification
 * about the latest stored call. The other lifecycle overrides only pass through to IntentService.
 */
package com.torvira.callassistant.receive;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.torvira.callassistant.ApplicationContext;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.CallTransInfo;
import com.torvira.callassistant.bean.event.CallListEvent;
import com.torvira.callassistant.bean.event.VoiceListEvent;
import com.torvira.callassistant.manager.CallTransInfoManager;
import com.torvira.callassistant.manager.EventsBusManager;
import com.torvira.callassistant.ui.MainActivity;

/**
 * 消息监听服务
 *
 */
public class IntentThreadService extends IntentService{

	public IntentThreadService() {
		super("IntentThreadService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void setIntentRedelivery(boolean enabled) {
		super.setIntentRedelivery(enabled);
	}

	
	@Override
	protected void onHandleIntent(Intent intent) {
		// The command name is read from the intent extras, and any command other than
		// "sync_call_db" is ignored.
		String command = intent.getExtras().getString("command");
		if(command.equals("sync_call_db")){
			// When an extra is absent these defaults apply: shownotify false, type 1 and phone id
			// 0.
			CallTransInfo obj=(CallTransInfo) intent.getSerializableExtra("obj");
			boolean shownotify = intent.getBooleanExtra("shownotify", false);
			int type = intent.getIntExtra("type",1);
			int phoneid = intent.getIntExtra("phoneid",0);
			//----------------------存库
			boolean flag = CallTransInfoManager.getInstance(this).syncCallTrans(this, obj, shownotify,true);
			// The save result is only printed to standard output, and the list refresh below runs
			// whatever it was.
			System.out.println(flag);
			//----------------------发eventbus通知刷新数据
			if(type==1){
				CallListEvent mEvent=new CallListEvent();
				mEvent.setinfo(CallTransInfoManager.getInstance(this).getCallListByPhoneId(phoneid,type));
				EventsBusManager.post(mEvent);
			}else{
				VoiceListEvent mEvent=new VoiceListEvent();
				mEvent.setinfo(CallTransInfoManager.getInstance(this).getCallListByPhoneId(phoneid,type));
				EventsBusManager.post(mEvent);
			}
			
			//----------------------展示通知--------------------------
			if(shownotify) {
				// The notification text comes from the latest call in the store, not from the
				// record in the intent.
				CallTransInfo.CallTransItemInfo info = CallTransInfoManager.getInstance(this).getLastestCall();
				if(info != null) {
					// The text stays empty when the latest call's type is neither 1 nor 2.
					String misscallnum = "";
					if(info.getType()==1){
						misscallnum = UiCommon.getResStr(R.string.str_miss_phone_from,info.getContactname());
					}else if(info.getType()==2){
						misscallnum = UiCommon.getResStr(R.string.str_miss_phone_voice_from,info.getContactname());
					}
					// When there is no contact name, the phone number takes its place in the same
					// template; for example, an unnamed type 2 call uses the voice template with
					// the number.
					if(TextUtils.isEmpty(info.getContactname())){
						if(info.getType()==1){
							misscallnum = UiCommon.getResStr(R.string.str_miss_phone_from,info.getContactphone());
						}else if(info.getType()==2){
							misscallnum = UiCommon.getResStr(R.string.str_miss_phone_voice_from,info.getContactphone());
						}
					}
						
					// The sound, vibration and sound path settings are read again for each
					// notification. Tapping the notification opens MainActivity, and the call's
					// date and time are passed along.
					UiCommon.displayNotifcation(ApplicationContext.getInstance()
							.getApplicationContext(), MainActivity.class,
							R.drawable.android_tz_48x48, 667667,
							UiCommon.getResStr(R.string.str_miss_phone),
							misscallnum, misscallnum,
							SettingUtil.getSetting_needsound(this),
							SettingUtil.getSetting_needvibrate(this),
							SettingUtil.getSetting_soundpath(this), true,
							false,info.getDatetime());
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
