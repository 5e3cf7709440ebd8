/*
 * Builds the query for an airline's official fare and turns itself into XML. Callers set the
 * route, date and identifiers, then call toXML once the fields are filled.
 */
package cn.fenritor.android.framework.core.bean.cps;

import com.thoughtworks.xstream.XStream;

/**
 * 官网价查询请求（getOfficialPrice）。XStream 写出，根节点 request，元素名即字段名，
 * 元素与 AssemblyXML.searchTicketCPS 的查询报文相同。
 */
public class OfficialPriceRequest {

	/** 航空公司 */
	private String airline;

	/** 出发城市三字码 */
	private String departureCity;

	/** 出发日期 */
	private String date;

	/** 到达城市三字码 */
	private String arrivalCity;

	/** 查询标识 */
	private String qkey;

	/** 会员ID，未登录时为本机IP */
	private String memberId;

	/** 查询标识 1 */
	private String queryFlag;

	/** 版本号 */
	private String version = "1";

	/** 网站识别码 */
	private String websiteCode = "4";

	/** 接口返回结果类型 */
	private String responseDataType = "2";

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getDepartureCity() {
		return departureCity;
	}

	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getArrivalCity() {
		return arrivalCity;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}

	public String getQkey() {
		return qkey;
	}

	public void setQkey(String qkey) {
		this.qkey = qkey;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getQueryFlag() {
		return queryFlag;
	}

	public void setQueryFlag(String queryFlag) {
		this.queryFlag = queryFlag;
	}

	/**
	 * Creates a new XStream on every call and names the root element request. XStream writes each
	 * non-null field, so version, websiteCode and responseDataType, which have no setters, always
	 * go out with their initial values. Fields left unset are omitted.
	 */
	public String toXML() {
		XStream stream = new XStream();
		stream.alias("request", OfficialPriceRequest.class);
		return stream.toXML(this);
	}
}
