/*
 * Holds the result of a frequent flyer add or modify call.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 * 常旅客新增/修改（frequentFlyerAddOrModify）的返回，Gson 按字段名解析 Res。
 */
public class FrequentFlyerAddOrModifyResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返回码 1:成功 */
	private String resultCode;

	/**
	 * Text or null when absent, so compare it as "1".equals(getResultCode()).
	 */
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
