/*
 * Login request payload: a plain bean whose fields XStream writes as child elements of a root
 * element named request.
 */
package cn.fenritor.android.framework.core.commons;

import com.thoughtworks.xstream.XStream;

/**
 * 会员登录请求（B2CMemberWebService/login），XStream生成&lt;request&gt;报文
 */
public class MenberLoginRequest extends Request {
	/**
	 * 用户名
	 */
	private String username;
	/**
	 * 会员编号
	 */
	private String memberNumber;
	/**
	 * 手机号
	 */
	private String phone;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 密码
	 */
	private String password;

	@Override
	public String toXML() {
		// A new XStream is built on every call. The alias replaces the default root name, the
		// fully qualified class name, with "request". Each field becomes an element named after
		// it, such as <username>, and XStream leaves out null fields.
		XStream xstream = new XStream();
		xstream.alias("request", MenberLoginRequest.class);
		return xstream.toXML(this);
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
