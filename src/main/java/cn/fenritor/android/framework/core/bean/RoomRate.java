/*
 * Holds a set of string rate values tied to a theDate string, with week and weekday text
 * alongside, as one serializable entry. Each field is only stored and returned, with no parsing or
 * checks.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

public class RoomRate implements Serializable {
	/**
	 * The fixed serialVersionUID matters because these objects are serialized inside RoomDetail's
	 * list; a mismatch on one entry makes reading the whole RoomDetail fail.
	 */
	private static final long serialVersionUID = 235346343439932572L;
	private String balPrice;
	private String currentNum;
	private String displayPrice;
	private String meal;
	private String paymentType;
	/**
	 * rateAmount and displayPrice keep whatever format they were set with, so comparing entries is
	 * string comparison unless the caller parses them first.
	 */
	private String rateAmount;
	private String rateplancode;
	/**
	 * theDate, week and weekday are independent strings; nothing derives the weekday from the date
	 * or checks that they agree.
	 */
	private String theDate;
	private String vendorcode;
	private String week;
	private String weekday;
	public String getBalPrice() {
		return balPrice;
	}
	public void setBalPrice(String balPrice) {
		this.balPrice = balPrice;
	}
	public String getCurrentNum() {
		return currentNum;
	}
	public void setCurrentNum(String currentNum) {
		this.currentNum = currentNum;
	}
	public String getDisplayPrice() {
		return displayPrice;
	}
	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}
	public String getMeal() {
		return meal;
	}
	public void setMeal(String meal) {
		this.meal = meal;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getRateAmount() {
		return rateAmount;
	}
	public void setRateAmount(String rateAmount) {
		this.rateAmount = rateAmount;
	}
	public String getRateplancode() {
		return rateplancode;
	}
	public void setRateplancode(String rateplancode) {
		this.rateplancode = rateplancode;
	}
	public String getTheDate() {
		return theDate;
	}
	public void setTheDate(String theDate) {
		this.theDate = theDate;
	}
	public String getVendorcode() {
		return vendorcode;
	}
	public void setVendorcode(String vendorcode) {
		this.vendorcode = vendorcode;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getWeekday() {
		return weekday;
	}
	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
	
	
}
