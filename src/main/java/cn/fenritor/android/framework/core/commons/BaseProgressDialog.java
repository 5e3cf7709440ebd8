/*
 * Contract for a waiting dialog shown during network requests: subclasses show it with a message
 * and a cancel hook, build its content view, and dismiss it.
 */
package cn.fenritor.android.framework.core.commons;

import android.view.View;

/**
 * 网络请求等待框
 */
public abstract class BaseProgressDialog {

	/**
	 * 显示等待框，取消时调用stopNetWork
	 */
	public abstract void alertProgressDialog(String message, AlertViewDiaologInterface.StopNetWork stopNetWork);

	/**
	 * 显示等待框，取消时调用stopNetWork，再调用doCloseEvent
	 */
	public abstract void alertProgressDialog(String message, AlertViewDiaologInterface.StopNetWork stopNetWork,
			AlertViewDiaologInterface.DoCloseEvent doCloseEvent);

	/**
	 * 等待框的内容
	 */
	public abstract View initProgressView(String message);

	public abstract void dismissDialog();

	/**
	 * 按键处理
	 */
	public abstract void keylistener(boolean keylis);
}
