/*
 * Base list screen that hides the title bar, locks portrait orientation and registers itself with
 * the CrashApplication instance whenever it starts.
 */
package cn.fenritor.android.framework.core.newhotel.request;

import android.app.ListActivity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import cn.fenritor.android.framework.ui.CrashApplication;

public class BaseListActivity extends ListActivity{
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every start, not just the first, so this registration is repeated each
		// time.
		CrashApplication.getinstance().addActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before content is set, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

}
