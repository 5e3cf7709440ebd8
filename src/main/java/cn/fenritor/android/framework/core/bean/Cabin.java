/*
 * Data holder for one cabin offer that extends VeObject: codes, status, several prices, a
 * discount, supplier fields and rule texts. Almost every accessor reads or writes its field
 * directly. getPt_fd is the exception: it turns the stored percentage text into a fraction on
 * every call, so the text set through setPt_fd is never returned as stored.
 */
package cn.fenritor.android.framework.core.bean;

import cn.fenritor.android.framework.core.commons.Arith;

public class Cabin extends VeObject{
	private String codename;// 舱位代码
	private String code;
	private String status;
	private double yhj_zc;
	private double zk;// 折扣
	/**
	 * Like the other double fields, this defaults to 0.0 until set, so a missing price cannot be
	 * told apart from a real zero.
	 */
	private double price;// 价格
	private double yhj;// 优惠价
	private String type;// 舱位类型
	private String fj;//舱位返点
	private String plat;//供应商
	private String platid;//供应商类型id
	
	private String commision;// 立减手续费
	private String scgd;// 上传改签规定（自愿变更）
	private String tpgd;// 上传退票规定（自愿退票）
	private String bzbz;//儿童/婴儿/孕妇/特殊旅客预订限制
	private String qzgd;//签转规定(他愿签转)
	private String pt_rate;//舱位返点
	private double ptyhj;//舱位优惠价
	
	/**
	 * Stored as given, for example "3%"; no getter returns this raw text, because getPt_fd always
	 * converts it.
	 */
	private String pt_fd;//百分比形式的返点
	private String zcid;
	private String zclx;
	private double zfj;
	
	private double sort_price;//用于排序
	private double commisionPrice;//结算价格
	
	
	
	public double getPtyhj() {
		return ptyhj;
	}
	public void setPtyhj(double ptyhj) {
		this.ptyhj = ptyhj;
	}
	public String getFj() {
		return fj;
	}
	public void setFj(String fj) {
		this.fj = fj;
	}
	public String getPt_rate() {
		return pt_rate;
	}
	public void setPt_rate(String pt_rate) {
		this.pt_rate = pt_rate;
	}
	/**
	 * Removes every "%", parses the rest as a double and divides it by 100.0 through Arith.div;
	 * the quotient is then concatenated into a String. For example, "3%" becomes 3.0, which is
	 * then divided by 100.0.
	 */
	public String getPt_fd() {
		// Returned when pt_fd is null (replace throws NullPointerException) or not numeric
		// (parseDouble throws NumberFormatException), because the empty catch swallows every
		// exception.
		String fd = "0";
		try {
			// pt_fd形如"3%"，转换为小数
			 fd = ""+Arith.div(Double.parseDouble(pt_fd.replace("%", "")) , 100.0);
		} catch (Exception e) {
		}
		return fd;
	}
	/**
	 * Stores the text unchanged; getPt_fd reparses it on every call, so no cached fraction can go
	 * stale.
	 */
	public void setPt_fd(String pt_fd) {
		this.pt_fd = pt_fd;
	}
	public String getZcid() {
		return zcid;
	}
	public void setZcid(String zcid) {
		this.zcid = zcid;
	}
	public String getZclx() {
		return zclx;
	}
	public void setZclx(String zclx) {
		this.zclx = zclx;
	}
	public double getZfj() {
		return zfj;
	}
	public void setZfj(double zfj) {
		this.zfj = zfj;
	}
	public double getSort_price() {
		return sort_price;
	}
	public void setSort_price(double sort_price) {
		this.sort_price = sort_price;
	}
	public double getYhj_zc() {
		return yhj_zc;
	}
	public void setYhj_zc(double yhj_zc) {
		this.yhj_zc = yhj_zc;
	}
	public String getPlat() {
		return plat;
	}
	public void setPlat(String plat) {
		this.plat = plat;
	}
	public String getPlatid() {
		return platid;
	}
	public void setPlatid(String platid) {
		this.platid = platid;
	}
	public String getCodename() {
		return codename;
	}
	public void setCodename(String codename) {
		this.codename = codename;
	}
	public double getYhj() {
		return yhj;
	}
	public void setYhj(double yhj) {
		this.yhj = yhj;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCommision() {
		return commision;
	}
	public void setCommision(String commision) {
		this.commision = commision;
	}
	public String getScgd() {
		return scgd;
	}
	public void setScgd(String scgd) {
		this.scgd = scgd;
	}
	public String getTpgd() {
		return tpgd;
	}
	public void setTpgd(String tpgd) {
		this.tpgd = tpgd;
	}
	public String getBzbz() {
		return bzbz;
	}
	public void setBzbz(String bzbz) {
		this.bzbz = bzbz;
	}
	public String getQzgd() {
		return qzgd;
	}
	public void setQzgd(String qzgd) {
		this.qzgd = qzgd;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getZk() {
		return zk;
	}
	public void setZk(double zk) {
		this.zk = zk;
	}
	public double getCommisionPrice() {
		return commisionPrice;
	}
	public void setCommisionPrice(double commisionPrice) {
		this.commisionPrice = commisionPrice;
	}
	
	
}
