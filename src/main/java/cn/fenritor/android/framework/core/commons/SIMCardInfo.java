/*
 * Reads the device's own phone number from TelephonyManager and normalizes it.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 本机SIM卡信息
 */
public class SIMCardInfo {
	private TelephonyManager telephonyManager;

	public SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 本机号码，去掉+86；读不到时返回""
	 */
	public String getNativePhoneNumber() {
		String number = null;
		try {
			number = telephonyManager.getLine1Number();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		number = StringUtils.trimToEmpty(number);
		// Example: "+8613800000000" becomes "13800000000"; numbers without the prefix are returned
		// trimmed.
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		return number;
	}
}
