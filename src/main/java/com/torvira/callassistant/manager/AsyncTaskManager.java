package com.torvira.callassistant.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.base.util.CallTransferNumUtil;
import com.base.util.CallUtil;
import com.base.util.SettingUtil;
import com.base.util.UiCommon;
import com.base.view.LoadingDialog;
import com.torvira.callassistant.R;
import com.torvira.callassistant.bean.ContactItemInfo;
import com.torvira.callassistant.bean.TestCalling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs background jobs by task type. State lives in static fields, so only the latest context,
 * object and listener per type are kept.
 */
public class AsyncTaskManager {
	
	public static Context mContext;
	public static Object mObject;
	public static Activity mActivity;
	public static int mType;
	/**
	 * When true, call-forwarding tasks dial only the default number instead of each configured
	 * one.
	 */
	public static boolean mUseDefaultSetting = false;
	
	/**
	 * One listener per task type. A later registration for the same type replaces the earlier one,
	 * null included.
	 */
	private static Map<Integer, AsyncTaskListener> mListenerMap;
	
	public class Task{
		public final static int SETTING_CALL_TRANS = 1;
		public final static int TEST_CALLING = 2;
		public final static int Read_Address = 3;
		
		public final static int READ_RECENT = 4;
		public final static int UPLOAD_ADDRESS_BOOK = 5;
		
		public final static int OLDPHONESETTING = 6;
	}
	
	/*
	 * 设置回调 
	 */
	public static void setListener(int task, AsyncTaskListener asyncTaskListener){
		if(mListenerMap == null){
			mListenerMap = new HashMap<Integer, AsyncTaskListener>();
		}
		mListenerMap.put(task, asyncTaskListener);
	}
	
	/**
	 * 回调成功
	 */
	private static void onSuccessListener(int tasktype, Object object){
		if(mListenerMap != null){
			AsyncTaskListener listener = mListenerMap.get(tasktype);
			if(listener != null){
				listener.onSuccessListener(object);
			}
		}
	}
	
	/**
	 * 回调失败
	 */
	private static void onFailListener(int type, Object object){
		if(mListenerMap != null){
			AsyncTaskListener listener = mListenerMap.get(type);
			if(listener != null){
				listener.onFailListener(object);
			}
		}
	}
	

	/**
	 * 执行任务
	 */
	public static AsyncTask executeTask(int type, Context context) {
		mContext = context;
		// context must be an Activity or the cast throws ClassCastException. The listener for this
		// type is reset to null.
		return AsyncTaskManager.executeTask(type, (Activity)context, null);
	}
	
	/**
	 * 添加控制参数
	 */
	public static AsyncTask executeTask(int type, Context context,Object object) {
		mContext = context;
		// object goes to the shared mObject. As above, the listener for this type is reset to
		// null.
		mObject = object;
		return AsyncTaskManager.executeTask(type, (Activity)context, null);
	}

	public static AsyncTask executeTask(int type, Activity context,
			AsyncTaskListener listener) {
		AsyncTask task = null;
		// With a null context, the stored Context is reused only if it is an Activity. Otherwise
		// context stays null.
		if (null != context) {
			mContext = context;
		} else {
			if (mContext instanceof Activity) {
				context = (Activity) mContext;
			}
		}
		// A finishing Activity gets no task, null is returned, and the listener map is left
		// untouched.
		if (null != context && context.isFinishing()) {
			return task;
		}
		mActivity = context;
		setListener(type, listener);

		switch (type) {
		case Task.SETTING_CALL_TRANS://设置来电转移
			task = new SettingCallTransTask().execute();
			break;
		// TEST_CALLING runs the contact reader, which reports under Read_Address, so a
		// TEST_CALLING listener is not called.
		case Task.TEST_CALLING://测试外呼，与读取通讯录走同一任务
		case Task.Read_Address://读取通讯录
			task = new ReadAsyTask(context,R.string.get_data,R.string.get_data_fail).execute();
			break;
		case Task.READ_RECENT://读取最近通话
			task = new RecentCallTask(context,R.string.get_data,R.string.get_data_fail).execute();
			break;
		case Task.UPLOAD_ADDRESS_BOOK://上传通讯录
			// Runs on a plain thread with no callback, and null is returned as the task.
			uploadAddressBookThread(mContext,null);
			break;
		case Task.OLDPHONESETTING:	
			task = new SettingOldPhoneCallTransTask().execute();
			break;
		default:
			break;
		}

		return task;
	}
	
	/**
	 * 上传通讯录
	 */
	public static void uploadAddressBookThread(final Context ctx,final Object event) {
        Thread thread = new Thread() {
            @Override
            public void run() {
				// Contact data is built and uploaded on this worker thread, not the caller's.
				String phonelist = UiCommon.genUploadContactData(ctx);
				SvmApiManager.getInstance(ctx).uploadPhoneBook(SettingUtil.getSetting_uid(ctx), SettingUtil.getSetting_phonenum(ctx), SettingUtil.getSetting_phoneid(ctx), phonelist,event);
			
            }
        };
        thread.start();
	}
	
