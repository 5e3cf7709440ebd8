/*
 * Base for container screens that host child activities. It records itself with MainApplication on
 * creation and swallows the first Back press. Like BaseActivity, it can find an ancestor by class
 * name and embed a child activity's view into one of that ancestor's containers.
 */
package cn.fenritor.android.framework.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.fenritor.android.framework.core.commons.AndroidUtils;

public abstract class BaseActivityGroup extends ActivityGroup {
	protected static final String TAG = BaseActivityGroup.class.getSimpleName();
	
	
	
	
	public MainApplication getApplicationContext(){
		// The manifest's application class must be MainApplication, or this cast throws
		// ClassCastException.
		return (MainApplication)super.getApplicationContext();
	}
	/**
	 * 查找父级
	 * 
	 * @param parent
	 * @return
	 */
	public Activity findParent(String parent) {
		return find(parent, this);
	}

	private Activity find(String parent, Activity activity) {
		if (AndroidUtils.DEVELOPER_MODE) {
			// While developer mode is on, each visited class name is logged to trace the parent
			// search.
			Log.d("test", activity.getLocalClassName());
		}
		if (activity.getLocalClassName().indexOf(parent) > -1) {
			return activity;
		}
		if (activity.isTaskRoot()) {
			return null;
		}
		return find(parent, activity.getParent());
	}

	public void LoadActivity(String parent, int viewId, Class<?> cls,
			Bundle params) {
		ActivityGroup activityGroup = (ActivityGroup) findParent(parent);
		// findParent runs twice, once for the group and once for the container, and both lookups
		// must succeed.
		ViewGroup linearLayout = (ViewGroup) findParent(parent).findViewById(
				viewId);
		linearLayout.removeAllViews();
		Intent intent = new Intent(this, cls);
		if (params != null) {
			intent.putExtras(params);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		Window subActivity = activityGroup.getLocalActivityManager()
				.startActivity(cls.getName(), intent);
		linearLayout.addView(subActivity.getDecorView(),
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);// 将该子activity的view添加进来
	}

	public void setActivitySize( float widthPrecent, float heigthPrecent,
			float alpha) {
		Display display = getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		// 宽度
		windowLayoutParams.width = (int) (display.getWidth() * widthPrecent);
		// Width and height are the display size times the fractions; for example, 0.5 of an
		// 800-pixel-high screen gives 400.
		windowLayoutParams.height = (int) (display.getHeight() * heigthPrecent);
		windowLayoutParams.alpha = alpha;// 透明度
	}


	/**
	 * 当Activity被创建后
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainApplication.setActivityInstance(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// return true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Returning true consumes the first Back press, so Back never finishes this group.
			// Repeat events from a held key fall through to super.onKeyDown.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



}
