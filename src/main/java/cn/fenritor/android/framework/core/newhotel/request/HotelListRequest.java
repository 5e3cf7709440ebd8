/*
 * Carries a hotel list search and turns it into XML with XStream, one element per field named
 * exactly like the capitalised field names. Callers fill it through setters and then call toXML().
 * The object keeps no other state.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 查询酒店列表请求实体（hotelList 接口）。
 * Page、Count、Min、Range 是基本类型，未设置时也会以 0 写入 XML；其余字段为 null 时不写。
 */
public class HotelListRequest extends Request {

	private int Page;// 当前页，从1开始
	private int Count;// 每页条数
	private String City;// 城市编码
	private String Star;// 星级
	/**
	 * Min is an int while Max is text, so a lower price is always sent, but an upper price is
	 * omitted while Max stays null.
	 */
	private int Min;// 最低价
	private String Max;// 最高价
	private String HotelBrand;// 品牌id
	private String Type;// 位置类型 0:商圈 1:行政区 2:地图周边 4:POI周边
	private String LocationName;// 位置名称
	private String HotelName;// 酒店名称
	private String SearchType;// 搜索类型 2:特价
	private String Longitude;// 经度
	private String Latitude;// 纬度
	/**
	 * A double, so XStream writes it with a decimal part; for example, 3 goes out as 3.0.
	 */
	private double Range;// 周边半径（公里）
	private String Order;// 排序
	private String Location;// 位置

	public int getPage() {
		return Page;
	}

	public void setPage(int page) {
		Page = page;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getStar() {
		return Star;
	}

	public void setStar(String star) {
		Star = star;
	}

	public int getMin() {
		return Min;
	}

	public void setMin(int min) {
		Min = min;
	}

	public String getMax() {
		return Max;
	}

	public void setMax(String max) {
		Max = max;
	}

	public String getHotelBrand() {
		return HotelBrand;
	}

	public void setHotelBrand(String hotelBrand) {
		HotelBrand = hotelBrand;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public String getSearchType() {
		return SearchType;
	}

	public void setSearchType(String searchType) {
		SearchType = searchType;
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

	public double getRange() {
		return Range;
	}

	public void setRange(double range) {
		Range = range;
	}

	public String getOrder() {
		return Order;
	}

	public void setOrder(String order) {
		Order = order;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	@Override
	public String toXML() {
		// 根元素是 <Request>，继承的 Version、ResponseDataType、WebsiteCode 一并写出。
		XStream xstream = new XStream();
		// Without this alias XStream would name the root element after the fully qualified class
		// name.
		xstream.alias("Request", HotelListRequest.class);
		// A new XStream is built on each call, so no serializer state is shared between requests.
		String xml = xstream.toXML(this);
		return xml;
	}

}
