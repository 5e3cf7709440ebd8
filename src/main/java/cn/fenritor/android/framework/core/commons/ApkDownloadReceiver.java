/*
 * Turns each broadcast into a download progress notification. The "pro" extra sets the title,
 * text, bar and how the entry can be dismissed, and the "id" extra picks which notification is
 * replaced, so repeated broadcasts with one id update a single entry.
 */
package cn.fenritor.android.framework.core.commons;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.fenritor.android.framework.R;

/**
 * 在通知栏显示新版本的下载进度：extra "pro" 为百分比，"id" 为通知编号
 */
public class ApkDownloadReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "apk_download";

	@Override
	public void onReceive(Context context, Intent intent) {
		int pro = intent.getIntExtra("pro", 0);
		int id = intent.getIntExtra("id", 0);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a channel is required. Creating one whose id already exists only updates its
		// name, so doing it on every broadcast is harmless.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// At 100 or more the entry stops being ongoing and clears when tapped; below that the user
		// cannot swipe it away. Missing extras default to 0.
		builder.setSmallIcon(R.drawable.icon)
				.setContentTitle(pro >= 100 ? "新版本下载完成" : "正在下载新版本")
				.setContentText(pro + "%")
				.setProgress(100, pro, false)
				.setOngoing(pro < 100)
				.setAutoCancel(pro >= 100);
		manager.notify(id, builder.build());
	}
}
