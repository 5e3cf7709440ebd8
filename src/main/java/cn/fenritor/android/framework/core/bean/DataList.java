/*
 * Holds the result of one flight search.
 */
package cn.fenritor.android.framework.core.bean;

import java.util.List;

/**
 * 一次航班查询的结果：出发机场 apt、到达机场 arr、日期、航空公司及航班列表。
 */
public class DataList {
	private String apt;
	private String arr;
	private String date;
	private String airlines;
	/**
	 * Stores the caller's list itself, not a copy, and stays null until setFlights is called.
	 */
	private List<Flight> flights;

	public String getApt() {
		return apt;
	}
	public void setApt(String apt) {
		this.apt = apt;
	}
	public String getArr() {
		return arr;
	}
	public void setArr(String arr) {
		this.arr = arr;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setAirlines(String airlines) {
		this.airlines = airlines;
	}
	public List<Flight> getFlights() {
		return flights;
	}
	public void setFlights(List<Flight> flights) {
		this.flights = flights;
	}
}
