/*
 * Response bean that adds a single string, pj, to what ResponseBean carries.
 */
package cn.fenritor.android.framework.core.bean.cps;

public class PATResponse extends ResponseBean {
	private String pj;

	public String getPj() {
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}
}
