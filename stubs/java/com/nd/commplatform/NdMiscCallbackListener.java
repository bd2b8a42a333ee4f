package com.nd.commplatform;

/** Stand-in for the 91 platform SDK's listeners (com.nd.commplatform): login, pay, leaving the platform. */
public class NdMiscCallbackListener {

	/** code 0 登录成功, -12 取消 */
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}

	/** 平台界面退到后台, 回到应用 */
	public interface OnPlatformBackground {
		void onPlatformBackground();
	}
}
