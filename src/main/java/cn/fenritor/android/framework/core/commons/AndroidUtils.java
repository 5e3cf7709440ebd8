/*
 * Gathers static helpers for logging under one tag and for reading the system properties file.
 * Other helpers convert sizes between design, device and font units, and read the device's IPv4
 * address and ANDROID_ID. The methods share no state except the two public mode flags.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.ui.CrashApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 系统相关的工具：日志开关、屏幕尺寸换算、配置文件、本机标识
 */
public class AndroidUtils {
	private static final String TAG = "AndroidUtils";
	/**
	 * 开发模式：打印SQL等调试日志
	 */
	public static boolean DEVELOPER_MODE = false;
	/**
	 * 单元测试模式：不弹对话框、不显示Toast
	 */
	public static boolean JUNIT_MODEL = false;
	/**
	 * 界面设计稿的屏幕宽度（像素），getDimenT按它等比换算
	 */
	private static final int DESIGN_WIDTH = 480;

	public static void debug(String msg) {
		// String.valueOf turns a null message into "null", because Log throws on a null message.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void error(Throwable e) {
		// getMessage may return null, so it is wrapped the same way; e itself must not be null.
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/**
	 * 读配置文件system.properties（启动时由Initialization从assets复制到数据库目录），
	 * 复制件不在时直接读assets；都读不到时返回null
	 */
	public static Properties readSystemConfiguration() {
		Properties pro = new Properties();
		InputStream is = null;
		try {
			File file = new File(Initialization.DATABASE_PATH + Initialization.SYSTEMPROPERTIES);
			// The null check stops a path that begins with the text "null" from being read when
			// DATABASE_PATH is unset.
			if (Initialization.DATABASE_PATH != null && file.isFile()) {
				is = new FileInputStream(file);
			} else {
				is = CrashApplication.getContext().getAssets().open(Initialization.SYSTEMPROPERTIES);
			}
			pro.load(is);
			return pro;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a missing asset or an I/O error, returns null, so callers must
			// check the result.
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 设计稿上的像素值（按480宽）换算为本机屏幕像素
	 */
	public static int getDimenT(int px) {
		// Casting to float avoids integer division, and adding 0.5 rounds to the nearest pixel:
		// 100 gives 150 on a 720-pixel-wide screen and 112.5 + 0.5 = 113 on a 540-pixel-wide one.
		return (int) (px * (float) getScreenWidth() / DESIGN_WIDTH + 0.5f);
	}

	/**
	 * dimen资源的像素值
	 */
	public static int getDimen(int resId) {
		return CrashApplication.getContext().getResources().getDimensionPixelSize(resId);
	}

	/**
	 * 像素换算为sp
	 */
	public static int px2sp(Context context, float pxValue) {
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 rounds to the nearest whole number: 31 px at scaledDensity 1.5 gives 20.67 +
		// 0.5, truncated to 21.
		return (int) (pxValue / fontScale + 0.5f);
	}

	public static int getScreenWidth() {
		// Uses the system-wide Resources, so no Context is needed.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/**
	 * 本机的IPv4地址（非回环），没有时返回""
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
			while (nis != null && nis.hasMoreElements()) {
				Enumeration<InetAddress> addrs = nis.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					// The first non-loopback IPv4 address in enumeration order is returned, and
					// IPv6 addresses are skipped. If none qualifies or an exception occurs, the
					// result is "".
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 本机ANDROID_ID，取不到时返回""
	 */
	public static String getANDROID_ID() {
		try {
			String id = Settings.Secure.getString(CrashApplication.getContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
			return StringUtils.trimToEmpty(id);
		} catch (Exception e) {
			// Any exception, including one from a null context, yields "" instead of propagating.
			return "";
		}
	}
}
