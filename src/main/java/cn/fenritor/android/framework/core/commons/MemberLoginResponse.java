/*
 * Holds a member's login result as a plain bean extending Response. Each attribute is a private
 * String field with a getter and a setter that store and return the value unchanged, with no
 * validation or defaults, so every field stays null until it is set.
 */
package cn.fenritor.android.framework.core.commons;

public class MemberLoginResponse extends Response {
	/**
	 * No field is final, so one instance can be filled or refilled field by field through the
	 * setters.
	 */
	private String password;
	private String memberId;
	private String registrationName;
	private String memberType;
	private String name;
	private String abbreviation;
	private String memberLevels;
	private String gender;
	private String phone;
	/**
	 * Point values are Strings like every other field, so any arithmetic or comparison needs the
	 * caller to parse them and to handle null or non-numeric text.
	 */
	private String earnPoints;
	private String availablePoints;
	/**
	 * memberNumber and memberId are stored independently, and nothing here derives one from the
	 * other.
	 */
	private String memberNumber;
	private String memberSource;
	private String areOpen;
	private String totalSpendPoints;
	private String documentType;
	private String identificationNumbers;
	private String yckje;
	private String email;
	
	
	public String getPassword() {
		return password;
	}

	/**
	 * Each setter just replaces the stored reference and accepts null or empty text.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getRegistrationName() {
		return registrationName;
	}

	public void setRegistrationName(String registrationName) {
		this.registrationName = registrationName;
	}

	public String getMemberType() {
		return memberType;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getMemberLevels() {
		return memberLevels;
	}

	public void setMemberLevels(String memberLevels) {
		this.memberLevels = memberLevels;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEarnPoints() {
		return earnPoints;
	}

	public void setEarnPoints(String earnPoints) {
		this.earnPoints = earnPoints;
	}

	public String getAvailablePoints() {
		return availablePoints;
	}

	public void setAvailablePoints(String availablePoints) {
		this.availablePoints = availablePoints;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getMemberSource() {
		return memberSource;
	}

	public void setMemberSource(String memberSource) {
		this.memberSource = memberSource;
	}

	public String getAreOpen() {
		return areOpen;
	}

	public void setAreOpen(String areOpen) {
		this.areOpen = areOpen;
	}

	public String getTotalSpendPoints() {
		return totalSpendPoints;
	}

	public void setTotalSpendPoints(String totalSpendPoints) {
		this.totalSpendPoints = totalSpendPoints;
	}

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

	public String getYckje() {
		return yckje;
	}

	public void setYckje(String yckje) {
		this.yckje = yckje;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	
	
}
