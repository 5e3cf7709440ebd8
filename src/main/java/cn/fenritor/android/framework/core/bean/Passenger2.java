/*
 * Holds one passenger's data as plain fields with a getter and setter each, laid out so XStream
 * can map it to and from a passenger element. Amounts are doubles and everything else is a String.
 * Nothing is validated or derived, and no field depends on another.
 */
package cn.fenritor.android.framework.core.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * When XStream processes this annotation, the class is read and written as a passenger element
 * instead of under its full class name; if the annotation is never processed, the alias has no
 * effect.
 */
@XStreamAlias("passenger")
public class Passenger2 {
	private String name;
	private String certificateType;
	private String certificateNumber;
	private String passengerType;
	private String insuranceDeal;
	/**
	 * The money fields are primitive doubles, so one that was never set or mapped reads as 0.0
	 * rather than null, and a caller cannot tell an absent amount from a zero one.
	 */
	private double price;
	private double airTax;
	private double tax;
	private String zjyxq;
	private String sex;
	private double yhje;
	/**
	 * price1, airTax1 and tax1 sit beside price, airTax and tax, but nothing here links the two
	 * sets; setting one leaves its partner unchanged.
	 */
	private double price1;
	private double airTax1;
	private double tax1;
	private String country;
	private String csrq;
	public double getYhje() {
		return yhje;
	}
	public void setYhje(double yhje) {
		this.yhje = yhje;
	}
	/**
	 * Reads yhje1, which is declared below these accessors; Java lets a method use a field
	 * declared later in the class.
	 */
	public double getYhje1() {
		return yhje1;
	}
	public void setYhje1(double yhje1) {
		this.yhje1 = yhje1;
	}
	private double yhje1;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCertificateType() {
		return certificateType;
	}
	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}
	public String getCertificateNumber() {
		return certificateNumber;
	}
	public void setCertificateNumber(String certificateNumber) {
		this.certificateNumber = certificateNumber;
	}
	public String getPassengerType() {
		return passengerType;
	}
	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}
	public String getInsuranceDeal() {
		return insuranceDeal;
	}
	public void setInsuranceDeal(String insuranceDeal) {
		this.insuranceDeal = insuranceDeal;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getAirTax() {
		return airTax;
	}
	public void setAirTax(double airTax) {
		this.airTax = airTax;
	}
	public double getTax() {
		return tax;
	}
	public void setTax(double tax) {
		this.tax = tax;
	}
	public double getPrice1() {
		return price1;
	}
	public void setPrice1(double price1) {
		this.price1 = price1;
	}
	public double getAirTax1() {
		return airTax1;
	}
	public void setAirTax1(double airTax1) {
		this.airTax1 = airTax1;
	}
	public double getTax1() {
		return tax1;
	}
	public void setTax1(double tax1) {
		this.tax1 = tax1;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getZjyxq() {
		return zjyxq;
	}
	public void setZjyxq(String zjyxq) {
		this.zjyxq = zjyxq;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCsrq() {
		return csrq;
	}
	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}
}
