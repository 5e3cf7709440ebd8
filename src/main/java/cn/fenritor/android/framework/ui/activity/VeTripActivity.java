/*
 * Splash screen that shows a start image, the app version and a loading animation, then does
 * startup work on a background thread. That thread posts a message so the main-thread handler
 * shows a loading text, loads base data and the default city, then runs checkVersionTask, which
 * caches any newer version, stores account settings and either logs in through getUserFunction or
 * sets a default configuration; both routes open ControlActivity2 and finish. If the check throws,
 * a second handler shows an error dialog that closes the screen. The thread then starts services
 * as configured.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.IndexObjectRequest;
import cn.fenritor.android.framework.core.bean.IndexObjectResponse;
import cn.fenritor.android.framework.core.bean.UpdateInfo;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.ImageViewUtils;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.httpclient.HttpUtils;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.service.UpdateVersionService;
import cn.fenritor.android.framework.ui.service.UserLogingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class VeTripActivity extends Activity {
	/**
	 * Decoded start image; it is null after onStop has recycled it, which onRestart uses as the
	 * signal to decode it again.
	 */
	private Bitmap bgmap;
	/**
	 * Reads the installed versionName from the package manager; if the lookup throws, "1.0" is
	 * returned instead.
	 */
	public static String initBBH(Context context){
        String version="1.0";
		try {
            PackageManager packageManager = context.getPackageManager();  
		    // getPackageName()是当前应用的包名
		    PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);  
		    version = packInfo.versionName;
		} catch (Exception e) {
		}
        return version;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window flags and the no-title feature are set before setContentView, which
		// requestWindowFeature requires.
		getWindow().setFlags(  
                WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		  //设置界面竖屏显示  
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
        //设置当前显示到activity中的View没有标题  
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.app_start_view_layout);
		TextView version = (TextView) findViewById(R.id.version);
		
		ImageView image = (ImageView)findViewById(R.id.vetrip_start_image);
		bgmap=ImageViewUtils.readBitMap(this, R.drawable.app_start_img);
		image.setImageBitmap(bgmap);
		try {
			 // Shows the version with a V prefix, e.g. versionName "2.3" gives "V2.3".
			 version.setText("V"+	 initBBH(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		ImageView localImageView = (ImageView) findViewById(R.id.app_start_loading_image_view);
		Animation localAnimation = AnimationUtils.loadAnimation(this,
				R.anim.app_start_loading_ani);
		localImageView.startAnimation(localAnimation);
		// start_msg is assigned before the thread starts, so the handler can update it when the
		// LOAD_DATA message arrives.
		start_msg = (TextView) findViewById(R.id.start_msg);
		// The steps run in this order on one thread, and the services below start only after
		// checkVersionTask returns, whichever route it took.
		new Thread() {
			public void run() {
				Message message = new Message();
				message.arg1 = LOAD_DATA;
				handler.sendMessage(message);
				// 在这里去加载数据

				Initialization.init(VeTripActivity.this);// 加载数据
				SysConfiguration.initDefultCity();
				//检查是否有新版本
				checkVersionTask();
				// 判断是否自动登录
				IVe_csbService csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
				// Reads the parameter row keyed "1003"; at least one row must exist, since get(0)
				// is used, and a first-row value of "1" starts UserLogingService.
				List<Map<String, Object>> csList = csbService.queryOne("1003");
				if("1".equals(csList.get(0).get("value"))){
					startService(new Intent(VeTripActivity.this,UserLogingService.class));
				}
				try {
					// UpdateVersionService starts only when checkVersionTask cached a non-empty
					// list; the null check covers the case where no list was cached.
					if(DataCache.getUpdateInfolist() != null && DataCache.getUpdateInfolist().size() > 0 ){
						startService(new Intent(VeTripActivity.this,UpdateVersionService.class));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// setPackage limits this action-based intent to services in this app.
				startService(new Intent("cn.fenritor.android.VESERVICE").setPackage(getPackageName()));
			}
		}.start();
	}
	
	private static final String TAG = "VeTripActivity";
	private static final int LOAD_DATA = 1;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may change
	 * views; arg1 selects the action.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case LOAD_DATA:
				start_msg.setText("正在加载基础数据...");
				break;

			}
		}
	};
	TextView start_msg;
	
	/**
	 * 在消息线程中实例化一个提示弹出框
	 */
	Handler handle = new Handler() {
		// Any message opens the error dialog; the dialog is shown before its content view is set.
		public void handleMessage(Message msg) {

			AlertViewDialog dialog = new AlertViewDialog(VeTripActivity.this);
			dialog.show();
			dialog.setView(createView(dialog));

		}
	};
	/**
	 * 检测新版本
	 */
	private void checkVersionTask() {
		try {
			List<UpdateInfo> updateInfos=new ArrayList<UpdateInfo>();
			String xml = HttpUtils
					.get(SysConfiguration.getValue("UPDATE_URL") + "/android/and_source!getandroid.shtml?p=resv&pt=1&compid="
							+ SysConfiguration.getCOMPID_VDMS());
			
			UpdateInfo info2 = new UpdateInfo();
			PraseXML.parseUpdateInfo(xml, info2);
			// Only inequality is tested: installed "1.0" and server "1.1" give one entry, and a
			// lower server version does too; an equal version or any other status gives an empty
			// list.
			if("1".equals(info2.getStatus()) && !info2.getVersion().equals(SysConfiguration.initBBH(this))){
				info2.setUrl(SysConfiguration.getValue("UPDATE_URL") + "/android/and_source!download.shtml?p=res&compid="
						+SysConfiguration.getCOMPID());
				updateInfos.add(info2);
			}
			
			DataCache.setUpdateInfolist(updateInfos);
			// When the reply carries a non-empty A value, A, U, P and T are saved under NAMESPACE,
			// ACCOUNT, KEY and PHONE before setConfig runs, and login follows whatever setConfig
			// returns.
			if (info2 != null && info2.getA() != null && !"".equals(info2.getA())) {
				SharedPreferencesUtils.put("NAMESPACE", info2.getA(), this);
				SharedPreferencesUtils.put("ACCOUNT", info2.getU(), this);
				SharedPreferencesUtils.put("KEY", info2.getP(), this);
				SharedPreferencesUtils.put("PHONE", info2.getT(), this);
				SysConfiguration.setConfig();
				getUserFunction();
			} else if (SysConfiguration.setConfig()) {
				getUserFunction();
			} else {
				SysConfiguration.initConfig();
				Intent intent = new Intent(this, ControlActivity2.class);
				startActivity(intent);
				finish();
			}
		} catch (Exception e) {
			// 此异常有可能是连接服务器超时导致
			e.printStackTrace();// 打印异常
			// Handing the failure to handle puts the dialog on the main thread, since this method
			// runs on the startup thread.
			handle.sendEmptyMessage(0);
		}
	}
	/**
	 * Uses auto_reg_member_layout as an error box by hiding both of its sections, leaving the
	 * message and one button that dismisses the dialog and closes the splash screen.
	 */
	private View createView(final AlertViewDialog alertViewDialog) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(
				VeTripActivity.this).inflate(R.layout.auto_reg_member_layout,
				null);
		final LinearLayout one = (LinearLayout) view
				.findViewById(R.id.linear_one);
		final LinearLayout two = (LinearLayout) view
				.findViewById(R.id.linear_two);
		Button submitbtn = (Button) view.findViewById(R.id.submitbtn);
		TextView auto_text = (TextView) view.findViewById(R.id.auto_text);
		auto_text.setText("请求服务器数据时出错，请重新请求");
		one.setVisibility(View.GONE);
		two.setVisibility(View.GONE);

		submitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertViewDialog.dismiss();
				VeTripActivity.this.finish();
			}
		});
		return view;
	}

	/**
	 * 自动登录
	 */
	private void getUserFunction() {
		IVe_csbService csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		List<Map<String, Object>> name = csbService.queryOne("1001");
		List<Map<String, Object>> pass = csbService.queryOne("1002");
		List<Map<String, Object>> auto = csbService.queryOne("1003");
		csbService.close();
			Ve_yhb mv_yhb = new Ve_yhb();
			mv_yhb.setBh((String) name.get(0).get("value"));
			mv_yhb.setKl((String) pass.get(0).get("value"));
			RequestData request = new RequestDataImpl();
			IndexObjectRequest obj = new IndexObjectRequest();
			obj.setLoginFlag("1");
			obj.setUsername(mv_yhb.getBh());
			obj.setPassword(mv_yhb.getKl());
			String resultxml = request.getUserFunction(obj.toXML());
			IndexObjectResponse response = null;
			// 判断返回数据不为空则解析
			if (StringUtils.isNotBlank(resultxml)) {
				response = PraseXML.parseUserFunction(resultxml);
			}
			if (response != null && "1".equals(response.getStatus())) {
				DataCache.setIndexObjectResponse(resultxml);
				// 获得数据后将会员信息对象实例化 需要设置静态变量
				if (StringUtils.isNotBlank(response.getMemberInfo()) && "1".equals(auto.get(0).get("value"))) {
					Ve_yhb.LOGINSTATUS = "1";
					Ve_yhb.setVe_yhb(PraseXML.parseMember(response
							.getMemberInfo()));
				} 
			}
			Intent intent = new Intent(this, ControlActivity2.class);
			startActivity(intent);
			finish();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The ImageView is cleared before recycle so it no longer draws the released bitmap.
		if (bgmap != null) {
			((ImageView) findViewById(R.id.vetrip_start_image)).setImageBitmap(null);
			bgmap.recycle();
			bgmap = null;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Decodes again only if onStop released the bitmap, so a restart without a stop keeps the
		// existing one.
		if (bgmap == null) {
			bgmap = ImageViewUtils.readBitMap(this, R.drawable.app_start_img);
			((ImageView) findViewById(R.id.vetrip_start_image)).setImageBitmap(bgmap);
		}
	}
}
