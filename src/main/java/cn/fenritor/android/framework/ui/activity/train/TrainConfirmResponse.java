/*
 * Confirm-ticket reply that adds no fields to TrainResponse.
 */
package cn.fenritor.android.framework.ui.activity.train;

/**
 * 火车票确认出票的返回，只有公共的 stu/ermg。
 */
public class TrainConfirmResponse extends TrainResponse {

	private static final long serialVersionUID = 1L;
}
