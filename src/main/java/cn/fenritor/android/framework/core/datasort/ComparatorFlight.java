/*
 * Orders one-way flights by the suggested price of their cabin, ascending when flag is 1 and
 * descending otherwise. Equal prices fall back to departure time, always earliest first whatever
 * the flag.
 */
package cn.fenritor.android.framework.core.datasort;

import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;

import java.util.Comparator;

/**
 * 机票数据排序
 *
 */
public class ComparatorFlight implements Comparator {
	private int flag;//1表示升序，2表示降序

	public ComparatorFlight(int flag) {
		this.flag = flag;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		CPSTicketFlight flightData1 = (CPSTicketFlight) lhs;
		CPSTicketFlight flightData2 = (CPSTicketFlight) rhs;

		double price1 = flightData1.getCabin().getSuggestPrice();
		double price2 = flightData2.getCabin().getSuggestPrice();
		if (price1 > price2) {
			return flag == 1 ? 1 : -1;
		} else if (price1 == price2) {
			// Removing the colons turns "08:30" into 830 and "12:05" into 1205, so numeric order
			// follows clock order.
			double date1 = Double.parseDouble(flightData1.getDepTime().replaceAll(":", ""));
			double date2 = Double.parseDouble(flightData2.getDepTime().replaceAll(":", ""));
			return Double.compare(date1, date2);
		} else {
			return flag == 1 ? -1 : 1;
		}
	}

}
