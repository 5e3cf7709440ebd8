/*
 * Gathers the ids that identify a price plan (the Face* ids and a room id), the stay dates, the
 * domestic or international flag and a member id, then serializes them with Request's inherited
 * defaults to XML under a Request root. All values are Strings passed through unchanged, and any
 * that are left null are omitted from the XML. The class is Serializable so it can be passed
 * around as a whole.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;

/**
 * 
 * 
 * 查询价格计划
 */
public class PricePlanRequest extends Request implements Serializable{
	
	// 面板hotelid
	private String FaceHotelId;
	// 面板id
	private String FaceId;
	// facePlanId
	private String FacePlanId;
	// faceroomid
	private String FaceRoomId;
	// 房型id
	private String RoomId;
	// 入住日期
	private String CheckInDate;
	// 离店日期
	private String CheckOutDate;
	// 国内、国际国内：0 国外：1
	private String Gngj;
	
	/**
	 * Sent under the element name MemberId; leaving it null drops it from the request.
	 */
	private String MemberId;
	
	
	
	public String getMemberId() {
		return MemberId;
	}

	public void setMemberId(String memberId) {
		MemberId = memberId;
	}

	public String getFaceHotelId() {
		return FaceHotelId;
	}

	public void setFaceHotelId(String faceHotelId) {
		FaceHotelId = faceHotelId;
	}

	public String getFaceId() {
		return FaceId;
	}

	public void setFaceId(String faceId) {
		FaceId = faceId;
	}

	public String getFacePlanId() {
		return FacePlanId;
	}

	public void setFacePlanId(String facePlanId) {
		FacePlanId = facePlanId;
	}

	public String getFaceRoomId() {
		return FaceRoomId;
	}

	public void setFaceRoomId(String faceRoomId) {
		FaceRoomId = faceRoomId;
	}

	public String getRoomId() {
		return RoomId;
	}

	public void setRoomId(String roomId) {
		RoomId = roomId;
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
		// A new XStream per call; the alias must be set before toXML or the root would carry the
		// class name.
		XStream xStream = new XStream();
		xStream.alias("Request", PricePlanRequest.class);
		String xml = xStream.toXML(this);
		return xml;
	}

}
