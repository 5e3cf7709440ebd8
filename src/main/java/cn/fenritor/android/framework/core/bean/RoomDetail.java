/*
 * Holds one room's rate and room values as serializable data: all of it is strings except a list
 * of RoomRate entries, and each value is only stored and returned. Numeric-looking values such as
 * quantity, rateAmount and totalAmountPrice stay text, so any arithmetic or comparison needs the
 * caller to parse them first. Several names here also exist in RoomRate (balPrice, displayPrice,
 * rateAmount, rateplancode, vendorcode, currentNum, paymentType), but no code copies or reconciles
 * the two.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;
import java.util.List;

public class RoomDetail implements Serializable {
	/**
	 * The fixed serialVersionUID keeps objects serialized earlier readable after compatible
	 * changes such as adding a field; without it the runtime derives a value from the class shape,
	 * and most edits would make old data fail to load.
	 */
	private static final long serialVersionUID = -3624082127739906737L;
	private String displayRate;
	/**
	 * Java serialization of this object succeeds only if the list implementation and every element
	 * are serializable; RoomRate is, and the field stays null until the setter is called.
	 */
	private List<RoomRate> roomratelist;
	/**
	 * The name starts with two capitals, so JavaBeans introspection names the property TBTag
	 * rather than tBTag, which matters to any tool that binds by property name.
	 */
	private String TBTag;
	private String agentCommisionRate;
	private String availability;
	private String balPrice;
	private String bedType;
	private String bzje;
	private String clbz;
	private String commissiontype;
	private String commissionvalue;
	private String csjb;
	private String currentNum;
	private String description;
	private String exceptive;
	private String displayPrice;
	private String floor;
	private String guarantee;
	private String hotelException;
	private String ifqyjdbz;
	private String internet;
	private String kfss;
	private String kfss_c;
	private String mealPlan;
	private String passengerType;
	private String paymentType;
	private String quantity;
	/**
	 * rateAmount, saleRate, displayRate and displayPrice are separate strings, and none is
	 * computed from another here.
	 */
	private String rateAmount;
	private String rateChanged;
	private String rateplancode;
	private String roomArea;
	private String roomName;
	private String roomRateSm;
	private String roomType;
	private String saleRate;
	private String sfwb;
	private String teamRoom;
	private String teamRoomNum;
	private String totalAmountPrice;
	private String vendorcode;
	private String wbyymsg;
	public String getDisplayRate() {
		return displayRate;
	}
	public void setDisplayRate(String displayRate) {
		this.displayRate = displayRate;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through the result are seen by
	 * this object and by anything else holding the same list.
	 */
	public List<RoomRate> getRoomratelist() {
		return roomratelist;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes show up here; passing
	 * null clears the rate entries.
	 */
	public void setRoomratelist(List<RoomRate> roomratelist) {
		this.roomratelist = roomratelist;
	}
	public String getTBTag() {
		return TBTag;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment reaches the field
	 * without needing this.
	 */
	public void setTBTag(String tBTag) {
		TBTag = tBTag;
	}
	public String getAgentCommisionRate() {
		return agentCommisionRate;
	}
	public void setAgentCommisionRate(String agentCommisionRate) {
		this.agentCommisionRate = agentCommisionRate;
	}
	public String getAvailability() {
		return availability;
	}
	public void setAvailability(String availability) {
		this.availability = availability;
	}
	public String getBalPrice() {
		return balPrice;
	}
	public void setBalPrice(String balPrice) {
		this.balPrice = balPrice;
	}
	public String getBedType() {
		return bedType;
	}
	public void setBedType(String bedType) {
		this.bedType = bedType;
	}
	public String getBzje() {
		return bzje;
	}
	public void setBzje(String bzje) {
		this.bzje = bzje;
	}
	public String getClbz() {
		return clbz;
	}
	public void setClbz(String clbz) {
		this.clbz = clbz;
	}
	public String getCommissiontype() {
		return commissiontype;
	}
	public void setCommissiontype(String commissiontype) {
		this.commissiontype = commissiontype;
	}
	public String getCommissionvalue() {
		return commissionvalue;
	}
	public void setCommissionvalue(String commissionvalue) {
		this.commissionvalue = commissionvalue;
	}
	public String getCsjb() {
		return csjb;
	}
	public void setCsjb(String csjb) {
		this.csjb = csjb;
	}
	public String getCurrentNum() {
		return currentNum;
	}
	public void setCurrentNum(String currentNum) {
		this.currentNum = currentNum;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getExceptive() {
		return exceptive;
	}
	public void setExceptive(String exceptive) {
		this.exceptive = exceptive;
	}
	public String getDisplayPrice() {
		return displayPrice;
	}
	public void setDisplayPrice(String displayPrice) {
		this.displayPrice = displayPrice;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getGuarantee() {
		return guarantee;
	}
	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}
	public String getHotelException() {
		return hotelException;
	}
	public void setHotelException(String hotelException) {
		this.hotelException = hotelException;
	}
	public String getIfqyjdbz() {
		return ifqyjdbz;
	}
	public void setIfqyjdbz(String ifqyjdbz) {
		this.ifqyjdbz = ifqyjdbz;
	}
	public String getInternet() {
		return internet;
	}
	public void setInternet(String internet) {
		this.internet = internet;
	}
	public String getKfss() {
		return kfss;
	}
	public void setKfss(String kfss) {
		this.kfss = kfss;
	}
	/**
	 * The underscore is part of the name, so bean-based tools see the property as kfss_c.
	 */
	public String getKfss_c() {
		return kfss_c;
	}
	public void setKfss_c(String kfss_c) {
		this.kfss_c = kfss_c;
	}
	public String getMealPlan() {
		return mealPlan;
	}
	public void setMealPlan(String mealPlan) {
		this.mealPlan = mealPlan;
	}
	public String getPassengerType() {
		return passengerType;
	}
	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	public String getQuantity() {
		return quantity;
	}
	/**
	 * Quantity is held as text; an empty or non-numeric value is stored as given and only fails
	 * when a caller parses it.
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getRateAmount() {
		return rateAmount;
	}
	public void setRateAmount(String rateAmount) {
		this.rateAmount = rateAmount;
	}
	public String getRateChanged() {
		return rateChanged;
	}
	public void setRateChanged(String rateChanged) {
		this.rateChanged = rateChanged;
	}
	public String getRateplancode() {
		return rateplancode;
	}
	public void setRateplancode(String rateplancode) {
		this.rateplancode = rateplancode;
	}
	public String getRoomArea() {
		return roomArea;
	}
	public void setRoomArea(String roomArea) {
		this.roomArea = roomArea;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRoomRateSm() {
		return roomRateSm;
	}
	public void setRoomRateSm(String roomRateSm) {
		this.roomRateSm = roomRateSm;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	public String getSaleRate() {
		return saleRate;
	}
	public void setSaleRate(String saleRate) {
		this.saleRate = saleRate;
	}
	public String getSfwb() {
		return sfwb;
	}
	public void setSfwb(String sfwb) {
		this.sfwb = sfwb;
	}
	public String getTeamRoom() {
		return teamRoom;
	}
	public void setTeamRoom(String teamRoom) {
		this.teamRoom = teamRoom;
	}
	public String getTeamRoomNum() {
		return teamRoomNum;
	}
	public void setTeamRoomNum(String teamRoomNum) {
		this.teamRoomNum = teamRoomNum;
	}
	/**
	 * totalAmountPrice is not recomputed from the rate list or any other value; it only changes
	 * through its setter.
	 */
	public String getTotalAmountPrice() {
		return totalAmountPrice;
	}
	public void setTotalAmountPrice(String totalAmountPrice) {
		this.totalAmountPrice = totalAmountPrice;
	}
	public String getVendorcode() {
		return vendorcode;
	}
	public void setVendorcode(String vendorcode) {
		this.vendorcode = vendorcode;
	}
	public String getWbyymsg() {
		return wbyymsg;
	}
	public void setWbyymsg(String wbyymsg) {
		this.wbyymsg = wbyymsg;
	}
}
