/*
 * Turns a received broadcast into a status-bar notification. The broadcast's "code" extra becomes
 * the ticker text, and tapping the notification opens the flight reminder screen with the
 * broadcast's "id" extra passed through.
 */
package cn.fenritor.android.framework.ui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.ui.activity.FlightRemindActivity;

public class HBTXReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		// Legacy Notification constructor: the icon, ticker text from the "code" extra (null if it
		// is absent), and the current time as the event time.
		Notification notification = new Notification(R.drawable.icon,
				intent.getStringExtra("code"), System.currentTimeMillis());
		Intent intentActivity = new Intent(context, FlightRemindActivity.class);
		intentActivity.putExtra("id", intent.getStringExtra("id"));
		// FLAG_UPDATE_CURRENT: a reminder that replaces an unopened one carries the new "id" extra.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context.getApplicationContext(), "航班提醒",
				"", pendingIntent); // 点击逻辑，notification还可是使用其它Intent，比如打开应用程序中的某个Activity
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND; //声音提示   
		// The fixed id 0 makes each new reminder replace the previous one instead of stacking.
		notificationManager.notify(0, notification);
	}

}
