/*
 * Holds the sign-up form values as plain strings and writes them, together with the inherited base
 * fields, with XStream under a lowercase request root. Nothing is validated or transformed here,
 * so each value reaches the XML exactly as set.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import cn.fenritor.android.framework.core.commons.Request;
import com.thoughtworks.xstream.XStream;

/**
 * 会员注册（B2CMemberWebService/registration）。报文同 repeatUsernameRequest：根节点 request，
 * 元素名即字段名。
 */
public class registrationRequest extends Request {

	/** 用户名 */
	private String username;

	/** 密码 */
	private String password;

	/** 姓名 */
	private String name;

	/** 手机号 */
	private String phone;

	/** 性别 M/F */
	private String sex;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	@Override
	public String toXML() {
		XStream stream = new XStream();
		// The root is aliased to lowercase request. Element names come straight from the lowercase
		// field names, so renaming a field changes the XML the service receives.
		stream.alias("request", registrationRequest.class);
		return stream.toXML(this);
	}
}
