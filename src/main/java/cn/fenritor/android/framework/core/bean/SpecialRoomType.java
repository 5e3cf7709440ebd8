/*
 * Holds one special room type offer as plain text fields: code, description, bed, facility,
 * breakfast, service, two names, quantity and four prices, each read and written through a
 * matching getter and setter pair. Every value, prices and quantity included, is kept as a String,
 * so nothing here parses, rounds or checks input, and a caller that needs arithmetic must convert
 * the values itself. Instances are Serializable and hold no logic beyond storage.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

/**
 *   特殊房型对象类
 */
public class SpecialRoomType implements Serializable {

	/**
	 * A fixed version UID stays the same after recompiling, so stored serialized copies remain
	 * readable; changing it makes earlier copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2225962884750612178L;
	
	/**  房型代码  */
	private String code;
	
	/**  特殊房型描述  */
	private String describe;
	
	/**  床型  */
	private String bedType;
	
	/**  宽带  */
	private String guestRoomFacility;
	
	/**  早餐  */
	private String breakfast;
	
	/**  房客服务  */
	private String roomService;
	
	/**  房型名称  */
	private String roomTypeName;
	
	/**  显示名称  */
	private String roomName;
	
	/**  数量  */
	private String quantity;
	
	/**  消费者价格  */
	private String consumerPrice;
	
	/**  太平洋价格  */
	private String pacificPrice;
	
	/**  零售价  */
	private String retailPrice;
	
	/**  周未价  */
	private String weekendPrice;

	public String getBedType() {
		return bedType;
	}

	public void setBedType(String bedType) {
		this.bedType = bedType;
	}

	public String getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Price getters return the stored string unchanged, or null if the setter was never called; no
	 * default such as "0" is supplied.
	 */
	public String getConsumerPrice() {
		return consumerPrice;
	}

	public void setConsumerPrice(String consumerPrice) {
		this.consumerPrice = consumerPrice;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getGuestRoomFacility() {
		return guestRoomFacility;
	}

	public void setGuestRoomFacility(String guestRoomFacility) {
		this.guestRoomFacility = guestRoomFacility;
	}

	public String getPacificPrice() {
		return pacificPrice;
	}

	public void setPacificPrice(String pacificPrice) {
		this.pacificPrice = pacificPrice;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(String retailPrice) {
		this.retailPrice = retailPrice;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomService() {
		return roomService;
	}

	public void setRoomService(String roomService) {
		this.roomService = roomService;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getWeekendPrice() {
		return weekendPrice;
	}

	public void setWeekendPrice(String weekendPrice) {
		this.weekendPrice = weekendPrice;
	}
	
}
