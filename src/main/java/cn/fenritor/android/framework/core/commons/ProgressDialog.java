/*
 * Shows a loading dialog. alertProgressDialog creates and shows an AlertViewDialog, gives it the
 * StopNetWork callback and, in one overload, a DoCloseEvent, fills it with the view from
 * initProgressView, and then installs key handling chosen by the constructor flag. dismissDialog
 * closes the dialog.
 */
package cn.fenritor.android.framework.core.commons;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.AlertViewDiaologInterface.DoCloseEvent;
import cn.fenritor.android.framework.core.commons.AlertViewDiaologInterface.StopNetWork;

/**
 * Description 网络请求load窗口
 */
public class ProgressDialog extends BaseProgressDialog{
	AnimationDrawable anim=null;
	/**
	 * Replaced on every alertProgressDialog call, so dismissDialog closes only the most recent
	 * dialog.
	 */
	private  AlertViewDialog dialog;
	private Context context;
	/**
	 * Set once by the constructor and read by the key listener each time a key arrives.
	 */
	boolean key=false;
	public  ProgressDialog(Context context,boolean key){
		this.context=context;
		this.key  = key;
	}
	@Override
	public void alertProgressDialog(String message,StopNetWork stopNetWork) {
		dialog = new AlertViewDialog(context,R.style.dialog);
		dialog.setStopNetWork(stopNetWork);
		// Outside touches do not close the dialog, so it stays open until dismissDialog runs or a
		// key closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		View view = initProgressView(message);
		dialog.setView(view);
		keylistener(key);
	}
	@Override
	public void alertProgressDialog(String message,StopNetWork stopNetWork,DoCloseEvent doCloseEvent) {
		dialog = new AlertViewDialog(context,R.style.dialog);
		dialog.setStopNetWork(stopNetWork);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		View view = initProgressView(message);
		dialog.setView(view);
		dialog.setCloseEvent(doCloseEvent);
		keylistener(key);
	}
	@Override
	public View initProgressView(String message) {
		View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout, null);
		TextView textView=(TextView)view.findViewById(R.id.message);
		// A blank message leaves the text that the layout already defines.
		if(org.apache.commons.lang.StringUtils.isNotBlank(message)){
			textView.setText(message);
		}
		return view;
	}
	@Override
	public void dismissDialog(){
		if(anim!=null){
			anim.stop();
		}
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
	@Override
	public void keylistener(boolean keylis){
		// Must run after dialog is assigned, which both alertProgressDialog overloads ensure; the
		// listener reads the key field, not keylis.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// key为true时拦截所有按键，返回键关闭窗口并结束当前Activity
				if(key==true){
				if(keyCode==KeyEvent.KEYCODE_BACK){
					// The cast that follows requires the context to be an Activity whenever key is
					// true.
					dialog.dismiss();
					((Activity)context).finish();
				}
				return true;
				}else {
					// Returning false lets the dialog apply its default handling to the key.
					return false;
				}
			}
		});
		
	}
	}
