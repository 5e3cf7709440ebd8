/*
 * Holds the cache id, earliest and latest arrival times and room count for a check request, and
 * serializes them to XML under a Request root. The class is Serializable so it can be passed
 * around as a whole.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;

/**
 * 酒店验证请求
 * 
 * 
 */
public class NewHotelValideVouchRequest extends Request implements Serializable {
	// 酒店下单后返回的兑换号码
	private String CacheId;
	// 最早时间
	private String ArriveEarlyTime;
	// 最晚时间
	private String ArriveLaterTime;
	// 房间数量
	private String RoomNum;

	public String getCacheId() {
		return CacheId;
	}

	public void setCacheId(String cacheId) {
		CacheId = cacheId;
	}

	public String getArriveEarlyTime() {
		return ArriveEarlyTime;
	}

	public void setArriveEarlyTime(String arriveEarlyTime) {
		ArriveEarlyTime = arriveEarlyTime;
	}

	public String getArriveLaterTime() {
		return ArriveLaterTime;
	}

	public void setArriveLaterTime(String arriveLaterTime) {
		ArriveLaterTime = arriveLaterTime;
	}

	public String getRoomNum() {
		return RoomNum;
	}

	public void setRoomNum(String roomNum) {
		RoomNum = roomNum;
	}

	@Override
	public String toXML() {
		// The alias replaces the fully qualified class name as the root element name.
		XStream xstream = new XStream();
		xstream.alias("Request", NewHotelValideVouchRequest.class);
		String xml = xstream.toXML(this);
		return xml;
	}

}
