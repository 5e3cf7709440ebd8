/*
 * An immutable pair with no setters; both strings are fixed by the constructor and may be null.
 */
package cn.fenritor.android.framework.core.newhotel.response;

/**
 * 选项：key 是提交的编码，value 是显示的名称（银行、卡类型、证件类型）。
 */
public class Item {

	private String key;
	private String value;

	public Item(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
