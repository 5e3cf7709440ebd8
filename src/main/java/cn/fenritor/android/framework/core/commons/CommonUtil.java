/*
 * Picks the root storage path: external storage when it is mounted, otherwise the data directory
 * with "/data/" appended.
 */
package cn.fenritor.android.framework.core.commons;

import android.os.Environment;

/**
 * 存储路径
 */
public class CommonUtil {

	/**
	 * SD卡是否可用
	 */
	public static boolean hasSDCard() {
		// Only the fully mounted state counts; read-only media gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 根目录：有SD卡时为SD卡根目录，否则为手机数据目录，均以/结尾
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
	}
}
