/*
 * Carries one pending payment from the screen that creates it to the payment screen as a
 * Serializable Intent extra. Every field is a plain String except map, and nothing here checks or
 * converts the values, so price stays text and must be parsed by whoever does arithmetic with it.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 待支付的订单（在 Intent 的 "products" 中传给支付页面）。price 为支付金额，cldh 为订单号，
 * resId 为本次支付流水号，map 为提交支付时附带的参数（cjrname、callno 及各支付页填写的卡信息）。
 */
public class Products implements Serializable {
	private static final long serialVersionUID = 1L;
	private String subject;// 商品名称
	private String body;// 商品描述
	private String price;
	private String cldh;
	private String orderNumber;
	private String resId;
	private String version;
	private String pnr;
	private String ywtype;// 业务类型
	private String yymk;// 应用模块
	/**
	 * Serializing this object also serializes the map, so the Map given to setMap must itself be
	 * serializable, as HashMap is; otherwise putting the object into an Intent fails.
	 */
	private Map<String, String> map;

	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCldh() {
		return cldh;
	}
	public void setCldh(String cldh) {
		this.cldh = cldh;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPnr() {
		return pnr;
	}
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
	public String getYwtype() {
		return ywtype;
	}
	public void setYwtype(String ywtype) {
		this.ywtype = ywtype;
	}
	public String getYymk() {
		return yymk;
	}
	public void setYymk(String yymk) {
		this.yymk = yymk;
	}
	public Map<String, String> getMap() {
		return map;
	}
	/**
	 * Stores the caller's map itself rather than a copy, so entries the caller adds later still
	 * show up here.
	 */
	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
