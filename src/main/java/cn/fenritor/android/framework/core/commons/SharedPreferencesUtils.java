package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fenritor.android.framework.ui.CrashApplication;

/**
 * SharedPreferences 封装类
 */
public class SharedPreferencesUtils {
	/**
	 * 命名空间
	 */
	public static final String NAMESPACE = "NAMESPACE";
	
	/**
	 * 地点1
	 */
	public static final String LOCATION1 = "LOCATION1";
	
	/**
	 * 地点2
	 */
	public static final String LOCATION2 = "LOCATION2";
	
	/**
	 * 地点3
	 */
	public static final String LOCATION3 = "LOCATION3";

	/**
	 * 存储方法
	 * @param key
	 * @param value
	 * @param context
	 */
	public static void put(String key, String value, Context context) {
		SharedPreferences sp = initSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		// String.valueOf turns a null value into the text "null", and that text is stored.
		editor.putString(key, String.valueOf(value));
		editor.commit();
	}

	/**
	 * 存储文件
	 * @param key
	 * @param value
	 */
	public static void put(String key, String value) {
		// Uses the CrashApplication context, so no caller context is needed. It writes the same
		// "FENRITOR" file as the context overload.
		SharedPreferences sp = initSharedPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, String.valueOf(value));
		editor.commit();
	}

	/**
	 * 存储方法2
	 * @param key
	 * @param value
	 */
	public static void put(String key, boolean value) {
		SharedPreferences sp = initSharedPreferences();
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		// commit() writes synchronously before returning.
		editor.commit();
	}

	/**
	 * 读取方法
	 * @param value
	 * @param context
	 * @return
	 */
	public static String get(String value, Context context) {
		SharedPreferences sp = initSharedPreferences(context);
		// A missing key reads as "", and the result is trimmed.
		String result = sp.getString(value, "");
		return org.apache.commons.lang.StringUtils.trimToEmpty(result);
	}

	/**
	 * 读取方法2
	 * @param value
	 * @return
	 */
	public static String get(String value) {
		SharedPreferences sp = initSharedPreferences();
		String result = sp.getString(value, "");
		return org.apache.commons.lang.StringUtils.trimToEmpty(result);
	}

	public static boolean getBool(String value) {
		SharedPreferences sp = initSharedPreferences();
		// A missing key reads as false.
		boolean result = sp.getBoolean(value, false);
		return result;
	}

	/**
	 * 设置Preferences
	 * @return
	 */
	public static SharedPreferences initSharedPreferences() {
		// Uses the same file name and mode as the context overload, so both see the same entries.
		return CrashApplication.getContext().getSharedPreferences("FENRITOR",Context.MODE_PRIVATE);
	}

	/**
	 *设置PreferencesMode2
	 * @param context
	 * @return
	 */
	public static SharedPreferences initSharedPreferences(Context context) {
		return context.getSharedPreferences("FENRITOR", Context.MODE_PRIVATE);
	}

}
