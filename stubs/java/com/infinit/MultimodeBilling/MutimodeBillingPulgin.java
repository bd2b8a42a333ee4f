package com.infinit.MultimodeBilling;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.infinit.MultimodeBilling.network.UpdateBalance;

/**
 * Stand-in for China Unicom Wo's billing plug-in (com.infinit.MultimodeBilling), not rebuilt: its
 * pay screen closes without a payment, so every order is answered as failed (unpaid), on the main
 * thread.
 */
public class MutimodeBillingPulgin {

	private static MutimodeBillingPulgin sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized MutimodeBillingPulgin getInstance() {
		if (sInstance == null) {
			sInstance = new MutimodeBillingPulgin();
		}
		return sInstance;
	}

	public void init(String productId, String key, boolean test, Activity activity,
			final UpdateBalance callback, int screenWidth) {
		mHandler.post(new Runnable() {
			public void run() {
				callback.getUpdateBalanceFailed("未支付");
			}
		});
	}
}
