/*
 * Null-tolerant blank test and trim used across these helpers.
 */
package cn.fenritor.android.framework.core.commons;

/**
 * 字符串工具：判空与去空白
 */
public class StringUtils {

	/**
	 * null、空串或只含空白时为true
	 */
	public static boolean isBlank(String str) {
		// trim() removes only characters up to U+0020, so a string of full-width spaces is not
		// blank.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * 去掉首尾空白，null返回""
	 */
	public static String trimToEmpty(String str) {
		return str == null ? "" : str.trim();
	}
}
