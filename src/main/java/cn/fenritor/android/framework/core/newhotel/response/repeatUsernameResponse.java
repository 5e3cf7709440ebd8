package cn.fenritor.android.framework.core.newhotel.response;

/**
 * repeatUsername 与 registration 的返回，PraseXML.getrepeatUsernameResponse 用 Gson 按字段名解析 Res。
 */
public class repeatUsernameResponse {

	/** 返回码。查重：1 可用、301 已注册；注册：1 成功 */
	private String resultCode;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
