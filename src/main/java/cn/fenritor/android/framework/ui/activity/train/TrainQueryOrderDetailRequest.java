/*
 * Builds the order detail query: only the order number is set, and toXML writes it as a ddbh
 * element under a request root.
 */
package cn.fenritor.android.framework.ui.activity.train;

import com.thoughtworks.xstream.XStream;

/**
 * 火车票订单详情查询，按订单编号查。
 */
public class TrainQueryOrderDetailRequest extends TrainRequest {

	private static final long serialVersionUID = 1L;
	private String ddbh; // 订单编号

	public void setDdbh(String ddbh) {
		this.ddbh = ddbh;
	}

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", TrainQueryOrderDetailRequest.class);
		return xstream.toXML(this);
	}
}
