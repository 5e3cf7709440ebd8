/*
 * Serializable holder for a Collection of TicketAllBean; the setter keeps the caller's collection
 * rather than a copy, so later changes to it show through the getter.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;
import java.util.Collection;

public class TicketBean implements Serializable {
	private Collection<TicketAllBean> ticketAll;

	public Collection<TicketAllBean> getTicketAll() {
		return ticketAll;
	}

	public void setTicketAll(Collection<TicketAllBean> ticketAll) {
		this.ticketAll = ticketAll;
	}
	
}
