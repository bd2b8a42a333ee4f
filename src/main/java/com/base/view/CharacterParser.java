package com.base.view;

import com.base.util.PinyinsUtil;

/**
 * 汉字转拼音, 用于按拼音首字母给联系人分组
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	private final PinyinsUtil pinyinsUtil = new PinyinsUtil();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 整个字符串的拼音, 如 "王五" 得 "wangwu"; 非汉字原样保留
	 */
	public String getSelling(String chs) {
		return pinyinsUtil.getPinYin(chs);
	}
}
