/*
 * Runnable that passes its Handler to a pluggable callback and then prints its name.
 */
package cn.fenritor.android.framework.core.task;

import android.os.Handler;

public class DownloadTask implements Runnable {
	private Handler handler;

	public  String name;

	private DownloadTaskCallBack downloadTaskCallBack;

	public DownloadTask(String name, Handler handler) {
		this.name = name;
		this.handler = handler;
	}

	public DownloadTask(String name, DownloadTaskCallBack downloadTaskCallBack, Handler handler) {
		this.name = name;
		this.downloadTaskCallBack = downloadTaskCallBack;
		this.handler = handler;
	}

	public void setDownloadTaskCallBack(DownloadTaskCallBack downloadTaskCallBack) {
		this.downloadTaskCallBack = downloadTaskCallBack;
	}

	/**
	 * The callback must be set through the three-argument constructor or the setter before `run`,
	 * because the two-argument constructor leaves it null.
	 */
	public void run() {
		downloadTaskCallBack.execute(handler);
		System.out.println(name + " executed OK!");
	}

	/**
	 * The task name doubles as the file id.
	 */
	public String getFileId() {
		return name;
	}

	public static interface DownloadTaskCallBack {
		public void execute(Handler handler);
	}
}
