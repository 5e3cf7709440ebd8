/*
 * Groups one room type's id and name with its list of price plans.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;
import java.util.List;

/**
 * 房型（Res.Rooms 数组元素），含该房型的价格计划。
 */
public class HotelRoomList implements Serializable {

	private String RoomId;// 房型id
	private String RoomName;// 房型名称
	/**
	 * Stored as handed in; it may be null when no plans were set, and the getter returns this same
	 * list.
	 */
	private List<HotelRoomPlan> Plans;// 价格计划

	public String getRoomId() {
		return RoomId;
	}

	public void setRoomId(String roomId) {
		RoomId = roomId;
	}

	public String getRoomName() {
		return RoomName;
	}

	public void setRoomName(String roomName) {
		RoomName = roomName;
	}

	public List<HotelRoomPlan> getPlans() {
		return Plans;
	}

	public void setPlans(List<HotelRoomPlan> plans) {
		Plans = plans;
	}

}
