/*
 * Holds a mark name and city name for a mark lookup and serializes them, with Request's inherited
 * fields, to XML.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 
 * 
 * 查询标注信息请求实体
 */
public class HotelMarksRequest extends Request {

    // 标注名称
	private String MarkName;
	// 城市名称
	private String CityName;

	public String getMarkName() {
		return MarkName;
	}

	public void setMarkName(String markName) {
		MarkName = markName;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		// The alias gives the root element the name Request instead of the class name.
		xstream.alias("Request",HotelMarksRequest.class);
		String xml = xstream.toXML(this);
		return  xml;
	}

}
