/*
 * Serializable holder of sixteen string fields, each with a plain getter and setter. Nothing is
 * validated, converted or defaulted: every field starts null, and whatever a setter receives, null
 * included, is returned unchanged by its getter.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

public class BankInfo implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes; changing it makes those streams fail to deserialize.
	 */
	private static final long serialVersionUID = -1795576764227437007L;
	private String id;
	private String zgs;
	private String  yhbh;
	private String  yhmc;
	private String  yhjm;
	private String  zfdjm;
	private String  sxh;
	private String  czuserid;
	/**
	 * Kept as a String, so no date format is checked or enforced here.
	 */
	private String  czdatetime;
	private String by1;
	private String by2;
	private String by3;
	private String pt;
	private String jklx;
	private String yymk;
	private String jkcjid;//渠道id
	
	
	
	public String getJkcjid() {
		return jkcjid;
	}
	/**
	 * Like every setter in this class, it stores the reference as given, with no trimming.
	 */
	public void setJkcjid(String jkcjid) {
		this.jkcjid = jkcjid;
	}
	public String getYhjm() {
		return yhjm;
	}
	public void setYhjm(String yhjm) {
		this.yhjm = yhjm;
	}
	public String getZfdjm() {
		return zfdjm;
	}
	public void setZfdjm(String zfdjm) {
		this.zfdjm = zfdjm;
	}
	public String getYymk() {
		return yymk;
	}
	public void setYymk(String yymk) {
		this.yymk = yymk;
	}
	public String getSxh() {
		return sxh;
	}
	public void setSxh(String sxh) {
		this.sxh = sxh;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJklx() {
		return jklx;
	}
	public void setJklx(String jklx) {
		this.jklx = jklx;
	}
	public String getYhmc() {
		return yhmc;
	}
	public void setYhmc(String yhmc) {
		this.yhmc = yhmc;
	}
	public String getPt() {
		return pt;
	}
	public void setPt(String pt) {
		this.pt = pt;
	}
	public String getZgs() {
		return zgs;
	}
	public void setZgs(String zgs) {
		this.zgs = zgs;
	}
	public String getBy1() {
		return by1;
	}
	public void setBy1(String by1) {
		this.by1 = by1;
	}
	public String getCzuserid() {
		return czuserid;
	}
	public void setCzuserid(String czuserid) {
		this.czuserid = czuserid;
	}
	public String getBy2() {
		return by2;
	}
	public void setBy2(String by2) {
		this.by2 = by2;
	}
	public String getBy3() {
		return by3;
	}
	public void setBy3(String by3) {
		this.by3 = by3;
	}
	public String getCzdatetime() {
		return czdatetime;
	}
	public void setCzdatetime(String czdatetime) {
		this.czdatetime = czdatetime;
	}
	public String getYhbh() {
		return yhbh;
	}
	public void setYhbh(String yhbh) {
		this.yhbh = yhbh;
	}
	
	
}
