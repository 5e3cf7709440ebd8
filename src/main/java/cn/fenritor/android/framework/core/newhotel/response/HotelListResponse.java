/*
 * Response subtype for one page of hotel search results: the page number, the page total and the
 * HotelInfo list for that page.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.util.List;

public class HotelListResponse extends Response {
	/**
	 * Both counters are ints, so they read 0 until a setter runs.
	 */
	private int Page; //当前第几页
	private int Total; //总页数
	private List<HotelInfo> Hotels;
	public int getPage() {
		return Page;
	}
	public void setPage(int page) {
		Page = page;
	}
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
	public List<HotelInfo> getHotels() {
		return Hotels;
	}
	public void setHotels(List<HotelInfo> hotels) {
		Hotels = hotels;
	}
	
	
	
	
	

}
