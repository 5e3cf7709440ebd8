/*
 * Shows a dialog whose title, message and body are filled into a fixed layout, and lets callers
 * react when the user cancels it. The constructor inflates the layout and keeps the three views,
 * the setters fill them, and cancel runs the two optional callbacks.
 */
package cn.fenritor.android.framework.core.commons;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;

/**
 * 自定义弹出框（布局dialog）：标题、提示文字、内容视图，各自设置后才显示。
 * 用户取消（返回键、点框外）时先调用StopNetWork，再调用DoCloseEvent
 */
public class AlertViewDialog extends Dialog {
	private TextView title;
	private TextView message;
	private LinearLayout content;
	private AlertViewDiaologInterface.StopNetWork stopNetWork;
	private AlertViewDiaologInterface.DoCloseEvent closeEvent;

	public AlertViewDialog(Context context) {
		this(context, R.style.dialog);
	}

	public AlertViewDialog(Context context, int theme) {
		super(context, theme);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);
		title = (TextView) findViewById(R.id.title);
		message = (TextView) findViewById(R.id.message);
		content = (LinearLayout) findViewById(R.id.content);
	}

	@Override
	public void setTitle(CharSequence text) {
		// Overrides Dialog.setTitle because the window has no title bar, so the text goes into the
		// layout's own title view instead.
		title.setText(text);
		title.setVisibility(View.VISIBLE);
	}

	public void setMessage(String text) {
		message.setText(text);
		message.setVisibility(View.VISIBLE);
	}

	/**
	 * 内容视图，替换之前设置的
	 */
	public void setView(View view) {
		// Clearing first keeps only the latest view, so calling setView twice does not stack
		// views.
		content.removeAllViews();
		content.addView(view);
	}

	public void setStopNetWork(AlertViewDiaologInterface.StopNetWork stopNetWork) {
		this.stopNetWork = stopNetWork;
	}

	public void setCloseEvent(AlertViewDiaologInterface.DoCloseEvent closeEvent) {
		this.closeEvent = closeEvent;
	}

	/**
	 * Only cancellation runs the callbacks, and dismiss() closes the dialog without calling
	 * either. The network stop is requested before the close event runs.
	 */
	@Override
	public void cancel() {
		super.cancel();
		if (stopNetWork != null) {
			stopNetWork.execute();
		}
		if (closeEvent != null) {
			closeEvent.execute();
		}
	}
}
