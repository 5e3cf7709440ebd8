/*
 * Short-lived service that, once created, broadcasts a "CHECK_VERSION" action from a background
 * thread and then stops itself.
 */
package cn.fenritor.android.framework.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UpdateVersionService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		
		new Thread(new Runnable(){

			public void run() {
				checkVersionTask();
			}
			
		}).start();
	}
	/**
	 * Returning null means the service cannot be bound and is only started.
	 */
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	private void checkVersionTask(){
		try{
			Intent intent = new Intent();
			intent.setAction("CHECK_VERSION");
			sendBroadcast(intent);
			// sendBroadcast only queues delivery, so stopping right after it does not cancel the
			// broadcast.
			stopSelf();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
