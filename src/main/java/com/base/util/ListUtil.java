package com.base.util;

import java.util.List;

public class ListUtil {

	/**
	 * null 或没有元素时为 true
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
