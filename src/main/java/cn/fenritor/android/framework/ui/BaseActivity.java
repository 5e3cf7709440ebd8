/*
 * Base screen for the app. On create it forces portrait with no title bar. On start it records
 * itself with ActivityManager, sends the user to VeTripActivity if no login mark is set, and
 * listens for the CHECK_VERSION broadcast until onStop. When that broadcast arrives and DataCache
 * holds an UpdateInfo, an update dialog offers to download the package on a background thread. The
 * download reports progress to ApkDownloadReceiver and launches the installer when finished. The
 * class also offers helpers to embed a child activity's view inside an ancestor ActivityGroup and
 * to size the window.
 */
package cn.fenritor.android.framework.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.UpdateInfo;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.ApkDownloadReceiver;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.tools.FileDownloaders;
import cn.fenritor.android.framework.ui.activity.VeTripActivity;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class BaseActivity extends Activity {
	protected static final String TAG = BaseActivity.class.getSimpleName();
	private final String ACTION_NAME = "CHECK_VERSION";
	private ApkVersionCheckReceiver chekcReceiver;
	public void setFullscreenAndNotitle() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public Activity findParent(String parent) {
		return find(parent, this);
	}

	private Activity find(String parent, Activity activity) {
		// Walks up the parent chain until an activity's local class name contains parent as a
		// substring. Reaching the task root without a match gives null.
		if (activity.getLocalClassName().indexOf(parent) > -1) {
			return activity;
		}
		if (activity.isTaskRoot()) {
			return null;
		}
		return find(parent, activity.getParent());
	}

	@Override
	protected void onStart() {
		ActivityManager.addActivity(this);
		// isBlank treats null, empty and whitespace-only values as unset, so any of these opens
		// VeTripActivity on top of this screen.
		if(StringUtils.isBlank(Initialization.LOGIN_BJ)){
			Intent intent=new Intent(this, VeTripActivity.class);
			startActivity(intent);
		}
		// The receiver is registered on every onStart and unregistered in onStop, which keeps the
		// two calls paired across restarts.
		registerBoradcastReceiver();
		super.onStart();
	}

	public void LoadActivity(String parent, int viewId, Class<?> cls,
			Bundle params) {
		// The matching ancestor must be an ActivityGroup that contains viewId, or the cast or the
		// lookup fails.
		ActivityGroup activityGroup = (ActivityGroup) findParent(parent);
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

	public void setActivitySize(float widthPrecent, float heigthPrecent,
			float alpha) {
		Display display = getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		// Sizes are fractions of the display; for example, 0.8 of a 1080-pixel-wide screen gives
		// 864. Alpha runs from 0 (clear) to 1 (opaque).
		windowLayoutParams.width = (int) (display.getWidth() * widthPrecent);
		windowLayoutParams.height = (int) (display.getHeight() * heigthPrecent);
		windowLayoutParams.alpha = alpha;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses need to call
		// super.onCreate before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Any failure while loading the background drawable is ignored, and the default background
		// stays.
		try{
			Context context =createPackageContext("cn.fenritor.android",Context.CONTEXT_IGNORE_SECURITY);
			Drawable drawable = context.getResources().getDrawable(R.drawable.air_line_8c);
			this.getWindow().setBackgroundDrawable(drawable);
		}catch(Exception e){}
	}

	public void setDialog(final UpdateInfo updateInfo) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.apk_download);
		dialog.setTitle("软件更新");
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView version = (TextView) dialog.findViewById(R.id.version);
		final Button button1 = (Button) dialog.findViewById(R.id.button1);
		Button button2 = (Button) dialog.findViewById(R.id.button2);
		final ProgressBar progressbar= (ProgressBar) dialog.findViewById(R.id.progressbar);
		title.setText("检测到有新的程序版本，建议立即更新使用。");
		version.setText("V"+updateInfo.getVersion());
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				button1.setVisibility(View.GONE);
				progressbar.setVisibility(View.VISIBLE);
				// The download needs mounted external storage. Otherwise only a toast is shown,
				// and the button stays hidden while the progress bar shows.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File dir = Environment.getExternalStorageDirectory();
					download(updateInfo.getUrl(), dir, 1,progressbar);
				} else {
					Toast.makeText(BaseActivity.this, "未检测到内存卡",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// Clearing the cached updates stops the version receiver from showing the dialog
				// again.
				DataCache.getUpdateInfolist().clear();
			}
		});
		// A system-alert window type lets the dialog show above other apps, which Android allows
		// only with the overlay permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	private void download(final String path, final File dir, final int softid,final ProgressBar progressBar) {
		new Thread(new Runnable() {
			public void run() {
				try {
					FileDownloaders loader = new FileDownloaders(
							BaseActivity.this, path, dir, 3, softid);
					final FileDownloaders loader2=loader;
					int length = loader.getFileSize();
					final File file = loader.getSaveFile();
					progressBar.setMax(length);
					loader.download(new FileDownloaders.DownloadProgressListener() {
						public void onDownloadSize(int size) {
							progressBar.setProgress(size);
							float res = (float) progressBar.getProgress()
									/ (float) progressBar.getMax();
							// The percent is progress over file size, truncated; for example, 512
							// of 2048 bytes gives 25.
							final int pro = (int) (res * 100);
							int nofityid = loader2.notifityid;
							Intent intent = new Intent(BaseActivity.this,ApkDownloadReceiver.class);
							intent.putExtra("pro", pro);
							intent.putExtra("id", nofityid);
							// Each reported chunk sends pro and the notification id to
							// ApkDownloadReceiver.
							sendBroadcast(intent);
							// When the byte count reaches the file size, a final broadcast is sent
							// and the installer is launched.
							if (progressBar.getProgress() == progressBar
									.getMax()) {
								intent.putExtra("pro", pro);// 通知栏上进度的
								sendBroadcast(intent);
								installApk(file);
								Toast.makeText(BaseActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					// Pending updates are cleared whether the download succeeds or fails.
					DataCache.getUpdateInfolist().clear();
				}
			}
		}).start();
	}
	
	public void installApk(File file) {
        Intent intent = new Intent(); 
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
        startActivity(intent); 
       // After the installer is started, every tracked activity is finished and the process exits,
       // so nothing after this call runs.
       ActivityManager.killAllProgress();
        System.exit(0);
    }
	
	 public void registerBoradcastReceiver(){  
	        IntentFilter myIntentFilter = new IntentFilter();  
	        myIntentFilter.addAction(ACTION_NAME);
	        // 注册广播        
	        chekcReceiver = new ApkVersionCheckReceiver();
	        registerReceiver(chekcReceiver, myIntentFilter);
	    }  
	 
	 @Override
	protected void onStop() {
		 super.onStop();
		 if(chekcReceiver!=null){
			 unregisterReceiver(chekcReceiver);
		 }
	 }

	 /**
	     * 版本更新广播
	     *
	     */
	    public class ApkVersionCheckReceiver extends BroadcastReceiver{  
	        @Override  
	        public void onReceive(Context context, Intent intent) {  
	            //有待更新的版本时弹出更新对话框
	        	if(intent.getAction().equals(ACTION_NAME)&&DataCache.getUpdateInfolist().size()>0){
	        		setDialog((UpdateInfo) DataCache.getUpdateInfolist().get(0));
	        	}
	        }
	    }
}
