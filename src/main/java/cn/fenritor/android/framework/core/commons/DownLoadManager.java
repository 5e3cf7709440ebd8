/*
 * Downloads an update package on a worker thread, shows its progress on a ProgressBar and opens
 * the installer when done. Updates to the bar's end state and to the DialogUtils.isDownload flag
 * are posted through a main-looper Handler. The flag is set before the thread starts and cleared
 * on both success and failure.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.fenritor.android.framework.core.bean.UpdateInfo;
import cn.fenritor.android.framework.tools.FileDownloaders;

import java.io.File;

/**
 * 下载新版本安装包：后台下载，进度显示在progressBar上，下完打开安装界面。
 * 下载期间DialogUtils.isDownload为true
 */
public class DownLoadManager {
	private Context context;
	private ProgressBar progressBar;
	private UpdateInfo updateInfo;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public DownLoadManager(Context context, ProgressBar progressBar, UpdateInfo updateInfo) {
		this.context = context;
		this.progressBar = progressBar;
		this.updateInfo = updateInfo;
	}

	public void downLoadApk() {
		// The flag is set before the thread starts, so it is already true when this method
		// returns.
		DialogUtils.isDownload = true;
		// Without mounted external storage, the file goes to the app's private files directory.
		final File dir = CommonUtil.hasSDCard() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
		new Thread() {
			public void run() {
				try {
					FileDownloaders loader = new FileDownloaders(context, updateInfo.getUrl(), dir, 3, 1);
					final int total = loader.getFileSize();
					final File file = loader.getSaveFile();
					handler.post(new Runnable() {
						public void run() {
							// When the size is unknown (0 or less), the bar uses 100 as its
							// maximum.
							progressBar.setMax(total > 0 ? total : 100);
						}
					});
					// The installer is posted only after this call returns, once the download
					// ends.
					loader.download(new FileDownloaders.DownloadProgressListener() {
						public void onDownloadSize(int size) {
							progressBar.setProgress(size);
						}
					});
					handler.post(new Runnable() {
						public void run() {
							DialogUtils.isDownload = false;
							// The bar is filled to its maximum even if the reported sizes stopped
							// short, for example when the maximum fell back to 100.
							progressBar.setProgress(progressBar.getMax());
							installApk(file);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, whether from creating the loader or during the download, ends
					// in a toast and clears the flag; no installer is opened.
					handler.post(new Runnable() {
						public void run() {
							DialogUtils.isDownload = false;
							Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	private void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type makes the system package installer handle the file.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK is required to start an activity from a context that may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
