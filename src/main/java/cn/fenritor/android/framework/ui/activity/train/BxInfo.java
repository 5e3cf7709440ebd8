/*
 * Holds three string values, blx, bmc and xsj, each with a getter and setter, and has no other
 * behavior.
 */
package cn.fenritor.android.framework.ui.activity.train;

public class BxInfo {
	private String blx;
	private String bmc;
	private String xsj;

	public String getXsj() {
		return xsj;
	}

	public void setXsj(String xsj) {
		this.xsj = xsj;
	}

	public String getBlx() {
		return blx;
	}

	public void setBlx(String blx) {
		this.blx = blx;
	}

	public String getBmc() {
		return bmc;
	}

	public void setBmc(String bmc) {
		this.bmc = bmc;
	}
	
}
