/*
 * Receives the change and refund rules for a fare as one delimited string.
 */
package cn.fenritor.android.framework.core.bean.cps;

/**
 * 退改签规定查询（getTgq）的返回，Gson 按字段名解析 Res。
 */
public class CPSPolicyResult extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/** 退改签规定，格式 "标题:内容;标题:内容" */
	private String gaiqianRetirement;

	/**
	 * Split on ";" and then at the ":" of each piece, so "A:x;B:y" gives the pairs A→x and B→y.
	 */
	public String getGaiqianRetirement() {
		return gaiqianRetirement;
	}

	public void setGaiqianRetirement(String gaiqianRetirement) {
		this.gaiqianRetirement = gaiqianRetirement;
	}
}
