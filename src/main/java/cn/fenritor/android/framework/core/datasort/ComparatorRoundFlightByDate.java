/*
 * Orders round-trip flight entries by the departure time of their first flight. The time has its
 * colons removed and is compared as a number, e.g. "13:20" becomes 1320. Flag 1 puts the earliest
 * first and any other flag the latest first.
 */
package cn.fenritor.android.framework.core.datasort;

import cn.fenritor.android.framework.core.bean.cps.CPSTicketFilghtMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;

import java.util.Comparator;

/**
 * 机票数据排序
 *
 */
public class ComparatorRoundFlightByDate implements Comparator {
	private int flag;//1表示升序，2表示降序

	public ComparatorRoundFlightByDate(int flag) {
		this.flag = flag;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		CPSTicketFilghtMore flightData1 = (CPSTicketFilghtMore) lhs;
		CPSTicketFilghtMore flightData2 = (CPSTicketFilghtMore) rhs;
		CPSTicketFlight date1 = flightData1.getFirstTicketFlight();
		CPSTicketFlight date2 = flightData2.getFirstTicketFlight();
		double time1 = Double.parseDouble(date1.getDepTime().replaceAll(":", ""));
		double time2 = Double.parseDouble(date2.getDepTime().replaceAll(":", ""));
		return flag == 1 ? Double.compare(time1, time2) : Double.compare(time2, time1);
	}

}
