/*
 * Orders one-way flights by departure time only. The colons are stripped so that "07:45" becomes
 * 745, and flag 1 gives earliest first, while any other flag reverses the order.
 */
package cn.fenritor.android.framework.core.datasort;

import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;

import java.util.Comparator;

/**
 * 机票数据排序
 *
 */
public class ComparatorFlightByDate implements Comparator {
	private int flag;//1表示升序，2表示降序

	public ComparatorFlightByDate(int flag) {
		this.flag = flag;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		CPSTicketFlight flightData1 = (CPSTicketFlight) lhs;
		CPSTicketFlight flightData2 = (CPSTicketFlight) rhs;
		double date1 = Double.parseDouble(flightData1.getDepTime().replaceAll(":", "")) ;
		double date2 = Double.parseDouble(flightData2.getDepTime().replaceAll(":", "")) ;
		return flag == 1 ? Double.compare(date1, date2) : Double.compare(date2, date1);
	}

}
