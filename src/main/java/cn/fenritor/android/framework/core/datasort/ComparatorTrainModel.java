/*
 * Orders the seat prices of one train.
 */
package cn.fenritor.android.framework.core.datasort;

import cn.fenritor.android.framework.ui.activity.train.TrainPriceModel;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 火车票价数据排序
 *
 */
public class ComparatorTrainModel implements Comparator {
	private int flag;//1或10表示升序，其他表示降序；10时不优先排有座位的

	public ComparatorTrainModel(int flag) {
		this.flag = flag;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		TrainPriceModel pricemodel1 = (TrainPriceModel) lhs;
		TrainPriceModel pricemodel2 = (TrainPriceModel) rhs;
		double price1 = Double.parseDouble(StringUtils.trimToEmpty(pricemodel1.getPrice().replaceAll("¥", "")));
		double price2 = Double.parseDouble(StringUtils.trimToEmpty(pricemodel2.getPrice().replaceAll("¥", "")));
		// Unless flag is 10, a class whose seat count is "无" goes after one that has seats,
		// whatever the prices; e.g. "¥300" with seats comes before "¥100" marked "无".
		if (flag != 10) {
			if (!"无".equals(pricemodel1.getSeatNum()) && "无".equals(pricemodel2.getSeatNum())) {
				return -1;
			} else if ("无".equals(pricemodel1.getSeatNum()) && !"无".equals(pricemodel2.getSeatNum())) {
				return 1;
			}
		}

		//有舱位
		if (price1 > price2) {
			// Flags 1 and 10 put the cheaper class first; any other flag puts the dearer one
			// first. Equal prices return 0 and keep their order.
			return flag == 1 || flag == 10 ? 1 : -1;
		} else if (price1 < price2) {
			return flag == 1 || flag == 10 ? -1 : 1;
		}
		return 0;
	}

}
