/*
 * Holds the full detail of one ticket order. Passengers and segments are each wrapped in an object
 * whose single array matches the nested JSON shape.
 */
package cn.fenritor.android.framework.core.bean.cps;

/**
 * 机票订单详情（ticketOrdersDetailSearch）的返回，Gson 按字段名解析 Res；
 * 在 Intent 中传给订单详情、退票和支付页面。
 */
public class TicketOrdersDetailSearchResponse extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/** 订单号 */
	private String orderNumber;

	/** 订单版本号 */
	private String version;

	/** 订单状态 */
	private String orderStatus;

	/** 支付状态 1:已支付 */
	private String payStatus;

	/** PNR状态 */
	private String pnrStatus;

	/** 票面价 */
	private String yhjg;

	/** 保险费 */
	private String bxyh;

	/** 乘机人 {Passenger:[...]} */
	private TicketOrdersCjrBean passengers;

	/** 航段 {segment:[...]} */
	private TicketOrdersRangeBean segments;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * Kept beside orderNumber as the string received, and passed on unchanged to whichever page
	 * gets this object.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	/**
	 * Compare with "1" as text to tell whether the order is paid.
	 */
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPnrStatus() {
		return pnrStatus;
	}

	public void setPnrStatus(String pnrStatus) {
		this.pnrStatus = pnrStatus;
	}

	public String getYhjg() {
		return yhjg;
	}

	public void setYhjg(String yhjg) {
		this.yhjg = yhjg;
	}

	public String getBxyh() {
		return bxyh;
	}

	public void setBxyh(String bxyh) {
		this.bxyh = bxyh;
	}

	public TicketOrdersCjrBean getPassengers() {
		return passengers;
	}

	/**
	 * An object, not a list: the JSON nests the array under its own key, so reading the passengers
	 * means going through this wrapper.
	 */
	public void setPassengers(TicketOrdersCjrBean passengers) {
		this.passengers = passengers;
	}

	public TicketOrdersRangeBean getSegments() {
		return segments;
	}

	/**
	 * The same wrapping applies to segments, with the array held inside TicketOrdersRangeBean.
	 */
	public void setSegments(TicketOrdersRangeBean segments) {
		this.segments = segments;
	}
}
