/*
 * Base for every request, supplying the Version, ResponseDataType and WebsiteCode defaults that
 * each subclass's XML carries alongside its own fields.
 */
package cn.fenritor.android.framework.core.newhotel.request;

/**
 * 
 * 
 *         请求基类
 */
public abstract class Request {

	// 版本信息
	protected String Version = "1";

	// 返回数据格式
	private String ResponseDataType = "2";
	// 分站编码
	protected String WebsiteCode = "4";

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getResponseDataType() {
		return ResponseDataType;
	}

	public void setResponseDataType(String responseDataType) {
		ResponseDataType = responseDataType;
	}

	public String getWebsiteCode() {
		return WebsiteCode;
	}

	public void setWebsiteCode(String websiteCode) {
		WebsiteCode = websiteCode;
	}

	/**
	 * Each subclass must return its complete XML, including these inherited fields.
	 */
	abstract public String toXML();
}
