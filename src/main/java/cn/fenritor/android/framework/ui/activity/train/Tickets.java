/*
 * Serializable record of one ticket to refund: ticket number, document type, passenger name and
 * document number. Only the ticket number can be read back here; the other three have setters
 * only.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.io.Serializable;

/**
 * 退票的一张票：票号、证件类型、乘车人姓名、证件号码。
 */
public class Tickets implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ticketno; // 票号
	private String passporttypeseid; // 证件类型
	private String passengername; // 乘车人姓名
	private String passportseno; // 证件号码

	public String getTicketno() {
		return ticketno;
	}

	public void setTicketno(String ticketno) {
		this.ticketno = ticketno;
	}

	public void setPassporttypeseid(String passporttypeseid) {
		this.passporttypeseid = passporttypeseid;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public void setPassportseno(String passportseno) {
		this.passportseno = passportseno;
	}
}
