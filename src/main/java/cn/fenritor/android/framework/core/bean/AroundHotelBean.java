/*
 * Holds one nearby hotel's name, code and position; serializable so it can be put into an Intent
 * or Bundle.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 * 周边酒店，由 PraseXML.getAroundHotel 从 hotel 节点填充；经纬度是文本，地图上用前需解析。
 */
public class AroundHotelBean implements Serializable {

	private String hotelname;// 酒店名称
	private String hotelcode;// 酒店编号
	/**
	 * No parsing happens here, so a malformed coordinate is stored unchanged.
	 */
	private String latitude;// 纬度
	private String longitude;// 经度

	public String getHotelname() {
		return hotelname;
	}

	public void setHotelname(String hotelname) {
		this.hotelname = hotelname;
	}

	public String getHotelcode() {
		return hotelcode;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
