/*
 * Describes one insurance product offered with a ticket, with every value kept as the received
 * text.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

/**
 * 保险产品（getInsurance 返回的 insurances 元素），Gson 按字段名解析。
 */
public class Insurance implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 保险名称 */
	private String insuranceName;

	/** 保险结算价（元） */
	private String insuranceSettlementPrice;

	/** 保险说明 */
	private String insuranceDescription;

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

	public String getInsuranceSettlementPrice() {
		return insuranceSettlementPrice;
	}

	/**
	 * A string, so parse it before adding it to a fare: "20" added to a fare of 500 gives 520,
	 * while joining the strings would give "50020".
	 */
	public void setInsuranceSettlementPrice(String insuranceSettlementPrice) {
		this.insuranceSettlementPrice = insuranceSettlementPrice;
	}

	public String getInsuranceDescription() {
		return insuranceDescription;
	}

	public void setInsuranceDescription(String insuranceDescription) {
		this.insuranceDescription = insuranceDescription;
	}
}
