/*
 * Abstract base for requests carrying a website code, interface version and response data type,
 * defaulting to "4", "1" and "2"; each subclass renders itself through toXML.
 */
package cn.fenritor.android.framework.core.commons;

public abstract class Request  {
	/**
	 * 网站编码
	 */
	protected String websiteCode = "4";
	/**
	 * 接口版本 
	 */
	protected String version = "1";
	/**
	 * 返回数据类型
	 */
	private String responseDataType = "2";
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
	public abstract String toXML();
	
}
