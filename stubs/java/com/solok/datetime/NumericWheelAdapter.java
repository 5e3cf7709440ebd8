/*
 * Stand-in for the solok date-time wheel library (com.solok.datetime), which no registry here
 * serves: the numbers min..max for a WheelView; item 0 is min. Written from its callers.
 */
package com.solok.datetime;

public class NumericWheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/** The number shown at index, or null outside the range. */
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}
}
