/*
 * One order summary row: id, hotel, amount, creation time, status and guest. All are kept as text
 * exactly as set, and the class is Serializable so it can be passed whole between screens.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 酒店订单列表项（Res.orders 数组元素）。Status 是文本状态码。
 */
public class NewHotelOrder implements Serializable {

	private String OrderId;// 订单号
	private String HotelName;// 酒店名称
	/**
	 * The amount is text, so totals or comparisons need parsing first.
	 */
	private String Price;// 金额
	private String CreateTime;// 下单时间
	/**
	 * Compare status codes as strings; no numeric form is kept.
	 */
	private String Status;// 订单状态
	private String Guest;// 入住人

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getGuest() {
		return Guest;
	}

	public void setGuest(String guest) {
		Guest = guest;
	}

}
