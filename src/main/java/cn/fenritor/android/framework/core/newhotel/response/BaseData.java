/*
 * Serializable id, city id and name triple shared by two kinds of location entry. Because it is
 * Serializable, a list of either kind can be handed between components through a Bundle or Intent.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 基础数据项（行政区、商圈），由 PraseXML.queryHotelbaseData 从 Res.Admin / Res.Districts 填充。
 */
public class BaseData implements Serializable {

	private String Id;// id
	private String CityId;// 城市id
	private String Name;// 名称

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

}
