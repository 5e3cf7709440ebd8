/*
 * Describes one flight segment inside an order, kept as the text the response supplied.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

/**
 * 订单中的一个航段（TicketOrdersRangeBean.segment 的元素）。
 */
public class RangeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 出发城市三字码 */
	private String departureCity;

	/** 到达城市三字码 */
	private String arrivalCity;

	/** 航班号 */
	private String flightNumber;

	/** 舱位 */
	private String cabinName;

	/** 机型 */
	private String aircraftType;

	/** 起飞时间 yyyy-MM-dd HH:mm */
	private String departureTime;

	/** 到达时间 yyyy-MM-dd HH:mm */
	private String arrivalTime;

	public String getDepartureCity() {
		return departureCity;
	}

	/**
	 * These are three-letter city codes, and turning them into names needs a lookup outside this
	 * class.
	 */
	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getCabinName() {
		return cabinName;
	}

	public void setCabinName(String cabinName) {
		this.cabinName = cabinName;
	}

	public String getAircraftType() {
		return aircraftType;
	}

	public void setAircraftType(String aircraftType) {
		this.aircraftType = aircraftType;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	/**
	 * Date and time in one string, unlike CPSTicketFlight, which splits them. With the "yyyy-MM-dd
	 * HH:mm" layout, substring(11) yields the time alone.
	 */
	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
}
