/*
 * Describes one bookable price plan under a room type: the ids linking it to its source, its
 * availability, price, cashback and payment type. Every value is text stored exactly as set.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 房型下的价格计划（Rooms[].Plans[] 元素）。
 */
public class HotelRoomPlan implements Serializable {

	private String PlanId;// 价格计划id
	private String FaceHotelId;// 面板hotelid
	private String FaceId;// 面板id
	private String FaceRoomId;// 面板roomid
	/**
	 * Status codes are strings, so checks must use string equality, not numeric comparison.
	 */
	private String RoomStatus;// 房态 0:充足 1:紧张 2:满房
	/**
	 * Price and Reward are text; they must be parsed before any arithmetic, and a null value fails
	 * there.
	 */
	private String Price;// 价格
	private String Reward;// 返现，0 表示无
	private String PayType;// 支付类型 T:前台现付

	public String getPlanId() {
		return PlanId;
	}

	public void setPlanId(String planId) {
		PlanId = planId;
	}

	public String getFaceHotelId() {
		return FaceHotelId;
	}

	public void setFaceHotelId(String faceHotelId) {
		FaceHotelId = faceHotelId;
	}

	public String getFaceId() {
		return FaceId;
	}

	public void setFaceId(String faceId) {
		FaceId = faceId;
	}

	public String getFaceRoomId() {
		return FaceRoomId;
	}

	public void setFaceRoomId(String faceRoomId) {
		FaceRoomId = faceRoomId;
	}

	public String getRoomStatus() {
		return RoomStatus;
	}

	public void setRoomStatus(String roomStatus) {
		RoomStatus = roomStatus;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getReward() {
		return Reward;
	}

	public void setReward(String reward) {
		Reward = reward;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

}
