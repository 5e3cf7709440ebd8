/*
 * Holds one page of frequent flyer search results; the counts are text, so parse them before doing
 * any arithmetic.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 常旅客查询（frequentFlyerSearch）的返回，PraseXML.parseNewPassenger 用 Gson 按字段名解析 Res。
 */
public class NewPassengerResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返回码 1:成功 */
	private String resultCode;

	/** 常旅客总数 */
	private String totalCount;

	/** 本页条数 */
	private String count;

	/** 本页常旅客 */
	private List<FrequentFlyerInfo> frequentFlyerInfo;

	/**
	 * Text or null when absent; compare it as "1".equals(getResultCode()).
	 */
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * When count, parsed as an int, is less than totalCount, more entries exist beyond this page.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Null when the reply has no frequentFlyerInfo element, so check it before iterating.
	 */
	public List<FrequentFlyerInfo> getFrequentFlyerInfo() {
		return frequentFlyerInfo;
	}

	public void setFrequentFlyerInfo(List<FrequentFlyerInfo> frequentFlyerInfo) {
		this.frequentFlyerInfo = frequentFlyerInfo;
	}
}
