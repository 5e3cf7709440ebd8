/*
 * Keeps one process-wide string, "1" by default, behind a static getter and setter.
 */
package cn.fenritor.android.framework.core.commons;

public class VE_CS_VALUE {
	private static String YDZC_VALUE = "1";

	public static String getYDZC_VALUE() {
		return YDZC_VALUE;
	}

	public static void setYDZC_VALUE(String yDZC_VALUE) {
		YDZC_VALUE = yDZC_VALUE;
	}
	
}
