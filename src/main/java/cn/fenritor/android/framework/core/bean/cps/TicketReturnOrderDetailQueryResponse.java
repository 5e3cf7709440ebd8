/*
 * Extends ResponseBean with the detail of one return order: twenty String fields plus a list of
 * TicketReturn entries. Each value is set and read through its own getter and setter, with no
 * validation, parsing or derived result. The list is stored and returned as the same reference, so
 * changes made through either side are seen by the other, and it stays null until setTicketreturn
 * is called.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.util.List;

public class TicketReturnOrderDetailQueryResponse extends ResponseBean{
	/**
	 * When instances are serialized, this fixed value serves as the version identifier, so
	 * changing it makes streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 7252072934585258572L;
	private String oldorderid;
	private String pnr;
	private String bigpnr;
	private String applytime;
	private String returnflag;
	private String returntype;
	private String remoneyflag;
	/**
	 * refundprice is a String here as in TicketReturn and TicketReturnOrder, so any total across
	 * the ticketreturn entries has to be parsed and summed by the caller.
	 */
	private String refundprice;
	private String domorinter;
	private String rebatetype;
	private String refundreason;
	private String refundprove;
	private String deliverytype;
	private String requiretime;
	private String deliveryaddress;
	private String deliveryremark;
	private String contactperson;
	/**
	 * contactphone and contactmobiphone are independent fields; neither falls back to the other
	 * when null.
	 */
	private String contactphone;
	private String contactmobiphone;
	private String returnid;
	/**
	 * Either null or empty is possible for this list, and the class treats the two cases alike by
	 * simply returning what was set.
	 */
	private List<TicketReturn> ticketreturn;

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getBigpnr() {
		return bigpnr;
	}

	public void setBigpnr(String bigpnr) {
		this.bigpnr = bigpnr;
	}

	public String getDomorinter() {
		return domorinter;
	}

	public void setDomorinter(String domorinter) {
		this.domorinter = domorinter;
	}

	public String getOldorderid() {
		return oldorderid;
	}

	public void setOldorderid(String oldorderid) {
		this.oldorderid = oldorderid;
	}

	public String getRebatetype() {
		return rebatetype;
	}

	public void setRebatetype(String rebatetype) {
		this.rebatetype = rebatetype;
	}

	public String getApplytime() {
		return applytime;
	}

	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}

	public String getReturnflag() {
		return returnflag;
	}

	public void setReturnflag(String returnflag) {
		this.returnflag = returnflag;
	}

	public String getReturntype() {
		return returntype;
	}

	public void setReturntype(String returntype) {
		this.returntype = returntype;
	}

	public String getRemoneyflag() {
		return remoneyflag;
	}

	public void setRemoneyflag(String remoneyflag) {
		this.remoneyflag = remoneyflag;
	}

	public String getRefundprice() {
		return refundprice;
	}

	public void setRefundprice(String refundprice) {
		this.refundprice = refundprice;
	}

	public String getRefundreason() {
		return refundreason;
	}

	public void setRefundreason(String refundreason) {
		this.refundreason = refundreason;
	}

	public String getRefundprove() {
		return refundprove;
	}

	public void setRefundprove(String refundprove) {
		this.refundprove = refundprove;
	}

	public String getDeliverytype() {
		return deliverytype;
	}

	public void setDeliverytype(String deliverytype) {
		this.deliverytype = deliverytype;
	}

	public String getRequiretime() {
		return requiretime;
	}

	public void setRequiretime(String requiretime) {
		this.requiretime = requiretime;
	}

	public String getDeliveryaddress() {
		return deliveryaddress;
	}

	public void setDeliveryaddress(String deliveryaddress) {
		this.deliveryaddress = deliveryaddress;
	}

	public String getDeliveryremark() {
		return deliveryremark;
	}

	public void setDeliveryremark(String deliveryremark) {
		this.deliveryremark = deliveryremark;
	}

	public String getContactperson() {
		return contactperson;
	}

	public void setContactperson(String contactperson) {
		this.contactperson = contactperson;
	}

	public String getContactphone() {
		return contactphone;
	}

	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}

	public String getContactmobiphone() {
		return contactmobiphone;
	}

	public void setContactmobiphone(String contactmobiphone) {
		this.contactmobiphone = contactmobiphone;
	}

	/**
	 * Returns the held list directly, not a copy; code that iterates it should check for null
	 * first, since the field is null until the setter runs.
	 */
	public List<TicketReturn> getTicketreturn() {
		return ticketreturn;
	}

	public void setTicketreturn(List<TicketReturn> ticketreturn) {
		this.ticketreturn = ticketreturn;
	}

	public String getReturnid() {
		return returnid;
	}

	public void setReturnid(String returnid) {
		this.returnid = returnid;
	}

}
