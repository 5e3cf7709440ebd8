/*
 * Serializable holder of three strings for week, night count and check-out date, kept as text with
 * no parsing.
 */
package cn.fenritor.android.framework.core.newhotel.response;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the JVM derives one from the class shape, so adding or
 * renaming a field changes it.
 */
public class NewHotelNight implements Serializable {

	private String week;
	private String nightCount;
	private String dateOut;
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getNightCount() {
		return nightCount;
	}
	public void setNightCount(String nightCount) {
		this.nightCount = nightCount;
	}
	public String getDateOut() {
		return dateOut;
	}
	public void setDateOut(String dateOut) {
		this.dateOut = dateOut;
	}
	
	
	

}
