/*
 * Response subtype whose only added data is the OrderId string, read and written through a plain
 * getter and setter.
 */
package cn.fenritor.android.framework.core.newhotel.response;

public class NewHotelBookResponse extends Response {

	private String OrderId;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	
	
	
	
}
