/*
 * Holds one saved frequent flyer's personal, document and contact data; every field is a String,
 * so numbers and dates arrive as text and any key missing from the reply stays null.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 * 常旅客（frequentFlyerSearch 返回的 frequentFlyerInfo 元素），Gson 按字段名解析。
 */
public class FrequentFlyerInfo implements Serializable {

	/**
	 * Fixed serialization id, so instances passed between screens stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 常旅客ID */
	private String id;

	/** 乘机人姓名 */
	private String assengerName;

	/** 证件类型 */
	private String documentType;

	/** 证件号 */
	private String identificationNumbers;

	/** 护照号 */
	private String passportNumber;

	/** 护照有效期 */
	private String passportValid;

	/** 手机号 */
	private String phone;

	/** 联系电话 */
	private String homePhone;

	/** 会员卡号 */
	private String memberNumber;

	/** 公司名称 */
	private String compName;

	/** 部门名称 */
	private String deptName;

	/** 职务 */
	private String post;

	/** 地址 */
	private String address;

	/** 性别 */
	private String gender;

	/** 国籍 */
	private String nationality;

	/** 出生日期 */
	private String dateOfBirth;

	/**
	 * The same 常旅客ID that the modify request carries in its id field.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Gson matches fields by name, so renaming a field such as assengerName silently stops it from
	 * being filled.
	 */
	public String getAssengerName() {
		return assengerName;
	}

	public void setAssengerName(String assengerName) {
		this.assengerName = assengerName;
	}

	/**
	 * A type code kept as text; it is not checked against identificationNumbers.
	 */
	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getIdentificationNumbers() {
		return identificationNumbers;
	}

	public void setIdentificationNumbers(String identificationNumbers) {
		this.identificationNumbers = identificationNumbers;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	/**
	 * Kept as text; parse it before comparing it with a date.
	 */
	public String getPassportValid() {
		return passportValid;
	}

	public void setPassportValid(String passportValid) {
		this.passportValid = passportValid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * A second number kept apart from phone; either may be null on its own.
	 */
	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getNationality() {
		return nationality;
	}

	public void setNationality(String nationality) {
		this.nationality = nationality;
	}

	/**
	 * Kept as text in whatever format the service sends.
	 */
	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
}
