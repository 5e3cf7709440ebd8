/*
 * Carries the Need and City values of a base-data list request and turns them, with Request's
 * defaults, into XML.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * @函数名：HotelBaseDataRequest
 * @功能描述：获取基础数据列表－请求事例
 */
public class HotelBaseDataRequest extends Request {

	
	
	// 要获取的基础数据
	private String Need;
	// 城市编码 
	private String City;

	public String getNeed() {
		return Need;
	}

	public void setNeed(String need) {
		Need = need;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		// Without this alias, XStream would name the root element after the fully qualified class
		// name.
		xstream.alias("Request",HotelBaseDataRequest.class);
		String xml = xstream.toXML(this);
		return  xml;
	}

}
