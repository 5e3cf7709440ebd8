/*
 * Saves a location's latitude and longitude as strings in shared preferences on a new background
 * thread, so the caller returns before the writes finish.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.location.Location;

public class LocationUtils {
	/**
	 * Description 在后台线程中保存位置的经纬度
	 */
	public static void updateWithNewLocation2(final Context context,final Location location,final CallBack callBack) {
		new Thread() {
			@Override
			public void run() {
				System.out.println("==========================getLatitude:"+location.getLatitude()+"   getLongitude"+ location.getLongitude());
				// Values are stored through String.valueOf, so readers must parse them back into
				// numbers.
				SharedPreferencesUtils.put("Latitude", String.valueOf(location.getLatitude()));
				SharedPreferencesUtils.put("Longitude", String.valueOf(location.getLongitude()));
			}}.start();
	}
	/**
	 * Description 回调接口
	 *
	 */
	public interface CallBack{
		void execute(String[] result);
	}
}
