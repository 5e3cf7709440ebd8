/*
 * Holds one passenger's identity, document, contact and ticket data as plain Strings; serializable
 * so it can be passed between screens.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 * 乘客（常用乘机人、入住人、火车票乘客）。证件类型 certType 如 NI 身份证、PP 护照、ID 其他；
 * 火车票用 ticketType（1 成人、2 儿童、3 残军）。本地表 passenger(id, name, zjlx, zjhm)。
 */
public class Passenger implements Serializable {
	/**
	 * Fixed serialization id, so passengers passed between screens stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String passengerId;
	private String memberId;
	private String passengerName;
	private String certType;// 证件类型
	private String certNumber;// 证件号
	private String passport;
	private String passportNumber;
	private String passportValidDate;
	private String mobilePhone;
	private String lxdh;// 联系电话
	private String memberCardNum;
	private String jobs;
	private String companyName;
	private String departmentName;
	private String address;
	private String gender;
	private String nationality;
	private String birthdate;
	private String bankName;
	private String bankAccount;
	private String ticketType;// 票种

	/**
	 * passengerId identifies the passenger, and memberId the member account it belongs to.
	 */
	public String getPassengerId() {
		return passengerId;
	}
	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getPassengerName() {
		return passengerName;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	public String getCertType() {
		return certType;
	}
	/**
	 * No setter validates certType against certNumber, so an NI type holding a passport number is
	 * accepted.
	 */
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public String getCertNumber() {
		return certNumber;
	}
	public void setCertNumber(String certNumber) {
		this.certNumber = certNumber;
	}
	/**
	 * passport and passportNumber are separate fields, and setting one leaves the other unchanged.
	 */
	public void setPassport(String passport) {
		this.passport = passport;
	}
	public String getPassportNumber() {
		return passportNumber;
	}
	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}
	public void setPassportValidDate(String passportValidDate) {
		this.passportValidDate = passportValidDate;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	/**
	 * Kept apart from mobilePhone; each may be set without the other.
	 */
	public String getLxdh() {
		return lxdh;
	}
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	public String getMemberCardNum() {
		return memberCardNum;
	}
	public void setMemberCardNum(String memberCardNum) {
		this.memberCardNum = memberCardNum;
	}
	public void setJobs(String jobs) {
		this.jobs = jobs;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	public String getBirthdate() {
		return birthdate;
	}
	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	/**
	 * Null unless set, as for non-train passengers.
	 */
	public String getTicketType() {
		return ticketType;
	}
	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}
}
