/*
 * Starts this app's own service whenever any broadcast reaches this receiver, using an implicit
 * action limited to this package.
 */
package cn.fenritor.android.framework.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// setPackage keeps the implicit action from resolving to another app's service.
		Intent serviceIntent = new Intent("cn.fenritor.android.VESERVICE").setPackage(context.getPackageName());
		context.startService(serviceIntent);
	}

}
