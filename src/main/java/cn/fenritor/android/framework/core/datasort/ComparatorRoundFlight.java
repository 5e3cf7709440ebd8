/*
 * Orders round-trip flight entries by the suggested price from their cabin policy, ascending when
 * flag is 1 and descending otherwise. When the prices are equal, the departure time of each
 * entry's first flight decides, always earliest first regardless of flag.
 */
package cn.fenritor.android.framework.core.datasort;

import cn.fenritor.android.framework.core.bean.cps.CPSTicketFilghtMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;

import java.util.Comparator;

/**
 * 机票数据排序
 *
 */
public class ComparatorRoundFlight implements Comparator {
	private int flag;//1表示升序，2表示降序

	public ComparatorRoundFlight(int flag) {
		this.flag = flag;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		CPSTicketFilghtMore flightData1 = (CPSTicketFilghtMore) lhs;
		CPSTicketFilghtMore flightData2 = (CPSTicketFilghtMore) rhs;

		double price1 = flightData1.getCabinMore().getTicketCabinPolicy().getSuggestPrice();
		double price2 = flightData2.getCabinMore().getTicketCabinPolicy().getSuggestPrice();
		// The first flight is read before the price test but is only used in the tie case below.
		CPSTicketFlight firstCPSTicketFlight1 = flightData1.getFirstTicketFlight();
		CPSTicketFlight firstCPSTicketFlight2 = flightData2.getFirstTicketFlight();
		if (price1 > price2) {
			return flag == 1 ? 1 : -1;
		} else if (price1 == price2) {
			// Example: "06:10" becomes 610 and "09:00" becomes 900, so the 06:10 entry sorts first
			// on equal prices.
			double date1 = Double.parseDouble(firstCPSTicketFlight1.getDepTime().replaceAll(":", ""));
			double date2 = Double.parseDouble(firstCPSTicketFlight2.getDepTime().replaceAll(":", ""));
			return Double.compare(date1, date2);
		} else {
			return flag == 1 ? -1 : 1;
		}
	}

}
