/*
 * Sends a single username to the duplicate-name check, serialized by XStream as a lowercase
 * request element.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import cn.fenritor.android.framework.core.commons.Request;
import com.thoughtworks.xstream.XStream;

/**
 * 用户名是否已注册的查询（B2CMemberWebService/repeatUsername）。会员接口的报文为小写的 request，
 * 所以继承 core.commons.Request（websiteCode、version、responseDataType），而非本包的 Request。
 */
public class repeatUsernameRequest extends Request {

	/** 用户名 */
	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toXML() {
		XStream stream = new XStream();
		// A null username is left out of the XML entirely.
		stream.alias("request", repeatUsernameRequest.class);
		return stream.toXML(this);
	}
}
