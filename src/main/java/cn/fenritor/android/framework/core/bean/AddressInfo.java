/*
 * Holds one saved mailing address as plain values; the setters store what they are given and check
 * nothing.
 */
package cn.fenritor.android.framework.core.bean;

/**
 * 行程单邮寄地址（addressInfo.db 的 addr 表）。addressInfo 为省市区加详细地址的完整地址。
 */
public class AddressInfo {
	private int id;// addr._id
	private String name;// 收件人
	private String postalcode;
	private String address;// 详细地址
	private String province;
	private String city;
	private String area;
	/**
	 * Stored separately from province, city, area and address; changing those fields does not
	 * rebuild it, so callers must set it again.
	 */
	private String addressInfo;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPostalcode() {
		return postalcode;
	}
	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAddressInfo() {
		return addressInfo;
	}
	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}
}
