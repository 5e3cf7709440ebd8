/*
 * Response subtype that declares no members of its own, so everything it carries comes from
 * Response.
 */
package cn.fenritor.android.framework.core.newhotel.response;

public class NewHotelCancelOrderResponse extends Response {
	
}
