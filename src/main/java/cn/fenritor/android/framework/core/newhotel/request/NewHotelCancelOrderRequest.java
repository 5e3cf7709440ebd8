/*
 * Wraps one order number and turns it into XML through XStream, with the root aliased to Request
 * and the number written as an OrderId element.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 取消酒店订单请求实体（cancelOrder 接口）。
 */
public class NewHotelCancelOrderRequest extends Request {

	private String OrderId;// 订单号

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	@Override
	public String toXML() {
		// 写出 OrderId 和 Request 的三个基础字段。
		XStream xstream = new XStream();
		xstream.alias("Request", NewHotelCancelOrderRequest.class);
		String xml = xstream.toXML(this);
		return xml;
	}

}
