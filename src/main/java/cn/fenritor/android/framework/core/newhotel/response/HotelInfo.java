/*
 * One hotel summary row, stored exactly as set and mostly as text; LowPrice is the only numeric
 * field. It implements Serializable so a whole object can be placed in a Bundle and read back on
 * another screen. That requires every field added later to be serializable too.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 酒店列表项（Res.Hotels 数组元素），Gson 或 PraseData.getHotelListData 填充；
 * 放在 Bundle 里在列表、地图、房型和预订页面之间传递。
 */
public class HotelInfo implements Serializable {

	private String HotelId;// 酒店id
	private String HotelName;// 酒店名称
	/**
	 * Being a primitive float, this field can never be null; a missing value simply leaves it at
	 * 0.
	 */
	private float LowPrice;// 最低价，0 表示无价格
	private String Star;// 星级
	private String StarName;// 星级名称
	private String Info;// 简介
	private String LastBookTime;// 最晚预订时间
	/**
	 * Coordinates and distance are kept as strings. Any map or sorting use must parse them first,
	 * and a null or malformed value fails at that point, not here.
	 */
	private String Longitude;// 经度
	private String Latitude;// 纬度
	private String Address;// 地址
	private String Gngj;// 国内、国际
	private String Img;// 图片地址
	private String District;// 商圈
	private String Distance;// 距离（公里）

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public float getLowPrice() {
		return LowPrice;
	}

	public void setLowPrice(float lowPrice) {
		LowPrice = lowPrice;
	}

	public String getStar() {
		return Star;
	}

	public void setStar(String star) {
		Star = star;
	}

	public String getStarName() {
		return StarName;
	}

	public void setStarName(String starName) {
		StarName = starName;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public String getLastBookTime() {
		return LastBookTime;
	}

	public void setLastBookTime(String lastBookTime) {
		LastBookTime = lastBookTime;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getGngj() {
		return Gngj;
	}

	public void setGngj(String gngj) {
		Gngj = gngj;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

}
