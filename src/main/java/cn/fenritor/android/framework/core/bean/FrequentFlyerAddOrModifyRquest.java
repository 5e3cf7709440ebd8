/*
 * Carries one frequent flyer to add or modify and writes itself as XML.
 */
package cn.fenritor.android.framework.core.bean;

import com.thoughtworks.xstream.XStream;

/**
 * 常旅客新增/修改请求（frequentFlyerAddOrModify）。与 NewPassenger 一样由 XStream 写出，
 * 根节点 request，非空字段按字段名成为子元素。
 */
public class FrequentFlyerAddOrModifyRquest {

	/** 常旅客ID，修改时填写，新增时不填 */
	private String id;

	/** 会员ID */
	private String memberId;

	/** 乘机人姓名 */
	private String assengerName;

	/** 证件类型 */
	private String documentType;

	/** 证件号 */
	private String identificationNumbers;

	/** 手机号 */
	private String phone;

	/** 网站识别码 */
	private String websiteCode = "4";

	/** 版本号 */
	private String version = "1";

	/** 接口返回结果类型 */
	private String responseDataType = "2";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getAssengerName() {
		return assengerName;
	}

	public void setAssengerName(String assengerName) {
		this.assengerName = assengerName;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * websiteCode, version and responseDataType start non-null and have no setters, so they appear
	 * in every request.
	 */
	public String toXML() {
		// A fresh XStream per call; the alias replaces the fully qualified class name that XStream
		// would otherwise use as the root element.
		XStream stream = new XStream();
		stream.alias("request", FrequentFlyerAddOrModifyRquest.class);
		return stream.toXML(this);
	}
}
