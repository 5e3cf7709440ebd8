/*
 * Process-wide FIFO queue of tasks, guarded by the instance's own monitor. addDownloadTask appends
 * a task and wakes any waiters; getDownloadTask blocks up to a timeout for the head of the queue.
 * taskIdSet mirrors the file ids in the list, so every add, take and clear updates both structures
 * together under the lock.
 */
package cn.fenritor.android.framework.core.task;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 任务队列（单例）：任务按加入的先后由DownloadTaskManagerThread逐个执行，同名任务在队列中只留一个
 */
public class DownloadTaskManager {
	private static DownloadTaskManager downloadTaskMananger;

	private final LinkedList<DownloadTask> downloadTasks = new LinkedList<DownloadTask>();

	/**
	 * 队列中任务的名称
	 */
	private final Set<String> taskIdSet = new HashSet<String>();

	private DownloadTaskManager() {
	}

	public static synchronized DownloadTaskManager getInstance() {
		if (downloadTaskMananger == null) {
			downloadTaskMananger = new DownloadTaskManager();
		}
		return downloadTaskMananger;
	}

	/**
	 * 加入任务；同名任务已在队列中时不加
	 */
	public synchronized void addDownloadTask(DownloadTask downloadTask) {
		// Set.add returns false for an id that is already queued, which skips the duplicate. Once
		// a task is taken, its id can be queued again.
		if (taskIdSet.add(downloadTask.getFileId())) {
			downloadTasks.addLast(downloadTask);
			notifyAll();
		}
	}

	/**
	 * 取出下一个任务；队列为空时最多等待timeout毫秒，仍无任务返回null
	 */
	public synchronized DownloadTask getDownloadTask(long timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (downloadTasks.isEmpty()) {
			// The remaining time is recomputed on each pass, because wait can return early on
			// notifyAll or spuriously. For example, with a 10000 ms timeout and a wake-up after
			// 4000 ms, the loop waits about 6000 ms more.
			long wait = end - System.currentTimeMillis();
			if (wait <= 0) {
				return null;
			}
			try {
				wait(wait);
			} catch (InterruptedException e) {
				return null;
			}
		}
		DownloadTask task = downloadTasks.removeFirst();
		taskIdSet.remove(task.getFileId());
		return task;
	}

	/**
	 * 清空队列中尚未执行的任务
	 */
	public synchronized void clean_Task() {
		downloadTasks.clear();
		taskIdSet.clear();
	}
}
