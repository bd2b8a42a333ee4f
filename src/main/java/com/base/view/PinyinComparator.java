package com.base.view;

import com.torvira.callassistant.bean.ContactItemInfo;

import java.util.Comparator;

/**
 * 按拼音首字母给联系人排序: A-Z 在前, "#" (非字母开头) 排在最后
 */
public class PinyinComparator implements Comparator<ContactItemInfo> {

	@Override
	public int compare(ContactItemInfo o1, ContactItemInfo o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
