/*
 * Holds a city id and point-of-interest name for a business-district lookup and serializes them to
 * XML under a Request root.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 
 * 查询预订商圈请求实体
 */
public class HotelPOIListRequest extends Request {

    // 城市
	private String CityId;

	private String PoiName;

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getPoiName() {
		return PoiName;
	}

	public void setPoiName(String poiName) {
		PoiName = poiName;
	}

	@Override
	public String toXML() {
		// A new XStream is built on each call, so no serializer state is shared between calls.
		XStream xstream = new XStream();
		xstream.alias("Request",HotelPOIListRequest.class);
		String xml = xstream.toXML(this);
		return  xml;
	}

}
