/*
 * Describes one line of the order list. Every value, prices and statuses included, stays the text
 * from the response.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

/**
 * 机票订单列表中的一条（TicketOrdersSearchResponse.ticketOrdersInfo 的元素）。
 */
public class TicketOrdersSearchBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单号 */
	private String orderNumber;

	/** PNR编码 */
	private String pnrNumber;

	/** PNR状态 */
	private String pnrStatus;

	/** 订单状态 0-9、A */
	private String orderStatus;

	/** 支付状态 0:未支付 1:已支付 */
	private String paymentStatus;

	/** 票面价 */
	private String yhjg;

	/** 保险价格 */
	private String bxjg;

	/** 机建费 */
	private String airportBuildingFee;

	/** 燃油费 */
	private String fuelCosts;

	/** 乘机人 */
	private String boardPeople;

	/** 出发日期 */
	private String departureDate;

	/** 预订日期 */
	private String bookingDate;

	/** 航程，如 PEKSHA */
	private String airRange;

	/** 航班号 */
	private String flightNumber;

	/** 订单版本号 */
	private String version;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getPnrNumber() {
		return pnrNumber;
	}

	public void setPnrNumber(String pnrNumber) {
		this.pnrNumber = pnrNumber;
	}

	public String getPnrStatus() {
		return pnrStatus;
	}

	public void setPnrStatus(String pnrStatus) {
		this.pnrStatus = pnrStatus;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Holds a single character that can be the letter A, so parsing it as an int would throw;
	 * compare it as a string.
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	/**
	 * Compare with "0" and "1" as text.
	 */
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getYhjg() {
		return yhjg;
	}

	/**
	 * Prices and fees are strings, so parse them before adding: "500" plus "50" as strings would
	 * concatenate to "50050" instead of giving 550.
	 */
	public void setYhjg(String yhjg) {
		this.yhjg = yhjg;
	}

	public String getBxjg() {
		return bxjg;
	}

	public void setBxjg(String bxjg) {
		this.bxjg = bxjg;
	}

	public String getAirportBuildingFee() {
		return airportBuildingFee;
	}

	public void setAirportBuildingFee(String airportBuildingFee) {
		this.airportBuildingFee = airportBuildingFee;
	}

	public String getFuelCosts() {
		return fuelCosts;
	}

	public void setFuelCosts(String fuelCosts) {
		this.fuelCosts = fuelCosts;
	}

	public String getBoardPeople() {
		return boardPeople;
	}

	/**
	 * One string for all passengers; this class does not split it.
	 */
	public void setBoardPeople(String boardPeople) {
		this.boardPeople = boardPeople;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getAirRange() {
		return airRange;
	}

	/**
	 * Two three-letter codes joined without a separator, so for "PEKSHA", substring(0, 3) gives
	 * "PEK" and substring(3) gives "SHA".
	 */
	public void setAirRange(String airRange) {
		this.airRange = airRange;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
