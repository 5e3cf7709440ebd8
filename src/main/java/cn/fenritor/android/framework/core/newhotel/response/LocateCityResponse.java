/*
 * Adds the located city's id and name to the Response base; both stay null until set.
 */
package cn.fenritor.android.framework.core.newhotel.response;

/**
 * 根据经纬度定位城市返回实体（locateCity 接口）。
 */
public class LocateCityResponse extends Response {

	private String CityId;// 城市id
	private String CityName;// 城市名称

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

}
