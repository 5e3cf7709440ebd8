/*
 * Holds one configuration entry read from the server, with every value kept as raw text.
 */
package cn.fenritor.android.framework.core.bean;

/**
 * 模块配置参数（getWebParams 的 webParams 节点）：code 为参数编号，value1 为逗号分隔的编码，
 * value3 为对应的名称。
 */
public class WebParams {
	private String code;
	private String value1;
	private String value2;
	private String value3;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getValue1() {
		return value1;
	}
	/**
	 * Kept comma-separated, and callers split it themselves, so "a,b" becomes two codes.
	 */
	public void setValue1(String value1) {
		this.value1 = value1;
	}
	public void setValue2(String value2) {
		this.value2 = value2;
	}
	public String getValue3() {
		return value3;
	}
	public void setValue3(String value3) {
		this.value3 = value3;
	}
}
