/*
 * Checks whether payment SDK classes are on the class path, and loads classes from an external jar
 * through a DexClassLoader. isExist maps a pay type to one fixed class name and tests it with
 * Class.forName through feflect. getClass and doMethod go through pos_methods, which loads the
 * named class from a jar under SECONDARY_DEX_PATH and writes optimized dex into the app's private
 * "outdex" directory. Failures are printed and returned as false or null rather than thrown.
 */
package com.torvira.comm.pay;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassFeflect {

	private static String POS_CLASS = "com.unionpay.upomp.bypay.util.UPOMP";
	private static String CNMM_CLASS = "mm.vending.Purchase";
	private static String ND_CLASS = "com.nd.commplatform.NdCommplatform";
	private static String WO3G_CLASS = "com.infinit.MultimodeBilling.MutimodeBillingPulgin";
	private static String ALIPAY_CLASS = "com.alipay.android.app.IAlixPay";

	private static final String SECONDARY_DEX_NAME = "secondary_dex.jar";
	private static String SECONDARY_DEX_PATH =  "/sdcard/jartext/";

	/**
	 * 静态方法调用动态dex包
	 */
	public static Object doMethod(Context context, String clazz, String method, Object... args) {
		Class<?> clab = pos_methods(context, clazz);
		if (clab != null) {
			try {
				Method m = null;
				Object result = null;
				Object[] arg = null;
				Class[] cs = null;
				// If args is null, cs and arg stay null, which getMethod and invoke treat as an
				// empty parameter list.
				if (args != null) {
					cs = new Class[args.length];
					arg = new Object[args.length];
					for (int i = 0; i < args.length; i++) {
						// Parameter types are taken from the arguments' runtime classes. A null
						// argument therefore throws NullPointerException, and the catch below
						// turns that into a null result.
						cs[i] = args[i].getClass();
						arg[i] = args[i];
					}
				}
				m = clab.getMethod(method, cs);
				result = m.invoke(method, arg);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 判断类是否存在
	 */
	public static boolean feflect(final String path) {
		boolean is = false;
		try {
			Class clazz = Class.forName(path);
			if (clazz != null) {
				is = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return is;
	}

	public static Class<?> getClass(Context context, String clazz) {
		return pos_methods(context, clazz);
	}

	/**
	 * 是否存在相应 的jar包
	 */
	public static boolean isExist(int pay_type) {
		boolean isJar = false;
		switch (pay_type) {
		case 1:// Alipay
			isJar = ClassFeflect.feflect(ALIPAY_CLASS);
			break;
		case 2:// 91
			isJar = ClassFeflect.feflect(ND_CLASS);
			break;
		case 5:// CMCC MM
			isJar = ClassFeflect.feflect(CNMM_CLASS);
			break;
		case 6:// UnionPay POS
			isJar = ClassFeflect.feflect(POS_CLASS);
			break;
		case 8:// Wo 3G
			isJar = ClassFeflect.feflect(WO3G_CLASS);
			break;
		}
		return isJar;
	}

	/**
	 * 插件加载
	 */
	private static Class<?> pos_methods(Context context, String className) {
		// 定义输出文件
		final File optimizedDexOutputPath = context.getDir("outdex", 0);
		// 载入jar包中的class
		File file = new File(SECONDARY_DEX_PATH + "upomp_bypay_lib.jar");
		DexClassLoader cl = null;
		// Without the jar file no loader is made and null is returned, the same result as for a
		// missing class.
		if (file.exists()) {
			cl = new DexClassLoader(file.getAbsolutePath(), optimizedDexOutputPath.getAbsolutePath(), null,context.getClassLoader());
		}
		Class<?> libProviderClazz = null;
		if (cl != null) {
			try {
				libProviderClazz = cl.loadClass(className);
				// The class is instantiated once through its no-argument constructor and the
				// instance is dropped. If that step fails, the exception is printed but the loaded
				// Class is still returned.
				libProviderClazz.getConstructor().newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return libProviderClazz;
	}
}
