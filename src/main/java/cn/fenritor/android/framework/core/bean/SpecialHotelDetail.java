/*
 * Holds one hotel's detail data as a flat serializable record: contact, booking and settlement
 * channels, bank and tax details, location and area names, descriptive texts, a price, a
 * recommendation value and a result code. Every value is a String with a plain getter and setter,
 * so no field is parsed, checked or derived from another. The accessors are grouped differently
 * from the fields, with the settlement and tax accessors placed last, and this has no effect on
 * behaviour.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

public class SpecialHotelDetail implements Serializable {

	/**
	 * 特殊酒店详情信息
	 */
	private static final long serialVersionUID = 1994897654699117981L;
	private String bank;// 开户银行
	private String bankAccount;// 银行账号
	private String bankAccountName;// 银行账户名
	private String taxRegistrationNumber;// 纳税登记号
	/**
	 * regionName and commercialAreas carry the same note but are separate fields; setting one
	 * never updates the other.
	 */
	private String regionName;// 所在地区 商圈
	private String settlementContactMan;// 结算联系人
	private String settlementEmail;// 结算邮箱
	private String settlementFax;// 结算传真
	private String settlementPhone;// 结算电话
	/**
	 * The name is plural but the field is one String, so more than one region has to be packed
	 * into that text by whoever sets it.
	 */
	private String administrativeRegions;// 行政区
	private String bookingContactMan;// 预订联系人
	private String bookingEmail;// 预订邮箱
	private String bookingFax;// 预订传真
	private String bookingPhone;// 预订电话
	private String bookingRules;// 预订规则
	private String commercialAreas;// 商圈
	private String contactEmail;// 联系邮箱
	private String contactFax;// 联系传真
	private String contactMan;// 联系人
	private String contactPhone;// 联系电话
	private String hotelAddress;// 地址
	private String hotelDining;// 饮食 yinshi
	private String hotelFeatures;// 特色
	private String hotelId;// 酒店id
	private String hotelIntroduction;// 酒店简介
	private String hotelLevel;// 级别
	private String hotelName;// 酒店名称
	/**
	 * hotelPictures is a single String even though the name is plural; how several pictures are
	 * listed inside it is up to whoever sets it.
	 */
	private String hotelPictures;// 图片
	/**
	 * The price is text, so callers must parse it before any arithmetic; an empty or non-numeric
	 * value is accepted here and only fails when it is parsed.
	 */
	private String hotelPrice;// 价格
	private String hotelServices;// 服务
	private String hotelWebsite;// 网址
	private String location;// 位置
	private String meetingFacilities;// 会议设施
	private String nearbyAttractions;// 周边名胜
	private String other;// 其他
	private String protocolHotel;// 协议酒店
	private String provinceName;// 省名
	/**
	 * recommend is stored as text with no bounds, so any range check belongs to the caller.
	 */
	private String recommend;// 推荐指数
	private String recreationalFacilities;// 娱乐设施
	/**
	 * releaseTime keeps its incoming string format, and nothing here converts it to a date.
	 */
	private String releaseTime;// 发布时间
	private String remark;// 备注
	/**
	 * resultCode is stored on the same object as the hotel data and is not checked here; the other
	 * getters return their values whatever it holds.
	 */
	private String resultCode;// 结果代码
	private String roomFacilities;// 房间设施
	/**
	 * Each getter returns the stored reference, or null if its setter was never called; none
	 * substitutes an empty string.
	 */
	public String getAdministrativeRegions() {
		return administrativeRegions;
	}
	public void setAdministrativeRegions(String administrativeRegions) {
		this.administrativeRegions = administrativeRegions;
	}
	/**
	 * bank, bankAccount and bankAccountName are three independent strings; nothing checks that
	 * they describe the same account.
	 */
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getBankAccount() {
		return bankAccount;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	public String getBankAccountName() {
		return bankAccountName;
	}
	public void setBankAccountName(String bankAccountName) {
		this.bankAccountName = bankAccountName;
	}
	/**
	 * The booking contact fields parallel the general contact fields (contactMan, contactPhone,
	 * contactFax, contactEmail) and the settlement ones, but each set is stored separately and
	 * none falls back to another when empty.
	 */
	public String getBookingContactMan() {
		return bookingContactMan;
	}
	public void setBookingContactMan(String bookingContactMan) {
		this.bookingContactMan = bookingContactMan;
	}
	public String getBookingEmail() {
		return bookingEmail;
	}
	public void setBookingEmail(String bookingEmail) {
		this.bookingEmail = bookingEmail;
	}
	public String getBookingFax() {
		return bookingFax;
	}
	public void setBookingFax(String bookingFax) {
		this.bookingFax = bookingFax;
	}
	public String getBookingPhone() {
		return bookingPhone;
	}
	public void setBookingPhone(String bookingPhone) {
		this.bookingPhone = bookingPhone;
	}
	public String getBookingRules() {
		return bookingRules;
	}
	public void setBookingRules(String bookingRules) {
		this.bookingRules = bookingRules;
	}
	public String getCommercialAreas() {
		return commercialAreas;
	}
	public void setCommercialAreas(String commercialAreas) {
		this.commercialAreas = commercialAreas;
	}
	public String getContactEmail() {
		return contactEmail;
	}
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}
	public String getContactFax() {
		return contactFax;
	}
	public void setContactFax(String contactFax) {
		this.contactFax = contactFax;
	}
	public String getContactMan() {
		return contactMan;
	}
	public void setContactMan(String contactMan) {
		this.contactMan = contactMan;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getHotelAddress() {
		return hotelAddress;
	}
	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}
	public String getHotelDining() {
		return hotelDining;
	}
	public void setHotelDining(String hotelDining) {
		this.hotelDining = hotelDining;
	}
	public String getHotelFeatures() {
		return hotelFeatures;
	}
	public void setHotelFeatures(String hotelFeatures) {
		this.hotelFeatures = hotelFeatures;
	}
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	public String getHotelIntroduction() {
		return hotelIntroduction;
	}
	public void setHotelIntroduction(String hotelIntroduction) {
		this.hotelIntroduction = hotelIntroduction;
	}
	public String getHotelLevel() {
		return hotelLevel;
	}
	public void setHotelLevel(String hotelLevel) {
		this.hotelLevel = hotelLevel;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getHotelPictures() {
		return hotelPictures;
	}
	public void setHotelPictures(String hotelPictures) {
		this.hotelPictures = hotelPictures;
	}
	public String getHotelPrice() {
		return hotelPrice;
	}
	public void setHotelPrice(String hotelPrice) {
		this.hotelPrice = hotelPrice;
	}
	public String getHotelServices() {
		return hotelServices;
	}
	public void setHotelServices(String hotelServices) {
		this.hotelServices = hotelServices;
	}
	public String getHotelWebsite() {
		return hotelWebsite;
	}
	public void setHotelWebsite(String hotelWebsite) {
		this.hotelWebsite = hotelWebsite;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getMeetingFacilities() {
		return meetingFacilities;
	}
	public void setMeetingFacilities(String meetingFacilities) {
		this.meetingFacilities = meetingFacilities;
	}
	public String getNearbyAttractions() {
		return nearbyAttractions;
	}
	public void setNearbyAttractions(String nearbyAttractions) {
		this.nearbyAttractions = nearbyAttractions;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getProtocolHotel() {
		return protocolHotel;
	}
	public void setProtocolHotel(String protocolHotel) {
		this.protocolHotel = protocolHotel;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getRecreationalFacilities() {
		return recreationalFacilities;
	}
	public void setRecreationalFacilities(String recreationalFacilities) {
		this.recreationalFacilities = recreationalFacilities;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getRoomFacilities() {
		return roomFacilities;
	}
	public void setRoomFacilities(String roomFacilities) {
		this.roomFacilities = roomFacilities;
	}
	
	/**
	 * The tax and settlement accessors come after the others even though their fields are declared
	 * first; method order has no effect on serialization or on bean property names.
	 */
	public String getTaxRegistrationNumber() {
		return taxRegistrationNumber;
	}
	public void setTaxRegistrationNumber(String taxRegistrationNumber) {
		this.taxRegistrationNumber = taxRegistrationNumber;
	}
	public String getSettlementContactMan() {
		return settlementContactMan;
	}
	public void setSettlementContactMan(String settlementContactMan) {
		this.settlementContactMan = settlementContactMan;
	}
	public String getSettlementEmail() {
		return settlementEmail;
	}
	public void setSettlementEmail(String settlementEmail) {
		this.settlementEmail = settlementEmail;
	}
	public String getSettlementFax() {
		return settlementFax;
	}
	public void setSettlementFax(String settlementFax) {
		this.settlementFax = settlementFax;
	}
	public String getSettlementPhone() {
		return settlementPhone;
	}
	public void setSettlementPhone(String settlementPhone) {
		this.settlementPhone = settlementPhone;
	}
}
