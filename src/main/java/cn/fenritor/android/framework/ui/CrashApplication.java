/*
 * Application object that, at startup, publishes itself and its application context through static
 * getters, starts the map engine, and registers a location listener on a location client. Each
 * location fix is stored as address, latitude and longitude strings in the static hotel search
 * conditions. If a screen has set the shared text view or progress bar, the fix is also shown
 * there. A list of registered activities is kept, and finished ones are pruned on every add.
 */
package cn.fenritor.android.framework.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用程序对象：持有全局上下文、百度地图管理器和定位客户端。
 * 定位结果写入酒店搜索条件（地址、纬度、经度），并显示在当前搜索页的地址控件上。
 */
public class CrashApplication extends Application {

	/**
	 * Both stay null until onCreate runs, so the static getters return null before that.
	 */
	private static CrashApplication instance;
	private static Context context;

	// 百度地图
	public BMapManager mBMapMan = null;
	public String mStrKey = "";

	// 定位
	public LocationClient mLocationClient = null;
	/**
	 * Screens set these from outside; the listener checks each for null, so either may be left
	 * unset.
	 */
	public TextView mTv;
	public ProgressBar progressBar;

	/**
	 * Entries leave only through the pruning in addActivity.
	 */
	private List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		mBMapMan = new BMapManager(this);
		mBMapMan.init(mStrKey, new MyGeneralListener());
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new MyLocationListener());
	}

	public static Context getContext() {
		return context;
	}

	public static CrashApplication getinstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// 移除已结束的界面，以免一直持有它们
		for (Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		// Adding the same activity twice keeps a single entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** 定位回调：保存位置并显示地址 */
	public class MyLocationListener implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			NewHotelSearchConditions.setAddress(location.getAddrStr());
			// The doubles become plain decimal strings, e.g. 39.9 becomes "39.9".
			NewHotelSearchConditions.setLatitude(String.valueOf(location.getLatitude()));
			NewHotelSearchConditions.setLongitude(String.valueOf(location.getLongitude()));
			if (mTv != null) {
				mTv.setText(location.getAddrStr());
			}
			// The spinner is hidden once a non-null fix arrives.
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/** 地图引擎的网络和授权状态 */
	public static class MyGeneralListener implements MKGeneralListener {
		public void onGetNetworkState(int iError) {
		}

		public void onGetPermissionState(int iError) {
		}
	}
}
