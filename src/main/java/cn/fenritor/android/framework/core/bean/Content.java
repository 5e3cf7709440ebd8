/*
 * Holds one lettered list entry, keyed either by a text code or by a numeric id.
 */
package cn.fenritor.android.framework.core.bean;

/**
 * 带索引字母的列表项（城市、银行）：letter 为分组标题或首字母，name 为名称，
 * code 为编码（城市三字码、银行编号），id 为酒店城市的数字编号。
 */
public class Content {
	private String letter;
	private String name;
	private String code;
	private int id;

	/**
	 * Leaves id at 0; use this form for entries keyed by a text code.
	 */
	public Content(String letter, String name, String code) {
		this.letter = letter;
		this.name = name;
		this.code = code;
	}

	/**
	 * Leaves code null; use this form for entries keyed by a numeric id.
	 */
	public Content(String letter, String name, int id) {
		this.letter = letter;
		this.name = name;
		this.id = id;
	}

	public String getLetter() {
		return letter;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
