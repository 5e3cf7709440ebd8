/*
 * Wraps the refund order list together with the common result fields.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.util.List;

/**
 * 退票单查询（queryTicketReturnOrder）的返回，Gson 按字段名解析 Res。
 */
public class TicketReturnOrderQueryResponse extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/** 退票单列表 */
	private List<TicketReturnOrder> orders;

	/**
	 * Null when the response has no orders array.
	 */
	public List<TicketReturnOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<TicketReturnOrder> orders) {
		this.orders = orders;
	}
}
