/*
 * Parameters for a passenger query that can serialize themselves to XML. Four fields start with
 * preset values and the rest stay null until set. XStream writes each non-null field as a child
 * element named after the field, under a root element named request.
 */
package cn.fenritor.android.framework.core.bean;

import com.thoughtworks.xstream.XStream;

public class NewPassenger {
	/**
	 * Preset like websiteCode, version and responseDataType, so toXML always writes these four
	 * unless they are set to null.
	 */
	private String start="0";
	/**
	 * 每页显示的条数
	 */
	private String count;
	/**
	 * 证件号
	 */
	private String identificationNumbers;
	/**
	 * 用户id
	 */
	private String memberId;
	/**
	 * 常用乘机人
	 */
	private String passengerName;
	/**
	 * 手机号
	 */
	private String phone;
	/**
	 * 网站识别码
	 */
	private String websiteCode="4";
	/**
	 * 版本号
	 */
	private String version="1";
	/**
	 * 接口返回结果类型
	 */
	private String responseDataType="2";
	/**
	 * 页码
	 */
	private String page;
	/**
	 * Reflects over the current field values each time, so setters called before this take effect;
	 * XStream leaves null fields out of the output.
	 */
	public String toXML() {
		// A new XStream is built on every call, so no alias or setting carries over between calls;
		// the cost is that setup runs on each call.
		XStream stream = new XStream();
		// Without this alias, the root element would be the fully qualified class name instead of
		// request.
		stream.alias("request", NewPassenger.class);
		String string = stream.toXML(this);
		return string;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getIdentificationNumbers() {
		return identificationNumbers;
	}
	public void setIdentificationNumbers(String identificationNumbers) {
		this.identificationNumbers = identificationNumbers;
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
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getWebsiteCode() {
		return websiteCode;
	}
	public void setWebsiteCode(String websiteCode) {
		this.websiteCode = websiteCode;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getResponseDataType() {
		return responseDataType;
	}
	public void setResponseDataType(String responseDataType) {
		this.responseDataType = responseDataType;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	
}
