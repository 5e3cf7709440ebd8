/*
 * Wraps the order list together with the common result fields.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.util.List;

/**
 * 机票订单查询（ticketOrdersSearch）的返回，Gson 按字段名解析 Res。
 */
public class TicketOrdersSearchResponse extends ResponseBean {

	private static final long serialVersionUID = 1L;

	/** 机票订单列表 */
	private List<TicketOrdersSearchBean> ticketOrdersInfo;

	/**
	 * Null when the response has no list, so check it before iterating.
	 */
	public List<TicketOrdersSearchBean> getTicketOrdersInfo() {
		return ticketOrdersInfo;
	}

	public void setTicketOrdersInfo(List<TicketOrdersSearchBean> ticketOrdersInfo) {
		this.ticketOrdersInfo = ticketOrdersInfo;
	}
}
