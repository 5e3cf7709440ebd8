/*
 * Worker loop that takes tasks from the shared queue and runs each one on the calling thread. It
 * prints and skips any task exception, and it returns once the queue yields null after the idle
 * timeout or an interrupt.
 */
package cn.fenritor.android.framework.core.task;

/**
 * 按顺序执行队列中的任务；队列空闲超过IDLE_TIMEOUT后结束
 */
public class DownloadTaskManagerThread implements Runnable {
	/**
	 * 空闲多久（毫秒）后结束
	 */
	private static final long IDLE_TIMEOUT = 10 * 1000;

	private DownloadTaskManager downloadTaskManager;

	public DownloadTaskManagerThread(DownloadTaskManager downloadTaskManager) {
		this.downloadTaskManager = downloadTaskManager;
	}

	public void run() {
		DownloadTask task;
		while ((task = downloadTaskManager.getDownloadTask(IDLE_TIMEOUT)) != null) {
			try {
				task.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
