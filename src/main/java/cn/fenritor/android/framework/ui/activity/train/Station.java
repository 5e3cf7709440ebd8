/*
 * Serializable holder for five station strings, sid, szm, snm, sp and fsp, each with a getter and
 * setter. It only stores them.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.io.Serializable;

public class Station implements Serializable {
	
	/**
	 * A fixed ID stops Java serialization from deriving one from the class shape, so adding a
	 * field alone does not reject older data.
	 */
	private static final long serialVersionUID = 1L;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	private String sid ;
	private String szm ;
	private String snm ;
	private String sp  ;
	private String fsp;
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSzm() {
		return szm;
	}
	public void setSzm(String szm) {
		this.szm = szm;
	}
	public String getSnm() {
		return snm;
	}
	public void setSnm(String snm) {
		this.snm = snm;
	}
	public String getSp() {
		return sp;
	}
	public void setSp(String sp) {
		this.sp = sp;
	}
	public String getFsp() {
		return fsp;
	}
	public void setFsp(String fsp) {
		this.fsp = fsp;
	}
	
	

}
