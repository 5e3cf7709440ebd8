/*
 * Holds one seat class of a train with its fare, name, remaining count and code, through plain
 * getters and setters.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.io.Serializable;

/**
 * 一个席别：票价、席别名称、余票（"有"、"无" 或数字）和席别代码。
 */
public class TrainPriceModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String price; // 票价
	private String seatType; // 席别名称
	/**
	 * Kept as text because the value may be a word such as 有 or 无 rather than a number.
	 */
	private String seatNum; // 余票
	private String seatCode; // 席别代码

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}
}
