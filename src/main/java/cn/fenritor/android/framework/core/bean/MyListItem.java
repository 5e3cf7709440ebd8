/*
 * Holds one name and code pair for a province, city or area picker.
 */
package cn.fenritor.android.framework.core.bean;

/**
 * 省、市、区选择列表项：name 为名称，pcode 为编号（provinceID、cityID、areaID）。
 */
public class MyListItem {
	private String name;
	private String pcode;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
