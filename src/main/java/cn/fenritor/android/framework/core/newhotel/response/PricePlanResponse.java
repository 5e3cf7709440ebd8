/*
 * Price-plan reply: the cache id that goes back with the order, the pay-type code and the per-room
 * total price as text, plus the Status and Error inherited from Response.
 */
package cn.fenritor.android.framework.core.newhotel.response;

/**
 * 查询价格计划返回实体（pricePlan 接口）。TotalPrice 是单间总价的文本，页面用 parseDouble 计算。
 */
public class PricePlanResponse extends Response {

	private String CacheId;// 兑换码，下单时回传
	private String PayType;// 支付类型 T:前台现付 Y/S:预付
	private String TotalPrice;// 单间总价

	public String getCacheId() {
		return CacheId;
	}

	public void setCacheId(String cacheId) {
		CacheId = cacheId;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public String getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}

}
