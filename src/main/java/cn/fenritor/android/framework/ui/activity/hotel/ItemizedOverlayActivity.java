/*
 * Shows hotels on a Baidu map, each as a marker plus a tappable name label that leads to the room
 * detail screen after a confirm dialog. onCreate picks the hotel source from the "sss" extra. For
 * "11" it waits for the first location fix, fetches nearby hotels within the requested radius and
 * plots them. For "33" it plots a list passed in the intent bundle, and otherwise it plots the
 * cached hotel list. onResume and onPause turn the location listener, location overlay and shared
 * map manager on and off with the activity's visibility.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.AroundHotelBean;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.CrashApplication;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemizedOverlayActivity extends MapActivity {

	MapView mMapView = null;
	/**
	 * Hotels currently plotted; in the around search this is replaced by the converted nearby
	 * results.
	 */
	List<Hotel> list;
	RequestData requestData;
	int iZoom = 0;
	OverItemT overitem = null;
	MyLocationOverlay mLocationOverlay = null;// 定位图层
	LocationListener mLocationListener = null; // 位置发生变化时监听
	List<AroundHotelBean> aroundHotels;
	String searchType = "";// 搜索类型（11：周边搜索）
	/**
	 * Radius in kilometres sent with the nearby request; it stays 1.0 when the "round" extra is
	 * absent or unparseable.
	 */
	private Double around = 1.0; // 半径
	private Map<String, String> map;
	private int size = 16;//设置地图比例大小，周边半径大于1公里时改为15
	boolean initialLocationPending = true;// 仅在首次定位时加载周边酒店

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestData = new RequestDataImpl();
		searchType = getIntent().getStringExtra("sss");
		if ("11".equals(searchType)) {
			// Converts the radius extra from metres to kilometres: "1500米" loses its suffix, and
			// 1500 is passed to Arith.div with 1000.0, giving 1.5, which exceeds 1 and drops the
			// zoom to 15. A missing or non-numeric extra throws and is ignored, keeping 1.0 and
			// zoom 16.
			try {
				around = Arith.div(Double.parseDouble(getIntent().getStringExtra("round")
						.replace("米", "")), 1000.0);
				if (1 < around) {
					size = 15;
				}
			} catch (Exception e) {
			}
		}
		map = DataCache.getHotelSearchMap();
		setContentView(R.layout.mapviewdemo);
		CrashApplication app = (CrashApplication) this.getApplication();
		// The map manager is kept on the application, so it is created and initialised with the
		// key once and then reused; it must exist before initMapActivity.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(this.getApplication());
			app.mBMapMan.init(app.mStrKey, new CrashApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		list = DataCache.getHotellist();
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.setBuiltInZoomControls(true);
		mMapView.setDrawOverlayWhenZooming(true);
		mMapView.getController().setZoom(size);
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		// In the around search the overlay shows the user's position, and markers are only added
		// once a location arrives, so nothing is plotted here yet.
		if ("11".equals(searchType)) {// 周边
			mMapView.getOverlays().add(mLocationOverlay);
			mLocationListener = new LocationListener() {
				@Override
				public void onLocationChanged(final Location location) {
					if (location != null
							&& ItemizedOverlayActivity.this.initialLocationPending) {
						// GeoPoint takes integer microdegrees, so a latitude of 31.23 becomes
						// 31230000.
						GeoPoint pt = new GeoPoint(
								(int) (location.getLatitude() * 1e6),
								(int) (location.getLongitude() * 1e6));
						mMapView.getController().animateTo(pt);
						// Cleared before the request starts, so later fixes neither re-centre the
						// map nor fetch again, even if this fetch finds nothing.
						initialLocationPending = false;
						// The data callback fills aroundHotels from the nearby-hotel service. The
						// other callback then reads that field and converts each result into a
						// Hotel with only id, name and coordinates before plotting. If the result
						// is null or empty, it shows a not-found toast instead.
						new WaitProgress(new WaitProgress.WaitProgressCallBack() {
							@Override
							public void execute() {
								if (aroundHotels != null
										&& aroundHotels.size() > 0) {
									list = new ArrayList<Hotel>();
									for (AroundHotelBean hotel : aroundHotels) {
										Hotel h = new Hotel();
										h.setPropertyID(hotel.getHotelcode());
										h.setName(hotel.getHotelname());
										System.out.println(hotel.getLatitude());
										System.out
												.println(hotel.getLongitude());
										h.setLatitude(hotel.getLatitude());
										h.setLongitude(hotel.getLongitude());
										list.add(h);
									}
									initData(list);
								} else {
									Toast.makeText(ItemizedOverlayActivity.this,
											"未找到相关酒店信息！", 0).show();
								}
							}
						}, new WaitProgress.DataCallBack() {
							@Override
							public void execute() {
								Map<String, String> m = new HashMap<String, String>();
								m.put("longitude", location.getLongitude() + "");
								m.put("latitude", location.getLatitude() + "");
								m.put("around", "" + around + "");
								aroundHotels = PraseXML
										.getAroundHotel(requestData
												.getAroundHotel(AssemblyXML
														.getAroundHotel(m)));
							}
						}).waitDialog(ItemizedOverlayActivity.this);
					}
				}
			};
		} else if ("33".equals(searchType)) {
			// For "33" the hotels come from the intent bundle rather than the cache. Both this
			// branch and the default one centre on the first hotel, so the list must be non-empty
			// and its coordinates must be parseable decimals.
			list = (List<Hotel>) getIntent().getBundleExtra("bundle")
					.getSerializable("hotelDatalist");
			GeoPoint point = new GeoPoint(
					(int) (Double.parseDouble(list.get(0).getLatitude()) * 1e6),
					(int) (Double.parseDouble(list.get(0).getLongitude()) * 1e6));
			mMapView.getController().setCenter(point);
			initData(list);
		} else {
			GeoPoint point = new GeoPoint(
					(int) (Double.parseDouble(list.get(0).getLatitude()) * 1e6),
					(int) (Double.parseDouble(list.get(0).getLongitude()) * 1e6));
			mMapView.getController().setCenter(point);
			initData(list);
		}

	}

	/**
	 * 向地图添加数据
	 * 
	 * @param list
	 */
	private void initData(List<Hotel> list) {
		// All hotels share one marker drawable, bounded at its natural size from the top-left
		// corner; the whole list is handed to OverItemT and the resulting overlay is added to the
		// map.
		Drawable marker = getResources().getDrawable(R.drawable.iconmarka); //得到需要标在地图上的资源
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight()); //为maker定义位置和边界
		overitem = new OverItemT(marker, this, list);
		mMapView.getOverlays().add(overitem);
		for (final Hotel hotel : list) {
			GeoPoint p = new GeoPoint(
					(int) (Double.parseDouble(hotel.getLatitude()) * 1e6),
					(int) (Double.parseDouble(hotel.getLongitude()) * 1e6));
			// Besides the overlay, each hotel gets its own inflated label view anchored at its
			// GeoPoint, so one view is added per list entry.
			View mPopView = super.getLayoutInflater().inflate(
					R.layout.popview, null);
			mMapView.addView(
					mPopView,
					new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, p,
							81));
			TextView image = (TextView) mPopView.findViewById(R.id.image);
			image.setText(hotel.getName());
			// Tapping a label asks for confirmation before opening the detail screen, and the
			// hotel is also stored in DataCache before leaving.
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					new AlertDialog.Builder(ItemizedOverlayActivity.this)
							.setTitle(hotel.getName()).setMessage("查看该酒店详细信息？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											ItemizedOverlayActivity.this,
											HotelRoomDetailActivity.class);
									intent.putExtra("hotel", hotel);
									intent.putExtra("city", map.get("city"));
									DataCache.setHotel(hotel);// 缓存酒店
									// Around searches take check-in and check-out dates from this
									// activity's own intent, while other searches take them from
									// the cached hotel search map; the city always comes from that
									// map.
									if ("11".equals(searchType)) {// 周边
										intent.putExtra(
												"date_in",
												getIntent().getStringExtra(
														"date_in"));
										intent.putExtra(
												"date_out",
												getIntent().getStringExtra(
														"date_out"));
										startActivity(intent);
									} else {
										intent.putExtra("date_in",
												map.get("date_in"));
										intent.putExtra("date_out",
												map.get("date_out"));
										startActivity(intent);
									}
									dialog.dismiss();
								}
							}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
				}

			});
			// Read on every pass, so after the loop it holds the zoom level as of the last hotel
			// added.
			iZoom = mMapView.getZoomLevel();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onPause() {
		CrashApplication app = (CrashApplication) this.getApplication();
		// Location updates run only while the activity is visible; mLocationListener is only set
		// in the around search.
		if (mLocationListener != null) {
			app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);// 当前Activity退出时关闭定位
		}
		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass();// 关闭指南针
		if (app.mBMapMan != null) {
			app.mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		CrashApplication app = (CrashApplication) this.getApplication();
		if (mLocationListener != null) {
			app.mBMapMan.getLocationManager().requestLocationUpdates(
					mLocationListener);// 当前Activity显示时启动定位
		}
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();// 启用指南针
		// Restarted here because onPause stops the shared manager.
		app.mBMapMan.start();
		super.onResume();
	}

}
