package com.torvira.comm.pay.aplipay.util;

import android.content.Context;

/**
 * Stand-in for Alipay's helper that checks the Alipay secure-pay service is installed (and offers
 * to install it): MobileSecurePayer stands in for that service, so it is always there.
 */
public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Context context) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
