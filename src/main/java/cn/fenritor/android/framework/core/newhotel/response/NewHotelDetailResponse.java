/*
 * Holds one hotel's detail: text fields for names, contact, address and coordinates, plus lists of
 * services, traffic entries and images. The nested Service type implements Serializable, so a
 * serialized detail carries its services along.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取酒店详情返回实体（hotelDetail 接口）。放在 Bundle 里传给详情页和地图页，所以列表元素也都可序列化。
 * 经纬度是文本，地图上用前需解析。
 */
public class NewHotelDetailResponse extends Response {

	private String HotelName;// 酒店名称
	private String Star;// 星级
	private String EnglishName;// 英文名
	private String Tel;// 电话
	private String Address;// 地址
	private String Info;// 简介
	private String Latitude;// 纬度
	private String Longitude;// 经度
	/**
	 * Lists are stored as handed in, and each getter returns the same list, so changes made
	 * through a getter show up in this object.
	 */
	private List<Service> Services;// 酒店服务
	private List<NewHotelTraffic> Traffics;// 交通
	private List<NewHotelImage> Images;// 图片

	/**
	 * 酒店服务（Services 数组元素）。
	 */
	public static class Service implements Serializable {

		/**
		 * Service holds only this name; any other keys in a service entry have no field to land
		 * in.
		 */
		private String Name;// 名称

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public String getStar() {
		return Star;
	}

	public void setStar(String star) {
		Star = star;
	}

	public String getEnglishName() {
		return EnglishName;
	}

	public void setEnglishName(String englishName) {
		EnglishName = englishName;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getInfo() {
		return Info;
	}

	public void setInfo(String info) {
		Info = info;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public List<Service> getServices() {
		return Services;
	}

	public void setServices(List<Service> services) {
		Services = services;
	}

	public List<NewHotelTraffic> getTraffics() {
		return Traffics;
	}

	public void setTraffics(List<NewHotelTraffic> traffics) {
		Traffics = traffics;
	}

	public List<NewHotelImage> getImages() {
		return Images;
	}

	public void setImages(List<NewHotelImage> images) {
		Images = images;
	}

}
