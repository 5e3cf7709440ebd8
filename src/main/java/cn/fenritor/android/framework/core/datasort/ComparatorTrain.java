/*
 * Orders trains by a representative seat price, ascending when flag is 1 and descending otherwise.
 * Equal prices fall back to departure time, always earliest first. The price comes from get_price,
 * which prefers the first seat class that still has seats. A train with no price list uses a fresh
 * TrainPriceModel instead.
 */
package cn.fenritor.android.framework.core.datasort;

import cn.fenritor.android.framework.ui.activity.train.TrainData;
import cn.fenritor.android.framework.ui.activity.train.TrainPriceModel;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 火车车次数据排序
 *
 */
public class ComparatorTrain implements Comparator {
	private int flag;//1表示升序，2表示降序

	public ComparatorTrain(int flag) {
		this.flag = flag;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		TrainData trainData1 = (TrainData) lhs;
		TrainData trainData2 = (TrainData) rhs;
		TrainPriceModel trainPriceModel1 = new TrainPriceModel();
		TrainPriceModel trainPriceModel2 = new TrainPriceModel();
		if (trainData1.getPriceModel() != null && trainData1.getPriceModel().size() > 0) {
			trainPriceModel1 = get_price(trainData1.getPriceModel());
		}
		if (trainData2.getPriceModel() != null && trainData2.getPriceModel().size() > 0) {
			trainPriceModel2 = get_price(trainData2.getPriceModel());
		}
		// The "¥" sign is removed and the result trimmed before parsing, so "¥ 120.5" parses as
		// 120.5; a non-numeric remainder throws NumberFormatException.
		double price1 = Double.parseDouble(StringUtils.trimToEmpty(trainPriceModel1.getPrice().replaceAll("¥", "")));
		double price2 = Double.parseDouble(StringUtils.trimToEmpty(trainPriceModel2.getPrice().replaceAll("¥", "")));
		if (price1 > price2) {
			return flag == 1 ? 1 : -1;
		} else if (price1 == price2) {
			// Equal prices compare departure times as numbers after removing colons, e.g. "07:30"
			// becomes 730.
			double date1 = Double.parseDouble(trainData1.getStt().replaceAll(":", ""));
			double date2 = Double.parseDouble(trainData2.getStt().replaceAll(":", ""));
			return Double.compare(date1, date2);
		} else {
			return flag == 1 ? -1 : 1;
		}
	}

	/**
	 * 获取默认价格，去除无舱位价格
	 */
	private TrainPriceModel get_price(List<TrainPriceModel> trainPriceModels) {
		for (TrainPriceModel trainPriceModel : trainPriceModels) {
			if (StringUtils.isNotBlank(trainPriceModel.getSeatNum()) && !"无".equals(trainPriceModel.getSeatNum())) {
				return trainPriceModel;
			}
		}
		return trainPriceModels.get(0);
	}
}
