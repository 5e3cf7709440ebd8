/*
 * Holds one special-offer hotel row for a list screen, with every value, star level and price
 * included, kept as the text the parser found. No serialVersionUID is declared, so Java derives
 * one from the class shape, and any added or removed member changes it.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 * 特价酒店列表项，由 PraseXML.getSpecialHotel 从 speciaHotel 节点填充。
 * hotelPicture 是服务器上的相对路径，显示时在前面加 NAMESPACE。
 */
public class SpecialHotel implements Serializable {

	private String address;// 地址
	private String code;// 酒店编号
	private String hotelLevel;// 星级 1-5
	private String hotelName;// 酒店名称
	private String hotelPrice;// 价格
	private String hotelPicture;// 图片路径
	/**
	 * A total record count, not a page count, so the number of pages is found by rounding up: 25
	 * records at 10 per page give 3 pages.
	 */
	private String countPage;// 总记录数，列表按每页10条翻页

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getHotelPrice() {
		return hotelPrice;
	}

	public void setHotelPrice(String hotelPrice) {
		this.hotelPrice = hotelPrice;
	}

	public String getHotelPicture() {
		return hotelPicture;
	}

	/**
	 * Only the relative path is stored and the full address is built at display time, so this
	 * value must not already carry the prefix.
	 */
	public void setHotelPicture(String hotelPicture) {
		this.hotelPicture = hotelPicture;
	}

	public String getCountPage() {
		return countPage;
	}

	public void setCountPage(String countPage) {
		this.countPage = countPage;
	}

}
