/*
 * A serializable passenger entry of the order reply; it declares no fields of its own.
 */
package cn.fenritor.android.framework.ui.activity.train;

import java.io.Serializable;

/**
 * 下单返回中的乘车人（TrainOrderResponse 的 pgs）。
 */
public class TrainPassenger implements Serializable {

	private static final long serialVersionUID = 1L;
}
