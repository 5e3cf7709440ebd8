/*
 * Response subtype for one page of hotel orders: page and total as strings plus a list of
 * NewHotelOrder entries.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;
import java.util.List;

public class NewHotelOrderListResponse extends Response implements Serializable{

    /**
     * Unlike HotelListResponse, these counters are Strings, so they stay null rather than 0 until
     * set.
     */
    private String Total;
    private String Page;
    private List<NewHotelOrder> orders;

	public String getPage() {
		return Page;
	}

	public void setPage(String page) {
		Page = page;
	}

	public String getTotal() {
		return Total;
	}

	public void setTotal(String total) {
		Total = total;
	}

	public List<NewHotelOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<NewHotelOrder> orders) {
		this.orders = orders;
	}

	
}
