/*
 * Runs a data fetch on a background thread behind a progress dialog, then runs a UI callback.
 * waitDialog checks the network, picks ProgressDialog_BTLH when TITLEFLAG is "1" and
 * ProgressDialog otherwise, and makes a Handler on the calling thread. The worker runs
 * DataCallBack, posts to that Handler unless the user stopped the dialog, so WaitProgressCallBack
 * runs on the calling thread, and then dismisses the dialog. Without a network only an alert is
 * shown.
 */
package cn.fenritor.android.framework.core.commons;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.httpclient.HttpUtils;

/**
  *进度条：后台线程取数据，完成后在主线程回调
 */
public class WaitProgress {
	WaitProgressCallBack progressCallBack;
	RequestData data;
	DataCallBack dataCallBack;
	Handler handler;
	BaseProgressDialog progressDialog;
	Thread thread;
	AlertViewDiaologInterface.DoCloseEvent closeEvent=null;
	/**
	 * Set when the user stops the dialog. The first overload never resets it, so its later runs
	 * on this instance skip progressCallBack; the second resets it for each new run.
	 */
	boolean isClosed = false;
	 boolean checklogin =true;
	/**
	 * Passed to the dialog; with ProgressDialog_BTLH, true makes back close the dialog and finish
	 * the Activity.
	 */
	boolean key=false;
	public WaitProgress(WaitProgressCallBack callBack,DataCallBack dataCallBack) {
		this.progressCallBack=callBack;
		this.dataCallBack=dataCallBack;
		key=false;
	}
	public WaitProgress(WaitProgressCallBack callBack,DataCallBack dataCallBack,int intkey) {
		this.progressCallBack=callBack;
		this.dataCallBack=dataCallBack;
		// Only 1 sets key; any other value leaves it false.
		if(1==intkey){
			key=true;
		}
	}
	public WaitProgress(WaitProgressCallBack callBack,DataCallBack dataCallBack,AlertViewDiaologInterface.DoCloseEvent closeEvent){
		this.progressCallBack=callBack;
		this.dataCallBack=dataCallBack;
		// Only waitDialog(Context) hands closeEvent to the dialog.
		this.closeEvent=closeEvent;
	}
	public WaitProgress(WaitProgressCallBack callBack,DataCallBack dataCallBack,AlertViewDiaologInterface.DoCloseEvent closeEvent,int intkey){
		this.progressCallBack=callBack;
		this.dataCallBack=dataCallBack;
		this.closeEvent=closeEvent;
		if(1==intkey){
			key=true;
		}
	}
	public WaitProgress(WaitProgressCallBack callBack,DataCallBack dataCallBack,boolean checklogin) {
		this.progressCallBack=callBack;
		this.dataCallBack=dataCallBack;
		this.checklogin = checklogin;
	}
	
	public void waitDialog(Context context,String msg){
		boolean isconnection=HttpUtils.isNetworkAvailable(context);
		if(isconnection){
			if("1".equals(SysConfiguration.getTITLEFLAG())){
				progressDialog= new ProgressDialog_BTLH(context,key);
			}else{
				progressDialog= new ProgressDialog(context,key);
			}
			//执行成功更新界面
			handler= new Handler(){
				public void handleMessage(Message msg) {
					progressCallBack.execute();
				};
			};
			// Kept in a local, so the thread field, and the other overload's interrupt of an
			// earlier worker, never see this worker.
			final Thread thread = new Thread(){
				public void run() {
					dataCallBack.execute();
					if(!isClosed){
						Message message= new Message();
						handler.sendMessage(message);
					}
					// Dismisses whether or not the run was stopped.
					progressDialog.dismissDialog();
				};
			};
			progressDialog.alertProgressDialog(msg,new AlertViewDiaologInterface.StopNetWork() {
				@Override
				public void execute() {
					//执行关闭动作
					isClosed = true;
					// interrupt only sets the thread's flag; dataCallBack keeps running unless it
					// reacts to it, and isClosed is what blocks the UI callback.
					thread.interrupt();
				}
			});
			// Started once the dialog is up, so that a quick answer's dismissDialog finds it.
			thread.start();
		}else{
			DialogUtils.alert(context, "未找到可用的网络，请检查网络连接！");
		}
	}
	public void waitDialog(Context context){
		boolean isconnection=HttpUtils.isNetworkAvailable(context);
		if(isconnection){
			if("1".equals(SysConfiguration.getTITLEFLAG())){
				progressDialog= new ProgressDialog_BTLH(context,key);
			}else{
				progressDialog= new ProgressDialog(context,key);
			}
			//执行成功更新界面
			handler= new Handler(){
				public void handleMessage(Message msg) {
					progressCallBack.execute();
				};
			};
			// Interrupts a worker left from an earlier call on this instance before replacing it.
			// That worker is no longer this.thread, so clearing isClosed lets only the new run
			// update the screen.
			if(thread!=null){
				thread.interrupt();
			}
			isClosed = false;
			// Captured so a later call that replaces handler or progressDialog cannot redirect
			// this worker's message or dismissal.
			final Handler workerHandler = handler;
			final BaseProgressDialog workerDialog = progressDialog;
			thread = new Thread(){
				public void run() {
					dataCallBack.execute();
					if(!isClosed && WaitProgress.this.thread==this){
						Message message= new Message();
						workerHandler.sendMessage(message);
					}
					workerDialog.dismissDialog();
				};
			};
			// With ProgressDialog_BTLH the empty message keeps the layout's default text, since
			// initProgressView skips blank text.
			progressDialog.alertProgressDialog("",new AlertViewDiaologInterface.StopNetWork() {
				@Override
				public void execute() {
					//执行关闭动作
					isClosed = true;
					thread.interrupt();
				}
			},closeEvent);
			thread.start();
		}else{
			DialogUtils.alert(context, "未找到可用的网络，请检查网络连接！");
		}
	}
	
	public static interface WaitProgressCallBack{
		public void execute();
	} 
	public static interface DataCallBack{
		/**
		 * Runs on the worker thread, so it should do the blocking work and leave view updates to
		 * WaitProgressCallBack.
		 */
		public void execute();
	} 
}
