/*
 * Groups two CPSTicketCabin objects with one CPSTicketCabinPolicy and two price totals. The totals
 * are stored on their own: nothing here derives them from the cabins or keeps them in step.
 * Whoever fills the object must therefore set the totals together with the cabins. Every reference
 * is null until it is set.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

public class CPSTicketCabinMore implements Serializable{
	
	private static final long serialVersionUID = -4102257695833126676L;

	/**
	 * Both totals are primitive doubles, so an unset total reads 0.0 rather than null, and a 0.0
	 * total cannot be told apart from one that was never set.
	 */
	private double totalSuggestPrice;
	
	private double totalBuyPrice;

	private CPSTicketCabin firstTicketCabin;
	
	private CPSTicketCabin secondTicketCabin;
	
	private CPSTicketCabinPolicy ticketCabinPolicy;

	public double getTotalBuyPrice() {
		return totalBuyPrice;
	}

	public void setTotalBuyPrice(double totalBuyPrice) {
		this.totalBuyPrice = totalBuyPrice;
	}

	public CPSTicketCabin getFirstTicketCabin() {
		return firstTicketCabin;
	}

	public void setFirstTicketCabin(CPSTicketCabin firstTicketCabin) {
		this.firstTicketCabin = firstTicketCabin;
	}

	public CPSTicketCabin getSecondTicketCabin() {
		return secondTicketCabin;
	}

	public void setSecondTicketCabin(CPSTicketCabin secondTicketCabin) {
		this.secondTicketCabin = secondTicketCabin;
	}

	public double getTotalSuggestPrice() {
		return totalSuggestPrice;
	}

	public void setTotalSuggestPrice(double totalSuggestPrice) {
		this.totalSuggestPrice = totalSuggestPrice;
	}

	public CPSTicketCabinPolicy getTicketCabinPolicy() {
		return ticketCabinPolicy;
	}

	public void setTicketCabinPolicy(CPSTicketCabinPolicy ticketCabinPolicy) {
		this.ticketCabinPolicy = ticketCabinPolicy;
	}
	
}
