/*
 * Extends ResponseBean with one field, returnid, which its getter returns exactly as set.
 */
package cn.fenritor.android.framework.core.bean.cps;

public class ApplyTicketRefundResponse extends ResponseBean{

	private static final long serialVersionUID = 5521357150541660037L;

	private String returnid;

	public String getReturnid() {
		return returnid;
	}

	public void setReturnid(String returnid) {
		this.returnid = returnid;
	}
	
}
