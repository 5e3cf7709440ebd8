/*
 * Declares the two no-argument callbacks that AlertViewDialog runs when it is cancelled.
 */
package cn.fenritor.android.framework.core.commons;

/**
 * 弹出框的回调接口
 */
public interface AlertViewDiaologInterface {

	/**
	 * 用户取消弹出框时停止网络请求
	 */
	public static interface StopNetWork {
		public void execute();
	}

	/**
	 * 用户取消弹出框后要做的事
	 */
	public static interface DoCloseEvent {
		public void execute();
	}
}
