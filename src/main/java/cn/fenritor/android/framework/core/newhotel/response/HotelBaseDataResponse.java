/*
 * Response subtype holding three BaseData lists for cities, business districts and administrative
 * areas, each behind a getter and setter that store and return the list reference unchanged.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

public class HotelBaseDataResponse extends Response {

	private List<BaseData> Citys; //城市	
	private List<BaseData> Districts; //商圈
	private List<BaseData> Admins; // 行政区
	public List<BaseData> getCitys() {
		return Citys;
	}

	public void setCitys(List<BaseData> citys) {
		Citys = citys;
	}

	public List<BaseData> getDistricts() {
		return Districts;
	}

	public void setDistricts(List<BaseData> districts) {
		Districts = districts;
	}

	public List<BaseData> getAdmins() {
		return Admins;
	}

	public void setAdmins(List<BaseData> admins) {
		Admins = admins;
	}

}
