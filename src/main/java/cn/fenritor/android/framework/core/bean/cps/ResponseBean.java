/*
 * Base class for the JSON responses. Every subclass carries the result code and message beside its
 * own data and can travel as a Serializable extra.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

/**
 * CPS 接口返回的公共部分。resultCode 为 "1" 表示成功，message 为服务端的提示信息。
 */
public class ResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返回码 1:成功 */
	private String resultCode;

	/** 提示信息 */
	private String message;

	/**
	 * A String, so test for success with "1".equals(getResultCode()), which also copes with a null
	 * code.
	 */
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
