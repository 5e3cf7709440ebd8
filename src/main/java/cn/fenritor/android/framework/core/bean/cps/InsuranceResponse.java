/*
 * Wraps the insurance list together with the common result fields.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.util.List;

/**
 * 保险查询（getInsurance）的返回，Gson 按字段名解析 Res。
 */
public class InsuranceResponse extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/** 保险产品列表 */
	private List<Insurance> insurances;

	/**
	 * Null when the response carries no list.
	 */
	public List<Insurance> getInsurances() {
		return insurances;
	}

	public void setInsurances(List<Insurance> insurances) {
		this.insurances = insurances;
	}
}
