/*
 * Builds the cancel-order request: the setters fill the order number and the third-party order
 * number, and toXML writes them as XML under a request root element.
 */
package cn.fenritor.android.framework.ui.activity.train;

import com.thoughtworks.xstream.XStream;

/**
 * 取消火车票订单：orderId 为订单编号，transactionId 为第三方（CPS）订单号。
 */
public class TrainOrderCancleRequest extends TrainRequest {

	private static final long serialVersionUID = 1L;
	private String orderId; // 订单编号
	private String transactionId; // 第三方订单号

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		// Without this alias the root element would be the fully qualified class name.
		xstream.alias("request", TrainOrderCancleRequest.class);
		return xstream.toXML(this);
	}
}
