/*
 * Holds the room-type list reply: the check-in and check-out dates, the domestic or international
 * flag as text, and the rooms list, on top of the Status and Error fields inherited from Response.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

/**
 * 获取房型列表返回实体（roomList 接口）。
 */
public class NewHotelRoomListResponse extends Response {

	private String CheckInDate;// 入住日期
	private String CheckOutDate;// 离店日期
	private String Gngj;// 国内、国际
	private List<HotelRoomList> Rooms;// 房型列表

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

	public List<HotelRoomList> getRooms() {
		return Rooms;
	}

	/**
	 * The getter returns this same list object rather than a copy, so changes made through it are
	 * seen by every holder of this response.
	 */
	public void setRooms(List<HotelRoomList> rooms) {
		Rooms = rooms;
	}

}
