/*
 * Holds one flight's route, times, prices and cabins as filled by the parser; times, dates and
 * stop counts are kept as text, while fares and taxes are doubles.
 */
package cn.fenritor.android.framework.core.bean;

import java.util.List;

/**
 * 一个航班（PraseXML.parseAvData / parseAvDataJson 的结果，属 DataList.flights），含最低价舱位和全部舱位。
 */
public class Flight extends VeObject {

	/**
	 * Fixed serialization id, so serialized flights stay readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 出发日期 */
	private String date;

	/** 出发机场 */
	private String dpt;

	/** 到达机场 */
	private String arr;

	/** 航班号 */
	private String code;

	/** 航空公司二字码 */
	private String carrier;

	/** 机型 */
	private String plantype;

	/** 起飞时间 */
	private String dptTime;

	/** 到达时间 */
	private String arrTime;

	/** 经停次数 */
	private String stops;

	/** Y舱全价 */
	private double yprice;

	/** 机建费 */
	private double airTax;

	/** 燃油费 */
	private double tax;

	/** AVH 原始数据 */
	private String avhxml;

	/** 数据标识 */
	private String dataflag;

	/** 最低价舱位 */
	private Cabin lowCabin;

	/** 舱位列表 */
	private List<Cabin> cabins;

	/**
	 * Dates and times are stored as given; no format is checked or converted here.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDpt() {
		return dpt;
	}

	public void setDpt(String dpt) {
		this.dpt = dpt;
	}

	public String getArr() {
		return arr;
	}

	public void setArr(String arr) {
		this.arr = arr;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getPlantype() {
		return plantype;
	}

	public void setPlantype(String plantype) {
		this.plantype = plantype;
	}

	public String getDptTime() {
		return dptTime;
	}

	public void setDptTime(String dptTime) {
		this.dptTime = dptTime;
	}

	public String getArrTime() {
		return arrTime;
	}

	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	/**
	 * A count kept as text; parse it before comparing or testing for a direct flight.
	 */
	public String getStops() {
		return stops;
	}

	public void setStops(String stops) {
		this.stops = stops;
	}

	/**
	 * Numeric fields default to 0.0 when never set, which looks the same as a real zero fare.
	 */
	public double getYprice() {
		return yprice;
	}

	public void setYprice(double yprice) {
		this.yprice = yprice;
	}

	public double getAirTax() {
		return airTax;
	}

	public void setAirTax(double airTax) {
		this.airTax = airTax;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public String getAvhxml() {
		return avhxml;
	}

	public void setAvhxml(String avhxml) {
		this.avhxml = avhxml;
	}

	public String getDataflag() {
		return dataflag;
	}

	public void setDataflag(String dataflag) {
		this.dataflag = dataflag;
	}

	/**
	 * Set independently of cabins; nothing here checks that this cabin is one of them.
	 */
	public Cabin getLowCabin() {
		return lowCabin;
	}

	public void setLowCabin(Cabin lowCabin) {
		this.lowCabin = lowCabin;
	}

	/**
	 * Returns the stored list itself, so changes made by callers change this flight.
	 */
	public List<Cabin> getCabins() {
		return cabins;
	}

	public void setCabins(List<Cabin> cabins) {
		this.cabins = cabins;
	}
}
