/*
 * Holds one hotel order's stay, contact, room and amount data, all as Strings, so the whole object
 * can be serialized into a Bundle.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 * 酒店订单详情，由 PraseXML.getHotelOrderDetail 从 hotelOrdersDetailSearchInfo 节点填充；
 * 放在 Bundle 里传给 HotelOrderDetailActivity，所以可序列化。
 */
public class HotelOrderDetail implements Serializable {

	/**
	 * Check-in and check-out dates are stored as given; no order between them is checked.
	 */
	private String checkInDate;// 入住日期
	private String checkInName;// 入住人
	private String checkOutDate;// 离店日期
	private String contactName;// 联系人
	/**
	 * Zero-padded HHmm values compare correctly as strings: "0930" sorts before "1400", as the
	 * times do.
	 */
	private String earlyTime;// 最早到店时间 HHmm
	private String email;// 邮箱
	private String hotelName;// 酒店名称
	/**
	 * Internal order id, kept apart from orderNumber; neither is derived from the other.
	 */
	private String id;// 订单id
	private String laterTime;// 最晚到店时间 HHmm
	private String masterPhone;// 主联系电话
	/**
	 * Text amount; parse it before any arithmetic or comparison.
	 */
	private String orderAmount;// 订单金额
	private String orderNumber;// 订单号
	private String phone;// 联系人手机
	/**
	 * Set independently of roomName; nothing keeps the two in step.
	 */
	private String roomId;// 房型id
	private String roomName;// 房型名称
	private String roomRequirements;// 房间要求
	/**
	 * Stored as returned; this class does not interpret status codes.
	 */
	private String status;// 订单状态

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckInName() {
		return checkInName;
	}

	public void setCheckInName(String checkInName) {
		this.checkInName = checkInName;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getEarlyTime() {
		return earlyTime;
	}

	public void setEarlyTime(String earlyTime) {
		this.earlyTime = earlyTime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLaterTime() {
		return laterTime;
	}

	public void setLaterTime(String laterTime) {
		this.laterTime = laterTime;
	}

	public String getMasterPhone() {
		return masterPhone;
	}

	public void setMasterPhone(String masterPhone) {
		this.masterPhone = masterPhone;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomRequirements() {
		return roomRequirements;
	}

	public void setRoomRequirements(String roomRequirements) {
		this.roomRequirements = roomRequirements;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
