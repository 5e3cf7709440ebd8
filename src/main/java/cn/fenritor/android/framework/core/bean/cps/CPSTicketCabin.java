/*
 * Describes one cabin offer by adding cabin, seat, price and display fields on top of
 * CPSTicketCabinPolicy, whose members come along through inheritance. Most accessors store and
 * return values unchanged. Three getters give derived values instead: getNote trims and turns null
 * into "", getDealCount supplies "0" when nothing was set, and getIsAnonymous translates the
 * stored flag into another code. Callers reading those three fields therefore do not see the raw
 * values passed to the setters.
 */
package cn.fenritor.android.framework.core.bean.cps;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CPSTicketCabin extends CPSTicketCabinPolicy implements Serializable {

	private static final long serialVersionUID = 1546852735629139925L;

	/** 舱位 */
	private String cabin;

	/** 舱位名称 */
	private String cabName;

	/** 舱等 */
	private String cabType;

	/** 是否公开政策 0是、1否 */
	private String isPubTar;

	/** 备注 */
	private String note;

	/** 上座率 */
	private String successRate;

	/** 是否是BSP产品,0:东航、1:吉祥、2:南航 */
	private String selfProduct;

	/** 剩余座位数量 */
	private String remainSeatNum;

	/** 座位总数量 */
	private String totalSeatNum;

	/** tpnr */
	private String tpnr;

	/** 定制活动 ***/
	private List<CPSTicketSaleCamp> saleCampList;

	/** 直接支付总金额 */
	private double payPrice;

	/** 立即支付显示 (影响的跳转是否是直接支付) */
	private String ticketType;

	/** 是否第三方跳转( 0:不是   1:是) */
	private String isOtherPlat;

	/** 是否匿名处理( 0：是  1：否) */
	private String isAnonymous;

	/** 用户交易次数 **/
	private String dealCount;

	/** 是否在黑名单中显示提示 */
	private boolean inBlackList = false;

	/** 是否为协议价格返回 1：是 其他：否  */
	private String sfxzbmd;

	private String zjlxxz;

	public String getCabin() {
		return cabin;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public String getCabName() {
		return cabName;
	}

	public void setCabName(String cabName) {
		this.cabName = cabName;
	}

	public String getCabType() {
		return cabType;
	}

	public void setCabType(String cabType) {
		this.cabType = cabType;
	}

	public String getIsPubTar() {
		return isPubTar;
	}

	public void setIsPubTar(String isPubTar) {
		this.isPubTar = isPubTar;
	}

	public String getNote() {
		return StringUtils.trimToEmpty(note);
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSuccessRate() {
		return successRate;
	}

	public void setSuccessRate(String successRate) {
		this.successRate = successRate;
	}

	public String getSelfProduct() {
		return selfProduct;
	}

	public void setSelfProduct(String selfProduct) {
		this.selfProduct = selfProduct;
	}

	public String getRemainSeatNum() {
		return remainSeatNum;
	}

	public void setRemainSeatNum(String remainSeatNum) {
		this.remainSeatNum = remainSeatNum;
	}

	public String getTotalSeatNum() {
		return totalSeatNum;
	}

	public void setTotalSeatNum(String totalSeatNum) {
		this.totalSeatNum = totalSeatNum;
	}

	public String getTpnr() {
		return tpnr;
	}

	public void setTpnr(String tpnr) {
		this.tpnr = tpnr;
	}

	public List<CPSTicketSaleCamp> getSaleCampList() {
		return saleCampList;
	}

	public void setSaleCampList(List<CPSTicketSaleCamp> saleCampList) {
		this.saleCampList = saleCampList;
	}

	/**
	 * payPrice is a primitive double, so it reads 0.0 until set and cannot express an absent
	 * amount the way a null string can.
	 */
	public double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}

	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public String getIsOtherPlat() {
		return isOtherPlat;
	}

	public void setIsOtherPlat(String isOtherPlat) {
		this.isOtherPlat = isOtherPlat;
	}

	public String getIsAnonymous() {
		// Only the exact string "0" maps to "1"; every other stored value, including null, "1" and
		// "", yields "". So setIsAnonymous("0") then getIsAnonymous() returns "1", and the
		// original flag cannot be recovered from the getter; calling equals on the literal keeps a
		// null field from throwing.
		if("0".equals(isAnonymous)){
			return "1";
		}else{
			return "";
		}
	}

	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	/**
	 * inBlackList starts false, so a cabin reports false until setInBlackList(true) is called.
	 */
	public boolean isInBlackList() {
		return inBlackList;
	}

	public void setInBlackList(boolean inBlackList) {
		this.inBlackList = inBlackList;
	}

	public String getDealCount() {
		// StringUtils.isEmpty is true only for null and "", so both read as "0", while " " is
		// returned as is; an unset count gives "0" and "3" gives "3".
		return StringUtils.isEmpty(dealCount) ? "0" : dealCount;
	}

	public void setDealCount(String dealCount) {
		this.dealCount = dealCount;
	}

	public String getSfxzbmd() {
		return sfxzbmd;
	}

	public void setSfxzbmd(String sfxzbmd) {
		this.sfxzbmd = sfxzbmd;
	}

	public String getZjlxxz() {
		return zjlxxz;
	}

	public void setZjlxxz(String zjlxxz) {
		this.zjlxxz = zjlxxz;
	}

}
