/*
 * Holds latitude and longitude as text for the city lookup and serializes them with XStream under
 * a root aliased to Request. Coordinates left null are not written.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 根据经纬度定位城市请求实体（locateCity 接口）。
 */
public class LocateCityRequest extends Request {

	private String Latitude;// 纬度
	private String Longitude;// 经度

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	@Override
	public String toXML() {
		// 写出经纬度和 Request 的三个基础字段。
		XStream xstream = new XStream();
		xstream.alias("Request", LocateCityRequest.class);
		String xml = xstream.toXML(this);
		return xml;
	}

}
