/*
 * Plain holder of sixteen String values for one return order entry, with a getter and setter for
 * each. Unlike TicketReturn it does not implement Serializable and extends nothing. All amounts
 * and times are stored as text without parsing or checks, and every field is null until it is set.
 */
package cn.fenritor.android.framework.core.bean.cps;

public class TicketReturnOrder {
	/**
	 * The order of these fields differs from the order of the accessors below; nothing in the
	 * class depends on either order.
	 */
	private String applicant;
	/**
	 * returnflag and returntype are free text; no set of allowed values is enforced, so any
	 * String, null included, is accepted.
	 */
	private String returnflag;
	private String tfuelsurcharge;
	private String tinsurprice;
	private String tairconfee;
	private String tcomcharge;
	private String tsaleprice;
	private String returntype;
	private String passengername;
	private String ticketno;
	private String pnr;
	private String refundprice;
	/**
	 * applytime and returntime are separate Strings and nothing ties them together, so no check
	 * ensures that one comes before the other.
	 */
	private String applytime;
	/**
	 * returnid is only stored here; nothing in this class checks that it is unique or non-empty.
	 */
	private String returnid;
	private String tservicefee;
	private String returntime;
	public String getReturntype() {
		return returntype;
	}
	public void setReturntype(String returntype) {
		this.returntype = returntype;
	}
	public String getReturnflag() {
		return returnflag;
	}
	public void setReturnflag(String returnflag) {
		this.returnflag = returnflag;
	}
	public String getTicketno() {
		return ticketno;
	}
	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}
	public String getPnr() {
		return pnr;
	}
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
	public String getPassengername() {
		return passengername;
	}
	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}
	
	public String getTsaleprice() {
		return tsaleprice;
	}
	public void setTsaleprice(String tsaleprice) {
		this.tsaleprice = tsaleprice;
	}
	
	public String getTairconfee() {
		return tairconfee;
	}
	public void setTairconfee(String tairconfee) {
		this.tairconfee = tairconfee;
	}
	public String getTfuelsurcharge() {
		return tfuelsurcharge;
	}
	public void setTfuelsurcharge(String tfuelsurcharge) {
		this.tfuelsurcharge = tfuelsurcharge;
	}

	public String getTservicefee() {
		return tservicefee;
	}
	public void setTservicefee(String tservicefee) {
		this.tservicefee = tservicefee;
	}
	
	public String getTinsurprice() {
		return tinsurprice;
	}
	public void setTinsurprice(String tinsurprice) {
		this.tinsurprice = tinsurprice;
	}
	public String getTcomcharge() {
		return tcomcharge;
	}
	public void setTcomcharge(String tcomcharge) {
		this.tcomcharge = tcomcharge;
	}
	public String getRefundprice() {
		return refundprice;
	}
	public void setRefundprice(String refundprice) {
		this.refundprice = refundprice;
	}
	
	public String getReturntime() {
		return returntime;
	}
	public void setReturntime(String returntime) {
		this.returntime = returntime;
	}
	public String getApplicant() {
		return applicant;
	}
	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}
	public String getApplytime() {
		return applytime;
	}
	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}
	public String getReturnid() {
		return returnid;
	}
	public void setReturnid(String returnid) {
		this.returnid = returnid;
	}
}
