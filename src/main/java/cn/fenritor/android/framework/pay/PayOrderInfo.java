package cn.fenritor.android.framework.pay;

/**
 * 银联支付订单（B2CMemberWebService/creatPayOrder 的 Res），PraseXML.parsePayOrderInfo 用 Gson 按字段名解析。
 */
public class PayOrderInfo {

	/** 返回码 1:成功 */
	private String resultCode;

	/** 银联支付订单报文，交给 com.hxcr.umspay 的 Initialize */
	private String content;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
