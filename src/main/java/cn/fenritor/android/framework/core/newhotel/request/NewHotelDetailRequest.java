/*
 * Holds the hotel id for a detail lookup and serializes it with Request's inherited fields under a
 * Request root.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 
 * 
 * 获取酒店详情请求实体
 */
public class NewHotelDetailRequest extends Request {

	// 酒店id
	private String HotelId;

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		// The alias replaces the fully qualified class name as the root element name.
		xstream.alias("Request",NewHotelDetailRequest.class);
		String xml = xstream.toXML(this);
		return  xml;
	}

}
