/*
 * Plain bean for the two status fields shared by member service replies.
 */
package cn.fenritor.android.framework.core.commons;

/**
 * 会员接口返回的公共部分（由Gson从Res读出）
 */
public class Response {
	/**
	 * 结果代码，"1"为成功
	 */
	private String resultCode;
	/**
	 * 状态，"1"为成功
	 */
	private String status;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
