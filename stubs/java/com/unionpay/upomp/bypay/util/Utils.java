package com.unionpay.upomp.bypay.util;

/** Stand-in for UnionPay's plug-in utilities (com.unionpay.upomp.bypay.util.Utils): the calling app's package. */
public class Utils {

	private static String sPackageName;

	public static void setPackageName(String packageName) {
		sPackageName = packageName;
	}
}
