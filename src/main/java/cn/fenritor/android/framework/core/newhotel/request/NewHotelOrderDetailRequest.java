/*
 * Carries the order number for a detail lookup. toXML() serializes this object with XStream under
 * a root aliased to Request.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 查询酒店订单详情请求实体（orderDetail 接口）。
 */
public class NewHotelOrderDetailRequest extends Request {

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
		xstream.alias("Request", NewHotelOrderDetailRequest.class);
		String xml = xstream.toXML(this);
		return xml;
	}

}
