package com.base.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: 每个汉字取第一个读音(小写, 不带声调, ü 写作 v), 其他字符原样保留
 */
public class PinyinsUtil {

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinsUtil() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 例: "王五" 得 "wangwu", "Tom" 得 "Tom", null 得 ""
	 */
	public String getPinYin(String src) {
		StringBuilder sb = new StringBuilder();
		if (src == null) {
			return "";
		}
		for (char ch : src.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}
}
