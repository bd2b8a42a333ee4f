/*
 * Holds the app id, key, id and pay-client settings in static fields, and lazily creates one
 * shared Get2ApiImpl from them. init must run before the first getApi call. The instance is built
 * only once, with whatever values are set at that moment, so later init calls do not reach it.
 */
package com.torvira.comm.pay.api;

import android.os.Bundle;

import com.torvira.api.Get2ApiImpl;

/**
 * @deion:类说明：该类为sdk的api调用接口
 */
public class Api {

	private static Get2ApiImpl mApiInterface;

	public static int mappid;

	private static String mT_KEY;

	private static String mT_ID;
	
	/**
	 * Stays 0 unless an init call sets it.
	 */
	private static int mPayClient = 0;

	/**
	 * 首次调用时用 mappid、mT_KEY、mT_ID、mPayClient 初始化api
	 */
	public static Get2ApiImpl getApi() {
		
		if (null == mApiInterface) {
			mApiInterface = new Get2ApiImpl();
			mApiInterface.ApiInitialization(
					mappid, mT_KEY, mT_ID, mPayClient);
		}
		
		return mApiInterface;
	}
	
	public static void init(int mAppid, String T_KEY, String T_ID
			, int payClient) {
		mappid = mAppid;
		mT_KEY = T_KEY;
		mT_ID = T_ID;
		mPayClient = payClient;
	}
	
	public static void init(Bundle mBundle) {
		// Only keys present in the bundle overwrite stored values; missing keys keep their earlier
		// values.
		if (mBundle.containsKey("APPID")) {
			mappid = mBundle.getInt("APPID");
		}
		if (mBundle.containsKey("T_KEY")) {
			mT_KEY = mBundle.getString("T_KEY");
		}
		if (mBundle.containsKey("T_ID")) {
			mT_ID = mBundle.getString("T_ID");
		}
		if (mBundle.containsKey("PAY_CLIENT")) {
			mPayClient = mBundle.getInt("PAY_CLIENT");
		}
	}

}
