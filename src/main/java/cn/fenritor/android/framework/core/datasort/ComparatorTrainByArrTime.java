/*
 * Orders trains by arrival time as text after removing colons and trimming. Flag 1 is ascending
 * and flag 2 descending. Any other flag returns 0 for every pair, which leaves the list order
 * unchanged. Text order matches clock order only when all times have the same width, e.g. "0930"
 * before "1015".
 */
package cn.fenritor.android.framework.core.datasort;

import cn.fenritor.android.framework.ui.activity.train.TrainData;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 火车车次数据排序
 *
 */
public class ComparatorTrainByArrTime implements Comparator {
	private int flag;//1表示升序，2表示降序

	public ComparatorTrainByArrTime(int flag) {
		this.flag = flag;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		TrainData trainData1 = (TrainData) lhs;
		TrainData trainData2 = (TrainData) rhs;
		String date1 = StringUtils.trimToEmpty(trainData1.getArt().replaceAll(":", "")) ;
		String date2 = StringUtils.trimToEmpty(trainData2.getArt().replaceAll(":", "")) ;
		int result = 0;
		if (flag == 1) {
			result = date1.compareTo(date2);
		}else if (flag == 2) {
			result = date2.compareTo(date1);
		}
		return result;
	}

}
