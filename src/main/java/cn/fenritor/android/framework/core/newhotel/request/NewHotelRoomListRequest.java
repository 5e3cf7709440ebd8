/*
 * Holds the hotel id, check-in and check-out dates, domestic or international flag and member id
 * for a room list lookup, and serializes them to XML under a Request root. Dates are Strings and
 * are sent in whatever form the caller sets.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 
 * 获取房型列表请求实体
 */
public class NewHotelRoomListRequest extends Request {

    // 酒店id
	private String HotelId;
	// 入住日期
	private String CheckInDate;
	// 离店日期
	private String CheckOutDate;
	// 国内、国际
	private String Gngj;
	/**
	 * If left null, this field is simply left out of the XML, as XStream skips null fields.
	 */
	private String MemberId;
	
	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public String getCheckInDate() {
		return CheckInDate;
	}

	public void setCheckInDate(String checkInDate) {
		CheckInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return CheckOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		CheckOutDate = checkOutDate;
	}

	public String getGngj() {
		return Gngj;
	}

	public void setGngj(String gngj) {
		Gngj = gngj;
	}

	@Override
	public String toXML() {
		// Serializes this object's fields, including those inherited from Request, since XStream
		// writes superclass fields too.
		XStream xstream = new XStream();
		xstream.alias("Request",NewHotelRoomListRequest.class);
		String xml = xstream.toXML(this);
		return  xml;
	}
	
}
