/*
 * Process-wide search state for the hotel screens: public static fields hold the current city,
 * dates, filters, sort, paging, coordinates, the map request, the chosen room plan and the last
 * hotel list result, so every reader sees the last write from anywhere. Static getters and setters
 * are alternate paths to the same fields. Toclean resets most of them to starting values between
 * searches.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import cn.fenritor.android.framework.core.newhotel.request.HotelListRequest;

public class NewHotelSearchConditions {

	/**
	 * Unlike the other fields, this one is private and reachable only through getHotelListResponse
	 * and setHotelListResponse; Toclean sets it back to null.
	 */
	private static HotelListResponse hotelListResponse;
	
	/**
	 * The setter stores the request object by reference, so later changes to that object are seen
	 * through this field.
	 */
	public static HotelListRequest mapRequest;//地图搜索条件信息
	public static HotelRoomPlan hotelRoomPlan;//酒店房型信息
	
	public static String Longitude; //经度
	public static String Latitude; //纬度
	
	public static String citycode; //城市编码
	public static String cityname; //城市名称
	public static String Address; //地址
	public static String datein; //入住日期
	public static String dateout; //离店日期
	public static String districts; // 商圈ID
	public static String admin; // 行政区ID	
	public static String brand; // 品牌ID
	public static String price; //价格
	public static String star; //星级
	public static String hotelname; //酒店名称
	public static String orderby; //排序
	public static String keyword; //关键字
	public static String type; //类型 
	/**
	 * Before any Toclean call this is 0 by the int default; Toclean sets it to 1, so paging after
	 * a reset starts at 1.
	 */
	public static int currentpage; //分页当前页
	
	public static String starprice;// 金额范围，单位为元
	
	public static String searchType; //搜索类型
	public static String getSearchType() {
		return searchType;
	}
	public static void setSearchType(String searchType) {
		// The class-qualified assignment is required because the parameter shadows the static
		// field; the coordinate and address setters below assign directly since their parameter
		// names differ in case.
		NewHotelSearchConditions.searchType = searchType;
	}

	public static String getStarprice() {
		return starprice;
	}
	public static void setStarprice(String starprice) {
		NewHotelSearchConditions.starprice = starprice;
	}
	public static String getKeyword() {
		return keyword;
	}
	public static void setKeyword(String keyword) {
		NewHotelSearchConditions.keyword = keyword;
	}
	public static int getCurrentpage() {
		return currentpage;
	}
	public static void setCurrentpage(int currentpage) {
		NewHotelSearchConditions.currentpage = currentpage;
	}
	public static String getOrderby() {
		return orderby;
	}
	public static void setOrderby(String orderby) {
		NewHotelSearchConditions.orderby = orderby;
	}
	public static String getCityname() {
		return cityname;
	}
	public static void setCityname(String cityname) {
		NewHotelSearchConditions.cityname = cityname;
	}
	public static String getCitycode() {
		return citycode;
	}
	public static void setCitycode(String citycode) {
		NewHotelSearchConditions.citycode = citycode;
	}
	public static String getDatein() {
		return datein;
	}
	public static void setDatein(String datein) {
		NewHotelSearchConditions.datein = datein;
	}
	public static String getDateout() {
		return dateout;
	}
	public static void setDateout(String dateout) {
		NewHotelSearchConditions.dateout = dateout;
	}
	public static String getDistricts() {
		return districts;
	}
	public static void setDistricts(String districts) {
		NewHotelSearchConditions.districts = districts;
	}
	public static String getAdmin() {
		return admin;
	}
	public static void setAdmin(String admin) {
		NewHotelSearchConditions.admin = admin;
	}
	public static String getBrand() {
		return brand;
	}
	public static void setBrand(String brand) {
		NewHotelSearchConditions.brand = brand;
	}
	public static String getPrice() {
		return price;
	}
	public static void setPrice(String price) {
		NewHotelSearchConditions.price = price;
	}
	public static String getStar() {
		return star;
	}
	public static void setStar(String star) {
		NewHotelSearchConditions.star = star;
	}
	public static String getHotelname() {
		return hotelname;
	}
	public static void setHotelname(String hotelname) {
		NewHotelSearchConditions.hotelname = hotelname;
	}
	public static String getType() {
		return type;
	}
	public static void setType(String type) {
		NewHotelSearchConditions.type = type;
	}
	
	
	
	
	public static String getLongitude() {
		return Longitude;
	}
	
	
	public static void setLongitude(String longitude) {
		Longitude = longitude;
	}
	
	
	public static String getLatitude() {
		return Latitude;
	}
	
	
	public static void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public static HotelRoomPlan getHotelRoomPlan() {
		return hotelRoomPlan;
	}

	public static void setHotelRoomPlan(HotelRoomPlan hotelRoomPlan) {
		NewHotelSearchConditions.hotelRoomPlan = hotelRoomPlan;
	}
	public static HotelListRequest getMapRequest() {
		return mapRequest;
	}
	public static void setMapRequest(HotelListRequest mapRequest) {
		NewHotelSearchConditions.mapRequest = mapRequest;
	}
	public static String getAddress() {
		return Address;
	}
	public static void setAddress(String address) {
		Address = address;
	}
	public static HotelListResponse getHotelListResponse() {
		return hotelListResponse;
	}
	public static void setHotelListResponse(HotelListResponse hotelListResponse) {
		NewHotelSearchConditions.hotelListResponse = hotelListResponse;
	}
	/**
	 * String filters become empty strings, the cached list result becomes null, currentpage
	 * becomes 1 and orderby becomes "4". mapRequest, hotelRoomPlan and Address are not touched, so
	 * they keep their previous values across a reset. Before the first call the strings are null,
	 * so readers must treat both null and "" as unset.
	 */
	public static void Toclean() {
		hotelListResponse=null;
		cityname="";
		citycode="";
		datein="";
		dateout="";
		districts="";
		admin="";
		brand="";
		price="";
		star="";
		hotelname="";
		// The default sort is the fixed string "4", not empty like the other filters.
		orderby="4";
		searchType="";
		currentpage=1;
		keyword="";
		starprice="";
		type="";
		Longitude="";
		Latitude="";
		
		
		
	}
	
	
}
