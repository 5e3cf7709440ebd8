/*
 * Serializable holder for one hotel record: paging info, identity, contact and location text,
 * policy fields, a minimum rate, image names and a list of room details. Every value except the
 * images and rooms is a String, and nothing here parses, checks or defaults anything. The array
 * and list getters return the stored references, so callers share them with the object.
 * Serializing an instance also needs every RoomDetail in the list, and the list itself, to be
 * serializable.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;
import java.util.List;

public class Hotel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps streams from earlier compatible layouts readable; changing it
	 * makes old serialized hotels fail to load.
	 */
	private static final long serialVersionUID = 5718836239095581720L;

	/**
	 * The page count and current page are text, so callers must parse them before doing
	 * arithmetic; a non-numeric value only fails at that point, not here.
	 */
	private String          countPage;				//页数
	private String          nowPage;					//当前页
	private String          cityCode;
	private String          propertyID;
	private String          chaincode;
	private String          chainname;
	private String          splID;
	private String          porname;
	private String          splName;
	private String          name;						//名字
	private String          hotelEnglishName;
	private String          address;						//地址
	private String          floor;
	private String          tel;
	private String          fax;
	private String          postcode;
	private String          map;
	/**
	 * Coordinates are kept as text, so their precision and format are whatever the setter
	 * received.
	 */
	private String          latitude;
	private String          longitude;
	private String          region;
	private String          trafficInfo;
	private String          opendate;
	private String          fitment;
	private String          roomQuantity;
	private String          quotaPerDays;
	private String          additions;
	private String          sights;
	private String          rank;						//酒店级别
	private String          kind;
	private String          guarantee;
	private String          policy;
	private String          promotion;
	private String          fuarantee;
	private String          currency;
	private String          basicInfo;
	private String          vendorcode;
	private String          hotel_yhpl;
	private String          hotel_main;
	/**
	 * The rate is text: compared as strings, "100" sorts before "99", so any ordering or
	 * arithmetic needs parsing first.
	 */
	private String          minRateAmount;			//最低房价
	private String          hotelException;
	/**
	 * The request and response payloads are opaque strings that nothing in this class reads.
	 */
	private String          reqXML;
	private String          respXML;
	private String          resultCode;
	private String          positionOfRemark;
	/**
	 * Holds the array passed to setImages, not a copy.
	 */
	private String[] 		images;
	
	
	
	/**
	 * Returns the stored list itself, so adding or removing items through the result changes this
	 * hotel's rooms.
	 */
	public List<RoomDetail> getRoomdetaillist() {
		return roomdetaillist;
	}
	/**
	 * Stores the caller's list by reference; later changes the caller makes to that list show up
	 * here. A null list is accepted.
	 */
	public void setRoomdetaillist(List<RoomDetail> roomdetaillist) {
		this.roomdetaillist = roomdetaillist;
	}
	public String getNowPage() {
		return nowPage;
	}
	public void setNowPage(String nowPage) {
		this.nowPage = nowPage;
	}
	/**
	 * Returns the raw text, which is null until set.
	 */
	public String getCountPage() {
		return countPage;
	}
	public void setCountPage(String countPage) {
		this.countPage = countPage;
	}
	public String getMinRateAmount() {
		return minRateAmount;
	}
	public void setMinRateAmount(String minRateAmount) {
		this.minRateAmount = minRateAmount;
	}
	/**
	 * Declared between methods but an ordinary instance field; for Java serialization it takes
	 * part in the same way as the fields above. The list implementation and each RoomDetail must
	 * be serializable, or writeObject throws NotSerializableException.
	 */
	private List<RoomDetail>roomdetaillist;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAdditions() {
		return additions;
	}
	public void setAdditions(String additions) {
		this.additions = additions;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBasicInfo() {
		return basicInfo;
	}
	public void setBasicInfo(String basicInfo) {
		this.basicInfo = basicInfo;
	}
	public String getChaincode() {
		return chaincode;
	}
	public void setChaincode(String chaincode) {
		this.chaincode = chaincode;
	}
	public String getChainname() {
		return chainname;
	}
	public void setChainname(String chainname) {
		this.chainname = chainname;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getFitment() {
		return fitment;
	}
	public void setFitment(String fitment) {
		this.fitment = fitment;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	/**
	 * Independent of guarantee: the two fields are set and read separately, and neither is derived
	 * from the other.
	 */
	public String getFuarantee() {
		return fuarantee;
	}
	public void setFuarantee(String fuarantee) {
		this.fuarantee = fuarantee;
	}
	public String getGuarantee() {
		return guarantee;
	}
	public void setGuarantee(String guarantee) {
		this.guarantee = guarantee;
	}
	public String getHotelEnglishName() {
		return hotelEnglishName;
	}
	public void setHotelEnglishName(String hotelEnglishName) {
		this.hotelEnglishName = hotelEnglishName;
	}
	public String getHotelException() {
		return hotelException;
	}
	public void setHotelException(String hotelException) {
		this.hotelException = hotelException;
	}
	public String getHotel_main() {
		return hotel_main;
	}
	public void setHotel_main(String hotel_main) {
		this.hotel_main = hotel_main;
	}
	public String getHotel_yhpl() {
		return hotel_yhpl;
	}
	public void setHotel_yhpl(String hotel_yhpl) {
		this.hotel_yhpl = hotel_yhpl;
	}
	/**
	 * Returns the internal array, so writing to an element changes this hotel's images.
	 */
	public String[] getImages() {
		return images;
	}
	/**
	 * Keeps the given array reference; the caller should not reuse that array for other data.
	 */
	public void setImages(String[] images) {
		this.images = images;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getMap() {
		return map;
	}
	public void setMap(String map) {
		this.map = map;
	}
	public String getOpendate() {
		return opendate;
	}
	public void setOpendate(String opendate) {
		this.opendate = opendate;
	}
	public String getPolicy() {
		return policy;
	}
	public void setPolicy(String policy) {
		this.policy = policy;
	}
	public String getPorname() {
		return porname;
	}
	public void setPorname(String porname) {
		this.porname = porname;
	}
	public String getPositionOfRemark() {
		return positionOfRemark;
	}
	public void setPositionOfRemark(String positionOfRemark) {
		this.positionOfRemark = positionOfRemark;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getPromotion() {
		return promotion;
	}
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}
	public String getPropertyID() {
		return propertyID;
	}
	public void setPropertyID(String propertyID) {
		this.propertyID = propertyID;
	}
	public String getQuotaPerDays() {
		return quotaPerDays;
	}
	public void setQuotaPerDays(String quotaPerDays) {
		this.quotaPerDays = quotaPerDays;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getReqXML() {
		return reqXML;
	}
	public void setReqXML(String reqXML) {
		this.reqXML = reqXML;
	}
	public String getRespXML() {
		return respXML;
	}
	public void setRespXML(String respXML) {
		this.respXML = respXML;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getRoomQuantity() {
		return roomQuantity;
	}
	public void setRoomQuantity(String roomQuantity) {
		this.roomQuantity = roomQuantity;
	}
	public String getSights() {
		return sights;
	}
	public void setSights(String sights) {
		this.sights = sights;
	}
	public String getSplID() {
		return splID;
	}
	public void setSplID(String splID) {
		this.splID = splID;
	}
	public String getSplName() {
		return splName;
	}
	public void setSplName(String splName) {
		this.splName = splName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTrafficInfo() {
		return trafficInfo;
	}
	public void setTrafficInfo(String trafficInfo) {
		this.trafficInfo = trafficInfo;
	}
	public String getVendorcode() {
		return vendorcode;
	}
	public void setVendorcode(String vendorcode) {
		this.vendorcode = vendorcode;
	}
	
}
