/*
 * Reply to the order list query: the total order count as text and the orders of the current page.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.util.List;

/**
 * 火车票订单列表查询的返回：总条数和本页订单。
 */
public class TrainSearchOrderResponse {

	private String totalCount; // 订单总数
	private List<TrainOrderBean> trainOrders; // 本页订单

	public String getTotalCount() {
		return totalCount;
	}

	public List<TrainOrderBean> getTrainOrders() {
		return trainOrders;
	}
}
