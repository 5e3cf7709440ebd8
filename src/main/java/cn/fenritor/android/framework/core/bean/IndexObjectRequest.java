/*
 * Carries the login flag and credentials for the startup request and writes them as XML.
 */
package cn.fenritor.android.framework.core.bean;

import com.thoughtworks.xstream.XStream;

/**
 * 启动时自动登录并取授权功能的请求（B2CMemberWebService.findAuthorizesProject）。
 * 根节点为 request，每个非空字段成为同名子节点。
 */
public class IndexObjectRequest {
	private String loginFlag;// 是否登录，"1" 为登录
	private String username;
	private String password;

	public void setLoginFlag(String loginFlag) {
		this.loginFlag = loginFlag;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	public String toXML() {
		XStream xstream = new XStream();
		// The alias makes the root element request instead of the fully qualified class name.
		xstream.alias("request", IndexObjectRequest.class);
		return xstream.toXML(this);
	}
}
