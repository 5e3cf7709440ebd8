/*
 * Static entry points that sort the caller's list in place, each by building the matching
 * comparator with the given flag. Every method skips sorting when the list is empty, while a null
 * list throws when its size is read.
 */
package cn.fenritor.android.framework.core.datasort;

import cn.fenritor.android.framework.core.bean.cps.CPSTicketFilghtMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.ui.activity.train.TrainData;
import cn.fenritor.android.framework.ui.activity.train.TrainPriceModel;

import java.util.Collections;
import java.util.List;

/**
 * 数据排序工具类
 *
 */
public class SortUtil {

	/**
	 * 机票数据按价格排序
	 * 至低到高为1
 	 * @param flightDatas
	 * @param flag
	 */
	public static void sortFlightDataByPrice(List<CPSTicketFlight> flightDatas, int flag) {
		// Flag 1 sorts from lowest to highest price; flights with equal prices are ordered by
		// earliest departure.
		ComparatorFlight cf = new ComparatorFlight(flag);
		if (flightDatas.size() > 0) {
			Collections.sort(flightDatas, cf);
		}
	}

	/**
	 * 数据按时间排序
 	 * @param flightDatas
	 * @param flag
	 */
	public static void sortFlightDataByDate(List<CPSTicketFlight> flightDatas, int flag) {
		// Flag 1 sorts by earliest departure first; any other flag sorts latest first.
		ComparatorFlightByDate cf = new ComparatorFlightByDate(flag);
		if (flightDatas.size() > 0) {
			Collections.sort(flightDatas, cf);
		}
	}

	/**
	 * 数据按时间排序
 	 * @param flightDatas
	 * @param flag
	 */
	public static void sortFlightDataByDate2(List<CPSTicketFilghtMore> flightDatas, int flag) {
		// Sorts round-trip entries by the departure time of their first flight; flag 1 puts the
		// earliest first.
		ComparatorRoundFlightByDate cf = new ComparatorRoundFlightByDate(flag);
		if (flightDatas.size() > 0) {
			Collections.sort(flightDatas, cf);
		}
	}

	/**
	 * 来回程机票数据按价格排序
	 * @param flightDatas
	 * @param flag
	 */
	public static void sortFlightDataByPrice2(List<CPSTicketFilghtMore> flightDatas, int flag) {
		// Sorts by cabin policy price; flag 1 is lowest first, and ties go to the earlier first
		// flight.
		ComparatorRoundFlight cf = new ComparatorRoundFlight(flag);
		if (flightDatas.size() > 0) {
			Collections.sort(flightDatas, cf);
		}
	}

	/**
	 * 火车票数据按价格排序
 	 * @param trainDatas
	 * @param flag
	 */
	public static void sortTrainModelByPrice(List<TrainPriceModel> trainDatas, int flag) {
		// Flag 1 or 10 is lowest price first; 10 also drops the rule that classes with seats come
		// before classes marked "无".
		ComparatorTrainModel cf = new ComparatorTrainModel(flag);
		if (trainDatas.size() > 0) {
			Collections.sort(trainDatas, cf);
		}
	}

	/**
	 * Sorts trains by the price of their first seat class that has seats; flag 1 is lowest first.
	 */
	public static void sortTrainDataByPrice(List<TrainData> trainDatas, int flag) {
		ComparatorTrain cf = new ComparatorTrain(flag);
		if (trainDatas.size() > 0) {
			Collections.sort(trainDatas, cf);
		}
	}

	/**
	 * Sorts by departure time as text; only flags 1 and 2 change the order.
	 */
	public static void sortTrainDataByDepTime(List<TrainData> trainDatas, int flag) {
		ComparatorTrainByDepTime cf = new ComparatorTrainByDepTime(flag);
		if (trainDatas.size() > 0) {
			Collections.sort(trainDatas, cf);
		}
	}

	/**
	 * Sorts by arrival time as text; only flags 1 and 2 change the order.
	 */
	public static void sortTrainDataByArrTime(List<TrainData> trainDatas, int flag) {
		ComparatorTrainByArrTime cf = new ComparatorTrainByArrTime(flag);
		if (trainDatas.size() > 0) {
			Collections.sort(trainDatas, cf);
		}
	}
}
