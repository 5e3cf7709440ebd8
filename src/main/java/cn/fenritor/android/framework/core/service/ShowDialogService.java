/*
 * Started service that shows the auto-registered account and password in a dialog over other apps,
 * then stops itself once the dialog is dismissed. onStartCommand reads the two extras and builds
 * the content with createView and addValue. It sets an overlay window type so that a service,
 * which has no activity window, can show the dialog. If showing fails with a runtime exception,
 * the same text is shown in a long toast and the service stops at once.
 */
package cn.fenritor.android.framework.core.service;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;

/**
 * 联系人手机号自动注册为会员后，弹框告知会员账号(extra username)和登录密码(extra password)，关闭后服务结束
 */
public class ShowDialogService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only used through startService.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent gives empty strings instead of failing on getStringExtra.
		String username = intent == null ? "" : intent.getStringExtra("username");
		String password = intent == null ? "" : intent.getStringExtra("password");
		final AlertViewDialog dialog = new AlertViewDialog(this, R.style.dialog);
		dialog.setTitle("提示");
		dialog.setView(createView(dialog, username, password));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// Any dismissal, whether from the confirm button or otherwise, ends the service,
				// so each start lasts only as long as its dialog.
				stopSelf();
			}
		});
		// 服务中没有Activity窗口，弹框作为系统提示窗口显示
		dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		try {
			dialog.show();
		} catch (RuntimeException e) {
			// 没有悬浮窗权限时改用Toast告知
			Toast.makeText(this, "已为您自动注册会员，会员账号：" + username + "，登录密码：" + password, Toast.LENGTH_LONG).show();
			stopSelf();
		}
		// Not sticky: if the process is killed, the system does not recreate the service, so the
		// dialog is not shown again.
		return START_NOT_STICKY;
	}

	private View createView(final AlertViewDialog dialog, String username, String password) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.auto_reg_member_layout, null);
		TextView autoText = (TextView) view.findViewById(R.id.auto_text);
		autoText.setText("已为您自动注册会员，请牢记您的会员账号和登录密码：");
		addValue((LinearLayout) view.findViewById(R.id.linear_one), username);
		addValue((LinearLayout) view.findViewById(R.id.linear_two), password);
		Button submitbtn = (Button) view.findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return view;
	}

	private void addValue(LinearLayout line, String value) {
		TextView text = new TextView(this);
		text.setText(value);
		line.addView(text);
	}
}
