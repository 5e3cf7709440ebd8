/*
 * Response subtype describing one hotel order in full: order and hotel identity, guest and contact
 * details, stay dates and arrival window, room counts, amounts, payment state and refund state.
 * Every field is a String, including counts, amounts, codes and timestamps, so callers parse them
 * and must handle null for any field no setter filled. Each getter returns the field as stored and
 * each setter overwrites it with no validation.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * It implements Serializable directly and declares no serialVersionUID, so the JVM derives one
 * from the class shape and adding, removing or renaming a field changes it.
 */
public class NewHotelOrderDetailResponse extends Response implements Serializable{

	/**
	 * Same name and type as the OrderId carried by NewHotelBookResponse.
	 */
	private String OrderId; // : 订单号,
	
	private String OrderStatus; // : 订单状态,
	
	private String HotelId; // : 所属酒店Id,
	
	private String HotelName; // : 酒店名称,
	
	/**
	 * City and CityName are separate fields; setting one never updates the other.
	 */
	private String City; // : 所属城市,
	
	private String CityName; // : 所属城市名称,
	
	/**
	 * The code is kept as text, so a check compares strings such as "0" rather than numbers.
	 */
	private String PayType; // : 支付类别 0预付 1前台自费 2现付,
	
	private String Guest; // : 客人姓名,
	
	private String FaceId; // : 面转号,
	
	private String CreateTime; // : 创建时间,
	
	/**
	 * Amount fields (Price, Rebate, Reward, PayPrice, RefundsPrice) are strings with no unit or
	 * format applied here; any sum or difference must be computed by the caller after parsing.
	 */
	private String Price; // : 消费总额,
	
	private String Rebate; // : 使用优惠,
	
	private String Reward; // : 积分抵扣,
	
	/**
	 * Dates and times throughout are raw strings; this class neither parses them nor compares
	 * CheckInDate with CheckOutDate.
	 */
	private String CheckInDate; // : 预住日期,
	
	private String CheckOutDate; // : 预离日期,
	
	private String ArriveEarlyTime; // : 最早到店时间,
	
	private String ArriveLaterTime; // : 最晚到店时间,
	
	private String RoomName; // : 房型名称,
	
	/**
	 * RoomNum and GuestNum are independent strings; no relation between them is checked.
	 */
	private String RoomNum; // : 房间数,
	
	private String GuestNum; // : 入住人数,
	
	private String Gngj; // : 是否国内或港澳台,
	
	/**
	 * The four contact fields are stored separately from Guest, so the contact and the guest may
	 * differ.
	 */
	private String ConcatMan; // : 联系人,
	
	private String ConcatFax; // : 联系人座机,
	
	private String ConcatMobile; // : 联系人手机,
	
	private String ConcatEmail; // : 联系人E-mail,
	
	private String PayStatus; // : 支付状态,
	
	private String PayMethod; // : 支付方式,
	
	private String PaySubject; // : 付款单位,
	
	private String PayTime; // : 支付时间,
	
	private String PayPrice; // : 已支付金额,
	
	/**
	 * Refund fields are independent of each other; a "1" in Refunds does not by itself fill
	 * RefundsMan, RefundsTime or RefundsPrice.
	 */
	private String Refunds; // : 是否退款 0未退款 1已退款,
	
	private String RefundsMan; // : 退款人,
	
	private String RefundsTime; // : 退款时间,
	
	private String RefundsPrice; // : 退款金额
	

	/**
	 * Accessors follow bean naming on the capitalised fields, for example getOrderId reads OrderId
	 * and setOrderId writes it.
	 */
	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public String getGuest() {
		return Guest;
	}

	public void setGuest(String guest) {
		Guest = guest;
	}

	public String getFaceId() {
		return FaceId;
	}

	public void setFaceId(String faceId) {
		FaceId = faceId;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getRebate() {
		return Rebate;
	}

	public void setRebate(String rebate) {
		Rebate = rebate;
	}

	public String getReward() {
		return Reward;
	}

	public void setReward(String reward) {
		Reward = reward;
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

	public String getArriveEarlyTime() {
		return ArriveEarlyTime;
	}

	public void setArriveEarlyTime(String arriveEarlyTime) {
		ArriveEarlyTime = arriveEarlyTime;
	}

	public String getArriveLaterTime() {
		return ArriveLaterTime;
	}

	public void setArriveLaterTime(String arriveLaterTime) {
		ArriveLaterTime = arriveLaterTime;
	}

	public String getRoomName() {
		return RoomName;
	}

	public void setRoomName(String roomName) {
		RoomName = roomName;
	}

	public String getRoomNum() {
		return RoomNum;
	}

	public void setRoomNum(String roomNum) {
		RoomNum = roomNum;
	}

	public String getGuestNum() {
		return GuestNum;
	}

	public void setGuestNum(String guestNum) {
		GuestNum = guestNum;
	}

	/**
	 * Gngj is used as named; its getter and setter pass the raw string through.
	 */
	public String getGngj() {
		return Gngj;
	}

	public void setGngj(String gngj) {
		Gngj = gngj;
	}

	public String getConcatMan() {
		return ConcatMan;
	}

	public void setConcatMan(String concatMan) {
		ConcatMan = concatMan;
	}

	public String getConcatFax() {
		return ConcatFax;
	}

	public void setConcatFax(String concatFax) {
		ConcatFax = concatFax;
	}

	public String getConcatMobile() {
		return ConcatMobile;
	}

	public void setConcatMobile(String concatMobile) {
		ConcatMobile = concatMobile;
	}

	public String getConcatEmail() {
		return ConcatEmail;
	}

	public void setConcatEmail(String concatEmail) {
		ConcatEmail = concatEmail;
	}

	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getPayMethod() {
		return PayMethod;
	}

	public void setPayMethod(String payMethod) {
		PayMethod = payMethod;
	}

	public String getPaySubject() {
		return PaySubject;
	}

	public void setPaySubject(String paySubject) {
		PaySubject = paySubject;
	}

	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		PayTime = payTime;
	}

	public String getPayPrice() {
		return PayPrice;
	}

	public void setPayPrice(String payPrice) {
		PayPrice = payPrice;
	}

	public String getRefunds() {
		return Refunds;
	}

	public void setRefunds(String refunds) {
		Refunds = refunds;
	}

	public String getRefundsMan() {
		return RefundsMan;
	}

	public void setRefundsMan(String refundsMan) {
		RefundsMan = refundsMan;
	}

	public String getRefundsTime() {
		return RefundsTime;
	}

	public void setRefundsTime(String refundsTime) {
		RefundsTime = refundsTime;
	}

	public String getRefundsPrice() {
		return RefundsPrice;
	}

	public void setRefundsPrice(String refundsPrice) {
		RefundsPrice = refundsPrice;
	}

	
}
