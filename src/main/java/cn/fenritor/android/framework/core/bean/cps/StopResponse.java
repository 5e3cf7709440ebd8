/*
 * Holds three String values, jtcity, jtcftime and jtddtime, with a plain getter and setter for
 * each; the time values are kept as text, so no parsing or format check happens here.
 */
package cn.fenritor.android.framework.core.bean.cps;

public class StopResponse {
	private String jtcity;
	private String jtcftime;
	private String jtddtime;
	public String getJtcity() {
		return jtcity;
	}
	public void setJtcity(String jtcity) {
		this.jtcity = jtcity;
	}
	public String getJtcftime() {
		return jtcftime;
	}
	public void setJtcftime(String jtcftime) {
		this.jtcftime = jtcftime;
	}
	public String getJtddtime() {
		return jtddtime;
	}
	public void setJtddtime(String jtddtime) {
		this.jtddtime = jtddtime;
	}
}
