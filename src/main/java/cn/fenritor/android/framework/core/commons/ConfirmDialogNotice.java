/*
 * Single-method callback run when a confirmation is accepted.
 */
package cn.fenritor.android.framework.core.commons;

/**
 * 确认对话框的回调：点确定时调用
 */
public interface ConfirmDialogNotice {
	public void onConfirm();
}
