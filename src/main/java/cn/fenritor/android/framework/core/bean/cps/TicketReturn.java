/*
 * Serializable record of seventeen String values for one ticket line in a return, each read and
 * written through its own getter and setter. Every value, including the price, fee and money
 * fields, is kept as text, so no arithmetic, rounding or format check happens here, and a caller
 * that needs sums must parse the values itself. Each field starts as null and stays null until its
 * setter runs.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

public class TicketReturn implements Serializable {
	private String ticketno;
	private String carrier;
	private String passengername;
	/**
	 * depttime is raw text; no date type or time zone is applied, so ordering or comparing
	 * departures is left to the caller.
	 */
	private String depttime;
	private String airrange;
	private String flightno;
	private String seatlevel;
	/**
	 * The price and fee fields from here on are Strings, so a value such as "12.50" is stored
	 * verbatim and String comparison is textual: "10.00" sorts before "9.00" because '1' is less
	 * than '9'.
	 */
	private String tsaleprice;
	private String tairconfee;
	private String tfuelsurcharge;
	private String tservicefee;
	private String rewardmoney;
	private String insurnumber;
	private String insurprice;
	private String insurreward;
	/**
	 * returnmoney and refundprice are independent fields; setting one never updates the other, and
	 * nothing checks that they agree.
	 */
	private String returnmoney;
	private String refundprice;
	
	public String getTicketno() {
		return ticketno;
	}
	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}
	public String getCarrier() {
		return carrier;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	public String getPassengername() {
		return passengername;
	}
	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}
	public String getDepttime() {
		return depttime;
	}
	public void setDepttime(String depttime) {
		this.depttime = depttime;
	}
	public String getAirrange() {
		return airrange;
	}
	public void setAirrange(String airrange) {
		this.airrange = airrange;
	}
	public String getFlightno() {
		return flightno;
	}
	public void setFlightno(String flightno) {
		this.flightno = flightno;
	}
	public String getSeatlevel() {
		return seatlevel;
	}
	public void setSeatlevel(String seatlevel) {
		this.seatlevel = seatlevel;
	}
	public String getTsaleprice() {
		return tsaleprice;
	}
	public void setTsaleprice(String tsaleprice) {
		this.tsaleprice = tsaleprice;
	}
	public String getTairconfee() {
		return tairconfee;
	}
	public void setTairconfee(String tairconfee) {
		this.tairconfee = tairconfee;
	}
	public String getTfuelsurcharge() {
		return tfuelsurcharge;
	}
	public void setTfuelsurcharge(String tfuelsurcharge) {
		this.tfuelsurcharge = tfuelsurcharge;
	}
	public String getTservicefee() {
		return tservicefee;
	}
	public void setTservicefee(String tservicefee) {
		this.tservicefee = tservicefee;
	}
	public String getRewardmoney() {
		return rewardmoney;
	}
	public void setRewardmoney(String rewardmoney) {
		this.rewardmoney = rewardmoney;
	}
	public String getInsurnumber() {
		return insurnumber;
	}
	public void setInsurnumber(String insurnumber) {
		this.insurnumber = insurnumber;
	}
	public String getInsurprice() {
		return insurprice;
	}
	public void setInsurprice(String insurprice) {
		this.insurprice = insurprice;
	}
	public String getInsurreward() {
		return insurreward;
	}
	public void setInsurreward(String insurreward) {
		this.insurreward = insurreward;
	}
	public String getReturnmoney() {
		return returnmoney;
	}
	public void setReturnmoney(String returnmoney) {
		this.returnmoney = returnmoney;
	}
	public String getRefundprice() {
		return refundprice;
	}
	public void setRefundprice(String refundprice) {
		this.refundprice = refundprice;
	}
	
}
