/*
 * Carries phone, username, website code, response data type and a zcly value, and turns itself
 * into XML with XStream so a caller can send it as a request body.
 */
package cn.fenritor.android.framework.ui.activity.train;

import com.thoughtworks.xstream.XStream;

public class CheckMemberAndLoginOrRegRequest extends TrainRequest{

	String	phone				;
	String	username			;
	String	websiteCode			;
	String	responseDataType	;
	@Override
	public String toXML() {
		// A new XStream is built on every call. Aliasing the class to "request" makes the root
		// element request rather than the full class name. XStream reads fields by reflection, so
		// zcly goes out with its default unless a setter changed it.
		XStream xstream = new XStream();
		xstream.alias("request", CheckMemberAndLoginOrRegRequest.class);
		String xml = xstream.toXML(CheckMemberAndLoginOrRegRequest.this);
		return xml;
	}
//	渠道值
	private String zcly = "1008605";
	public String getZcly() {
		return zcly;
	}
	public void setZcly(String zcly) {
		this.zcly = zcly;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getWebsiteCode() {
		return websiteCode;
	}
	public void setWebsiteCode(String websiteCode) {
		this.websiteCode = websiteCode;
	}
	public String getResponseDataType() {
		return responseDataType;
	}
	public void setResponseDataType(String responseDataType) {
		this.responseDataType = responseDataType;
	}
	
	
}