	//设置回调接口
	public interface AsyncTaskListener{
		void onSuccessListener(Object object);
		void onFailListener(Object object);
	}
	
	/**
	 * 设置来电转移
	 */
	private static class SettingCallTransTask extends AsyncTask<Integer, Integer, String>{
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
		
		private void sleep(int m){
			try {
				Thread.sleep(m);
			} catch (InterruptedException e) {
			}
		}
		
		/**
		 * Waits while a call is reported, up to about 2000 ms of this thread's running time, then
		 * 2 s more, then hangs up and pauses 1.5 s. Worst case is about 2 + 2 + 1.5 = 5.5 s per
		 * dialed number.
		 */
		private void callwait(){					
		    long starttime= SystemClock.currentThreadTimeMillis();
			long endtime = SystemClock.currentThreadTimeMillis();
			while(UiCommon.getCalling()){
				if((endtime-starttime)<=2000){
				     endtime=SystemClock.currentThreadTimeMillis();
				}else{
					break;
				}
			} 
			sleep(2000);
			hangupcall();
		}
		
		/**
		 * The pause separates this hangup from the next dial.
		 */
		private void hangupcall(){
			CallUtil.hangupCall(mActivity);
			sleep(1500);
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			// Default mode dials only the system forward number. Otherwise each non-empty number
			// is dialed in order (default, when busy, when unanswered), each finished before the
			// next.
			if(mUseDefaultSetting && !TextUtils.isEmpty(CallTransferNumUtil.getSetting_ForwardWhenSystemNum(mActivity))){
				UiCommon.Call(mActivity, CallTransferNumUtil.getSetting_ForwardWhenSystemNum(mActivity), true);
				callwait();
			} else{ 
				if(!TextUtils.isEmpty(CallTransferNumUtil.getForwardDefaultNum(mActivity))){
					UiCommon.Call(mActivity, CallTransferNumUtil.getForwardDefaultNum(mActivity), true);
					callwait();
				}
				if(!TextUtils.isEmpty(CallTransferNumUtil.getForwardWhenbusyNum(mActivity))){
					UiCommon.Call(mActivity, CallTransferNumUtil.getForwardWhenbusyNum(mActivity), true);
					callwait();
				}
				if(!TextUtils.isEmpty(CallTransferNumUtil.getForwardWhenunansweredNum(mActivity))){
					UiCommon.Call(mActivity, CallTransferNumUtil.getForwardWhenunansweredNum(mActivity), true);
					callwait();
					}
			}
			
			// Marked as set even when no number was dialed.
			SettingUtil.setSetting_calltrans(mActivity, true);	
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			// Always reports success; this task has no failure callback.
			AsyncTaskManager.onSuccessListener(Task.SETTING_CALL_TRANS, null);
		}
		
		
		
	}
	
	
	
	/**
	 * 设置旧号转移
	 */
	private static class SettingOldPhoneCallTransTask extends AsyncTask<Integer, Integer, String>{
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
		
		private void sleep(int m){
			try {
				Thread.sleep(m);
			} catch (InterruptedException e) {
			}
		}
		
		private void callwait(){					
		    long starttime= SystemClock.currentThreadTimeMillis();
			long endtime = SystemClock.currentThreadTimeMillis();
			while(UiCommon.getCalling()){
				if((endtime-starttime)<=2000){
				     endtime=SystemClock.currentThreadTimeMillis();
				}else{
					break;
				}
			} 
			sleep(2000);
			hangupcall();
		}
		
		private void hangupcall(){
			CallUtil.hangupCall(mActivity);
			sleep(1500);
		}
		
		/**
		 * Both branches dial the same old-phone number, so mUseDefaultSetting does not change what
		 * is dialed.
		 */
		@Override
		protected String doInBackground(Integer... params) {
			//--- 使用默认值情况
			if(mUseDefaultSetting && !TextUtils.isEmpty(SettingUtil.getSetting_oldPhoneLing(mActivity))){
				UiCommon.Call(mActivity, SettingUtil.getSetting_oldPhoneLing(mActivity), true);
				callwait();
			//--- 自定义情况	
			} else if(!TextUtils.isEmpty(SettingUtil.getSetting_oldPhoneLing(mActivity))){
				UiCommon.Call(mActivity, SettingUtil.getSetting_oldPhoneLing(mActivity), true);
				callwait();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			// Always reports success; this task has no failure callback.
			AsyncTaskManager.onSuccessListener(Task.OLDPHONESETTING, null);
		}
		
		
		
	}
	
	/***
	 * 读取通讯录
	 *
	 */
	private static class ReadAsyTask extends LoadingDialog<Void, ArrayList<ContactItemInfo>> {
		
		public ReadAsyTask(Activity context, int contentResId, int failResId) {
			super(context, contentResId, failResId);
		}

		@Override
		public ArrayList<ContactItemInfo> doInBackground(Void... params) {
			// Reads through the shared mContext, which is the latest Context given to executeTask,
			// not necessarily this task's Activity.
			return (ArrayList<ContactItemInfo>) ContactsManager.getContacts(AsyncTaskManager.mContext,null,null);
		}

