/*
 * Serializable holder for one point of interest: a name, with longitude and latitude kept as
 * strings, so any numeric use needs parsing by the caller.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * POI 点（Res.Pois 数组元素），经纬度为文本。
 */
public class Pois implements Serializable {

	private String Name;// 名称
	private String Longitude;// 经度
	private String Latitude;// 纬度

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

}
