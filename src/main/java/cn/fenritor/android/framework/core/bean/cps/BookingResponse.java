/*
 * A Serializable pair of string fields, orderNo and pnrNo, each returned exactly as set and null
 * until a setter runs.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;

public class BookingResponse implements Serializable{
	private String orderNo;
	private String pnrNo;
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPnrNo() {
		return pnrNo;
	}
	public void setPnrNo(String pnrNo) {
		this.pnrNo = pnrNo;
	}
	
}
