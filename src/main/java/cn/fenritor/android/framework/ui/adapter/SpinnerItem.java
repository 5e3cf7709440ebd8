/*
 * One choice of a drop-down: an ID sent with the form and a Value shown to the user, which
 * toString returns for adapters that display items as text.
 */
package cn.fenritor.android.framework.ui.adapter;

/**
 * 下拉框（Spinner）的一项：ID 为提交用的编码，Value 为显示的文字。
 */
public class SpinnerItem {
	private String ID;
	private String Value;

	public SpinnerItem(String id, String value) {
		ID = id;
		Value = value;
	}

	/** 以序号作编码 */
	public SpinnerItem(int id, String value) {
		this(String.valueOf(id), value);
	}

	public String GetID() {
		return ID;
	}

	public String GetValue() {
		return Value;
	}

	/** ArrayAdapter 用 toString 显示 */
	@Override
	public String toString() {
		return Value;
	}
}