		@Override
		public void doStuffWithResult(ArrayList<ContactItemInfo> list) {
			// Only null counts as failure; an empty list still reports success.
			if(list != null){
				onSuccessListener(Task.Read_Address, list);
			} else{
				onFailListener(Task.Read_Address, null);
			}
		}
	}
	
	/***
	 * 读取System Call Record
	 * 
	 *
	 */
	private static class RecentCallTask extends LoadingDialog<Void, ArrayList<ContactItemInfo>> {
		
		public RecentCallTask(Activity context, int contentResId, int failResId) {
			super(context, contentResId, failResId);
		}

		@Override
		public ArrayList<ContactItemInfo> doInBackground(Void... params) {
			// Same shared-context rule as the contact reader.
			return (ArrayList<ContactItemInfo>) ContactsManager.getLasetCallContacts(AsyncTaskManager.mContext,null,null);
		}

		@Override
		public void doStuffWithResult(ArrayList<ContactItemInfo> list) {
			// Only null counts as failure; an empty list still reports success.
			if(list != null){
				onSuccessListener(Task.READ_RECENT, list);
			} else{
				onFailListener(Task.READ_RECENT, null);
			}
		}
	}
	
	
	private static class TestCallingTask extends LoadingDialog<Void, TestCalling> {

		public TestCallingTask(Activity context, int contentResId, int failResId) {
			super(context, contentResId, failResId);
		}

		@Override
		public TestCalling doInBackground(Void... params) {

			boolean cantest = false;
			TestCalling ret = null;

			if (ret != null && ret.getCode() == 1) {
				if (ret.getState() == 0) {
					cantest = true;
				} else {
					cantest = false;
				}
				SettingUtil.setSetting_testcallnum(AsyncTaskManager.mContext , ret.getPhonenum());
				UiCommon.setTestCalling(true);
			}
			if (cantest) {
				try {
					// Waits 8 s, then sleeps 3 s on each pass until num reaches 10. That is 9
					// sleeps, so at most 8 + 27 = 35 s.
					Thread.sleep(8000);
				} catch (InterruptedException e) {
				}
				boolean testok = false;

				int num = 0;
				while (!testok && !testok) {
					if (++num >= 10) {
						break;
					}
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
					}
				}
			} else {
				return null;
			}

			return null;
		}

		@Override
		public void doStuffWithResult(TestCalling result) {
			// The testing flag is cleared before either callback, whatever the result.
			UiCommon.setTestCalling(false);
			if(result != null){
				onSuccessListener(Task.TEST_CALLING, null);
			} else{
				onFailListener(Task.TEST_CALLING, null);
			}
		}

	}
	
	/**
	 * Dialog-backed variant. It waits 3 s, then dials and logs each non-empty forward number in
	 * turn.
	 */
	private static class SettingCallTransTask_bak extends LoadingDialog<Void,String>{
		
public SettingCallTransTask_bak(Activity context, int contentResId,int failResId, boolean outsideTouchable,boolean backable) {
			super(context, contentResId, failResId, outsideTouchable, backable);
		}
		
		private void sleep(int m){
			try {
				Thread.sleep(m);
			} catch (InterruptedException e) {
			}
		}
		
		private void callwait(){					
		    long starttime= SystemClock.currentThreadTimeMillis();
			long endtime = SystemClock.currentThreadTimeMillis();
			while(UiCommon.getCalling()){
				if((endtime-starttime)<=2000){
				     endtime=SystemClock.currentThreadTimeMillis();
				}else{
					break;
				}
			} 
			sleep(2000);
			hangupcall();
		}
		
		private void hangupcall(){
			CallUtil.hangupCall(mActivity);
			sleep(1500);
		}
		
		@Override
		public String doInBackground(Void... arg0) {
              sleep(3000);
			
			if(!TextUtils.isEmpty(CallTransferNumUtil.getForwardDefaultNum(mActivity))){
				UiCommon.Call(mActivity, CallTransferNumUtil.getForwardDefaultNum(mActivity), true);
				Log.d("值1：", CallTransferNumUtil.getForwardDefaultNum(mActivity));
				callwait();
			}
			if(!TextUtils.isEmpty(CallTransferNumUtil.getForwardWhenbusyNum(mActivity))){
				UiCommon.Call(mActivity, CallTransferNumUtil.getForwardWhenbusyNum(mActivity), true);
				Log.d("值2：", CallTransferNumUtil.getForwardWhenbusyNum(mActivity));
				callwait();
			}
			if(!TextUtils.isEmpty(CallTransferNumUtil.getForwardWhenunansweredNum(mActivity))){
				UiCommon.Call(mActivity, CallTransferNumUtil.getForwardWhenunansweredNum(mActivity), true);
				Log.d("值3：", CallTransferNumUtil.getForwardWhenunansweredNum(mActivity));
				callwait();
				}
			SettingUtil.setSetting_calltrans(mActivity, true);	
			return null;
		}

		@Override
		public void doStuffWithResult(String result) {

			AsyncTaskManager.onSuccessListener(Task.SETTING_CALL_TRANS, null);
		}
		
	}
	
	
	}
