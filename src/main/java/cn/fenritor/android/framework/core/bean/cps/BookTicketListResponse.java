/*
 * Extends ResponseBean with a list of BookingResponse entries; the getter returns the stored list
 * reference, null until set.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.util.List;

public class BookTicketListResponse extends ResponseBean{
	private List<BookingResponse> bookTicket;

	public List<BookingResponse> getBookTicket() {
		return bookTicket;
	}

	public void setBookTicket(List<BookingResponse> bookTicket) {
		this.bookTicket = bookTicket;
	}

}
