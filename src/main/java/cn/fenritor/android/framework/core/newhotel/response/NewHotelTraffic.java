/*
 * Serializable holder for one traffic entry in a hotel's details, keeping the name and the
 * distance as text exactly as received.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * 酒店详情中的交通信息（Traffics 数组元素）。
 */
public class NewHotelTraffic implements Serializable {

	private String Name;// 名称
	private String Distance;// 距离（公里）

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

}
