/*
 * Builds a refund request for chosen tickets of an order; toXML writes the order number, the
 * third-party order number and the ticket list as XML under a request root.
 */
package cn.fenritor.android.framework.ui.activity.train;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * 火车票退票：订单编号、第三方订单号和要退的票。
 */
public class TrainOrderReturnRequest extends TrainRequest {

	private static final long serialVersionUID = 1L;
	private String orderId; // 订单编号
	private String transactionId; // 第三方订单号
	/**
	 * Each entry becomes one ticket element inside a tickets element.
	 */
	private List<Tickets> tickets; // 要退的票

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setTickets(List<Tickets> tickets) {
		this.tickets = tickets;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", TrainOrderReturnRequest.class);
		// 不加别名时每张票会写成完整类名
		xstream.alias("ticket", Tickets.class);
		return xstream.toXML(this);
	}
}
