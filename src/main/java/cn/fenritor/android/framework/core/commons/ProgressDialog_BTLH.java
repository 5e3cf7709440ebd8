/*
 * Shows a progress dialog with an inflated message view and closes it on request. Each
 * alertProgressDialog call builds a new AlertViewDialogBTLH, attaches the stop callback and, in
 * one overload, a close callback, then shows it, sets the view and installs the key listener.
 * dismissDialog closes whichever dialog was built last, and the key flag from the constructor
 * decides how keys are handled.
 */
package cn.fenritor.android.framework.core.commons;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

/**
  *进度条弹出框
  * key为true时，按返回键关闭弹出框并结束当前Activity
 */
public class ProgressDialog_BTLH extends BaseProgressDialog{
	private AlertViewDialogBTLH dialog;
	AnimationDrawable anim = null;
	boolean key = false;
	private Context context;
	public  ProgressDialog_BTLH(Context context,boolean key){
		this.context = context;
		this.key = key;
	}
	@Override
	public void keylistener(boolean keylis) {
		// Must run after dialog is assigned, and it reads the key field rather than its argument.
		// When key is true every key event is consumed, but only back dismisses the dialog and
		// finishes the Activity, so context must then be an Activity. When key is false, returning
		// false leaves keys to the dialog's default handling.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				boolean flag = true;
				if(key){
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						((Activity)context).finish();
					}
				}else{
					flag = false;
				}
				return flag;
			}
		});
	}
	@Override
	public void alertProgressDialog(String msg, AlertViewDiaologInterface.StopNetWork stopNetWork){
		dialog = new AlertViewDialogBTLH(context,R.style.dialogTM);
		dialog.setStopNetWork(stopNetWork);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		View view = initProgressView(msg);
		dialog.setView(view);
		keylistener(key);
	}
	@Override
	public void alertProgressDialog(String msg, AlertViewDiaologInterface.StopNetWork stopNetWork,AlertViewDiaologInterface.DoCloseEvent closeEvent) {
		dialog = new AlertViewDialogBTLH(context,R.style.dialogTM);
		dialog.setStopNetWork(stopNetWork);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		View view = initProgressView(msg);
		Log.d("ssss", "bbbbb");
		dialog.setView(view);
		Log.d("ssss", "kkkkkk");
		dialog.setCloseEvent(closeEvent);
		keylistener(key);
	}
	@Override
	public View initProgressView(String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout_btlh, null);
		TextView message=(TextView) view.findViewById(R.id.message);
		// A null or blank msg keeps the layout's own text.
		if(org.apache.commons.lang.StringUtils.isNotBlank(msg))
			message.setText(msg);
		return view;
	}
	@Override
	public void dismissDialog() {
		// The null checks mean a call before any dialog was shown does nothing.
		if(anim!=null){
			anim.stop();
		}
		if(dialog!=null)
			dialog.dismiss();
		
	}

}
