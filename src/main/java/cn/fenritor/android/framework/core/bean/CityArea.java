/*
 * Holds one district or business area of a city; serializable so it can be passed between screens.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 * 城市区域（行政区或商圈），由 PraseXML.parseCityArea 从 cityAreas 节点填充。
 */
public class CityArea implements Serializable {

	private String airportCode;// 城市三字码
	/**
	 * Stored independently of airportCode; nothing here checks that both refer to the same city.
	 */
	private String cityId;// 城市id
	private String name;// 区域名称
	private String type;// 区域类型 0/1

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
