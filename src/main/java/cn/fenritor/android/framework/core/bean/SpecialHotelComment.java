/*
 * Holds one serializable comment record: a text body, a date, a user name, an IP and a set of
 * per-aspect scores, all stored as strings through matching accessors. Nothing is validated or
 * computed, so totalPoints is whatever was set and is never derived from the other point fields.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

public class SpecialHotelComment implements Serializable {

	/**
	 * 特殊酒店详情点评列表
	 */
	private static final long serialVersionUID = -2835406693752858506L;

	/**
	 * Scores are text, so sorting or averaging them needs a parse; a blank or non-numeric score is
	 * stored unchanged and only fails at that point.
	 */
	private String comfortablePoints;// 舒适度
	/**
	 * The date stays in whatever format it was set with; nothing parses it here, so ordering
	 * comments by this value is string ordering unless it is converted first.
	 */
	private String commentDate;// 日期
	private String content;// 内容
	private String facilitiesPoints;// 设施点数
	private String healthPoints;// 卫生点数
	private String ip;// IP
	private String locationPoints;// 位置点数
	private String pricePoints;// 性价比点数
	private String servicePoints;// 服务点数
	private String totalPoints;// 总点数
	private String userName;// 用戶名
	public String getComfortablePoints() {
		return comfortablePoints;
	}
	public void setComfortablePoints(String comfortablePoints) {
		this.comfortablePoints = comfortablePoints;
	}
	public String getCommentDate() {
		return commentDate;
	}
	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFacilitiesPoints() {
		return facilitiesPoints;
	}
	public void setFacilitiesPoints(String facilitiesPoints) {
		this.facilitiesPoints = facilitiesPoints;
	}
	public String getHealthPoints() {
		return healthPoints;
	}
	public void setHealthPoints(String healthPoints) {
		this.healthPoints = healthPoints;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getLocationPoints() {
		return locationPoints;
	}
	public void setLocationPoints(String locationPoints) {
		this.locationPoints = locationPoints;
	}
	public String getPricePoints() {
		return pricePoints;
	}
	public void setPricePoints(String pricePoints) {
		this.pricePoints = pricePoints;
	}
	public String getServicePoints() {
		return servicePoints;
	}
	public void setServicePoints(String servicePoints) {
		this.servicePoints = servicePoints;
	}
	public String getTotalPoints() {
		return totalPoints;
	}
	public void setTotalPoints(String totalPoints) {
		this.totalPoints = totalPoints;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
}
