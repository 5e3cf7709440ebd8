/*
 * Describes one flight in both directions: when search results are parsed from JSON and when an
 * order is written as XML. Each field name must therefore match both the JSON key and the XML
 * element. Times, fees and codes stay text, and only standPrice is numeric. The cabin chosen for
 * display sits in cabin, next to the full cabinList and the policy list cabinPPList.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.util.List;

/**
 * CPS 航班。由 Gson 按字段名解析（searchTicket、searchMoreCw 等的 Res），
 * 提交订单时又由 XStream 以 ticketFlight 为名按字段名写出，字段名即报文名。
 */
public class CPSTicketFlight extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/** 航班号 */
	private String flightNo;

	/** 航空公司二字码 */
	private String airways;

	/** 出发机场三字码 */
	private String depCity;

	/** 到达机场三字码 */
	private String arrCity;

	/** 起飞日期 yyyy-MM-dd */
	private String depDate;

	/** 起飞时间 HH:mm */
	private String depTime;

	/** 到达时间 HH:mm */
	private String arrTime;

	/** 出发航站楼 */
	private String depTerm;

	/** 到达航站楼 */
	private String arrTerm;

	/** 机型 */
	private String flightMod;

	/** 机型类别 1-4 */
	private String flightModType;

	/** 飞行时长 */
	private String flyTime;

	/** 经停 1:有经停 */
	private String stopOver;

	/** 机场建设费 */
	private String airConFee;

	/** 燃油税 */
	private String fuelTax;

	/** Y舱标准价 */
	private double standPrice;

	/** 当前选中(最低价)舱位 */
	private CPSTicketCabin cabin;

	/** 舱位列表 */
	private List<CPSTicketCabin> cabinList;

	/** 舱位政策列表 */
	private List<CPSTicketCabin> cabinPPList;

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getAirways() {
		return airways;
	}

	public void setAirways(String airways) {
		this.airways = airways;
	}

	public String getDepCity() {
		return depCity;
	}

	public void setDepCity(String depCity) {
		this.depCity = depCity;
	}

	public String getArrCity() {
		return arrCity;
	}

	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}

	public String getDepDate() {
		return depDate;
	}

	/**
	 * Date and time are kept in separate strings, unlike RangeBean, which joins both into one
	 * value.
	 */
	public void setDepDate(String depDate) {
		this.depDate = depDate;
	}

	public String getDepTime() {
		return depTime;
	}

	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}

	public String getArrTime() {
		return arrTime;
	}

	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	public String getDepTerm() {
		return depTerm;
	}

	public void setDepTerm(String depTerm) {
		this.depTerm = depTerm;
	}

	public String getArrTerm() {
		return arrTerm;
	}

	public void setArrTerm(String arrTerm) {
		this.arrTerm = arrTerm;
	}

	public String getFlightMod() {
		return flightMod;
	}

	public void setFlightMod(String flightMod) {
		this.flightMod = flightMod;
	}

	public String getFlightModType() {
		return flightModType;
	}

	public void setFlightModType(String flightModType) {
		this.flightModType = flightModType;
	}

	public String getFlyTime() {
		return flyTime;
	}

	public void setFlyTime(String flyTime) {
		this.flyTime = flyTime;
	}

	public String getStopOver() {
		return stopOver;
	}

	public void setStopOver(String stopOver) {
		this.stopOver = stopOver;
	}

	public String getAirConFee() {
		return airConFee;
	}

	/**
	 * Fees stay as the received strings, so parse them before adding them to a cabin price.
	 */
	public void setAirConFee(String airConFee) {
		this.airConFee = airConFee;
	}

	public String getFuelTax() {
		return fuelTax;
	}

	public void setFuelTax(String fuelTax) {
		this.fuelTax = fuelTax;
	}

	public double getStandPrice() {
		return standPrice;
	}

	/**
	 * A double, so when the JSON omits it the field stays 0.0 rather than null, and a missing
	 * price cannot be told apart from a zero price.
	 */
	public void setStandPrice(double standPrice) {
		this.standPrice = standPrice;
	}

	public CPSTicketCabin getCabin() {
		return cabin;
	}

	/**
	 * Nothing here links this field to cabinList, so setting one does not update the other.
	 */
	public void setCabin(CPSTicketCabin cabin) {
		this.cabin = cabin;
	}

	public List<CPSTicketCabin> getCabinList() {
		return cabinList;
	}

	/**
	 * Stored by reference. An absent JSON array leaves the field null, not an empty list.
	 */
	public void setCabinList(List<CPSTicketCabin> cabinList) {
		this.cabinList = cabinList;
	}

	public List<CPSTicketCabin> getCabinPPList() {
		return cabinPPList;
	}

	public void setCabinPPList(List<CPSTicketCabin> cabinPPList) {
		this.cabinPPList = cabinPPList;
	}
}
