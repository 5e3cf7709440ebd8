/*
 * Converts Chinese text to pinyin one character at a time, taking pinyin4j's first reading and
 * passing other characters through unchanged.
 */
package cn.fenritor.android.framework.core.commons;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转拼音（pinyin4j），多音字取第一个读音，非汉字原样保留
 */
public class ToPinYin {

	/**
	 * 全拼，小写无声调："北京" 得 "beijing"
	 */
	public static String getPingYinString(String src) {
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String py = pinyin(c);
			sb.append(py != null ? py : String.valueOf(c));
		}
		return sb.toString();
	}

	/**
	 * 拼音首字母："北京" 得 "bj"
	 */
	public static String getPinYinHeadChar(String src) {
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String py = pinyin(c);
			// Non-Chinese characters are kept whole: "北京A" gives "bjA".
			sb.append(py != null ? py.charAt(0) : c);
		}
		return sb.toString();
	}

	private static String pinyin(char c) {
		// The format is rebuilt for each character: lowercase, no tone marks, and ü written as v,
		// so "绿" gives "lv".
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		try {
			// pinyin4j returns null for non-Chinese characters, and this method then returns null;
			// format exceptions are printed and also give null.
			String[] py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (py != null && py.length > 0 && py[0].length() > 0) {
				return py[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
