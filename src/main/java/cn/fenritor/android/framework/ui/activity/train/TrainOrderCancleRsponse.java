/*
 * Reply to a cancel-order call; it adds no fields beyond the common status and error message.
 */
package cn.fenritor.android.framework.ui.activity.train;

/**
 * 火车票取消订单的返回，只有公共的 stu/ermg。
 */
public class TrainOrderCancleRsponse extends TrainResponse {

	private static final long serialVersionUID = 1L;
}
