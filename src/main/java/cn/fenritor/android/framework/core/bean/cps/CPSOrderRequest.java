/*
 * Gathers everything needed to book a ticket into one object: the ordering company, the contact,
 * delivery of the itinerary, the flights and the passengers. The object is then turned into XML
 * and submitted. Because element names come from field names, renaming a field renames its
 * element. Nothing here validates the values.
 */
package cn.fenritor.android.framework.core.bean.cps;

import cn.fenritor.android.framework.core.bean.Passenger2;
import java.util.List;

/**
 * CPS 订单提交请求（cpsOrder）。AssemblyXML.bookCPS 用 XStream 写出，根节点 request，
 * 航班节点 ticketFlight，乘机人节点 passenger，其余元素名即字段名。
 */
public class CPSOrderRequest {

	/** 成人数量 */
	private int adultNumber;

	/** 公司编号 */
	private String compid;

	/** 部门编号 */
	private String deptid;

	/** 操作员 */
	private String userid;

	/** 联系人 */
	private String contactName;

	/** 联系人手机 */
	private String contactMobile;

	/** 联系人电话 */
	private String contactTel;

	/** 会员邮箱 */
	private String email;

	/** 会员ID */
	private String memberId;

	/** 会员卡号 */
	private String memberkh;

	/** 备注 */
	private String remark;

	/** 行程类型 1:单程 2:往返 */
	private String tripType;

	/** 是否配送行程单 1:配送 0:不配送 */
	private String route;

	/** 收件人 */
	private String recipient;

	/** 邮编 */
	private String post;

	/** 收件地址 */
	private String rcptAddress;

	/** 航班 */
	private List<CPSTicketFlight> flightList;

	/** 乘机人 */
	private List<Passenger2> passengers;

	public int getAdultNumber() {
		return adultNumber;
	}

	/**
	 * A primitive int, so it is always written and comes out as 0 when never set, unlike the
	 * String fields, which XStream leaves out when they are null.
	 */
	public void setAdultNumber(int adultNumber) {
		this.adultNumber = adultNumber;
	}

	public String getCompid() {
		return compid;
	}

	public void setCompid(String compid) {
		this.compid = compid;
	}

	public String getDeptid() {
		return deptid;
	}

	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberkh() {
		return memberkh;
	}

	public void setMemberkh(String memberkh) {
		this.memberkh = memberkh;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTripType() {
		return tripType;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getRoute() {
		return route;
	}

	/**
	 * "1" asks for delivery, and only then do recipient, post and rcptAddress describe it. With
	 * "0" they can stay null and are left out of the XML.
	 */
	public void setRoute(String route) {
		this.route = route;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getRcptAddress() {
		return rcptAddress;
	}

	public void setRcptAddress(String rcptAddress) {
		this.rcptAddress = rcptAddress;
	}

	public List<CPSTicketFlight> getFlightList() {
		return flightList;
	}

	/**
	 * Each CPSTicketFlight also carries the resultCode and message it inherits, and these are
	 * written as elements too whenever they are non-null.
	 */
	public void setFlightList(List<CPSTicketFlight> flightList) {
		this.flightList = flightList;
	}

	public List<Passenger2> getPassengers() {
		return passengers;
	}

	/**
	 * Stored by reference, so changes made to the list before serialization still take effect.
	 */
	public void setPassengers(List<Passenger2> passengers) {
		this.passengers = passengers;
	}
}
