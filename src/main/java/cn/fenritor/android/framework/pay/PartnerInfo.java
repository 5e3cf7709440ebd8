/*
 * Plain holder for the list of payment options; the getter returns the stored list itself, not a
 * copy.
 */
package cn.fenritor.android.framework.pay;

import java.util.List;

/**
 * 会员可用的支付科目（B2CPaymentWebService/queryCanPayPaySubject 的 Res），PraseXML.parsePartnerInfo 用 Gson 按字段名解析。
 */
public class PartnerInfo {

	/** 可用的支付方式 */
	private List<PartnerConfig> paytype;

	public List<PartnerConfig> getPaytype() {
		return paytype;
	}

	public void setPaytype(List<PartnerConfig> paytype) {
		this.paytype = paytype;
	}
}
