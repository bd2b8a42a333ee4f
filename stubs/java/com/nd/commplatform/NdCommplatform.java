package com.nd.commplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

/**
 * Stand-in for the 91 platform SDK (com.nd.commplatform.NdCommplatform), a sign-in and billing
 * service that is not rebuilt: it takes any app id and key, signs the user in, and its pay screen
 * closes at once without a payment, so ndCheckPaySuccess answers unpaid. Answers come on the main
 * thread, as the SDK's do.
 */
public class NdCommplatform {

	private static NdCommplatform sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mLogined;
	private NdMiscCallbackListener.OnPlatformBackground mBackground;

	public static synchronized NdCommplatform getInstance() {
		if (sInstance == null) {
			sInstance = new NdCommplatform();
		}
		return sInstance;
	}

	/** @return 0 初始化成功, -1 非法的应用信息 */
	public int initial(int flag, NdAppInfo appInfo) {
		return appInfo.getAppId() > 0 && !TextUtils.isEmpty(appInfo.getAppKey()) ? 0 : -1;
	}

	public boolean isLogined() {
		return mLogined;
	}

	public void ndLogin(Context context, final NdMiscCallbackListener.OnLoginProcessListener listener) {
		mLogined = true;
		mHandler.post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(0);
			}
		});
	}

	/** 支付界面关闭, 没有付款: 回到应用 */
	public int ndUniPayAsyn(NdBuyInfo buyInfo, Context context,
			NdMiscCallbackListener.OnPayProcessListener listener) {
		ndEnterPlatform(0, context);
		return 0;
	}

	public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
		mBackground = listener;
	}

	/** 平台界面没有重建: 立即回到应用 */
	public void ndEnterPlatform(int type, Context context) {
		mHandler.post(new Runnable() {
			public void run() {
				if (mBackground != null) {
					mBackground.onPlatformBackground();
				}
			}
		});
	}

	/** 没有新版本 */
	public void ndAppVersionUpdate(Context context, final NdCallbackListener<Integer> listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.callback(0, 0);
			}
		});
	}

	/** 没有付款: 未支付 */
	public void ndCheckPaySuccess(String serial, Context context,
			final NdCallbackListener<Boolean> listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.callback(0, false);
			}
		});
	}
}
