/*
 * Background service with two jobs. If the local database file exists, a timer polls every 30
 * seconds, after a 2 minute delay, for flight orders whose VeDate.getTwoMil difference between
 * "cftime" and now lies between 1 and 139. For each such order it asks the server whether the
 * order is paid, then broadcasts a flight reminder carrying the paid order ids. It also registers
 * a map location listener that saves the latest latitude and longitude to shared preferences.
 * onDestroy cancels the timer and removes the listener.
 */
package cn.fenritor.android.framework.ui.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

import cn.fenritor.android.framework.core.bean.cps.TicketOrdersDetailSearchResponse;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IFlightOrderService;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.FlightOrderService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.CrashApplication;

import com.baidu.mapapi.LocationListener;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

public class VeService extends Service {

	private Timer mTimer; 
	private IVe_csbService iVe_csbService;
	private IFlightOrderService service;
	LocationListener mLocationListener = null;
	@Override
	public void onCreate() {
		super.onCreate();
		final RequestData data = new RequestDataImpl();
		// The path joins two preferences. Without the file, no timer or data services are created
		// and only location tracking starts.
		String filePath = SharedPreferencesUtils.get("DATABASE_PATH")+""+SharedPreferencesUtils.get("DATABASE_NAME");
		File file = new File(filePath);
		if(file.exists()){
			iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
			service = (IFlightOrderService) BeanFactory.getBean(FlightOrderService.class);
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				public void run() {
					try{
						List<Map<String, Object>> ll = iVe_csbService.queryOne("1005");
						// A tick proceeds only while parameter "1005" holds "0". A missing row or
						// any other value skips it.
						if(ll==null||ll.size()<=0||!ll.get(0).get("value").equals("0"))return;
						List<Map<String, Object>> list = service.searchFlightOrder_2();
						String ids = "";
						for (Map<String, Object> map : list) {
							try{
								String flightNo = String.valueOf(map.get("flightNo"));
								// A blank difference becomes 0, which lies outside the window
								// below, so the order is skipped.
								String s = VeDate.getTwoMil((String)map.get("cftime"), VeDate.getStringDate());
								if(StringUtils.isBlank(s)){
									s = "0";
								}
								int ss = Integer.parseInt(s);
								// Both bounds are exclusive: 139 triggers the server lookup, but 0
								// and 140 do not.
								if(ss<140&&ss>0){
									TicketOrdersDetailSearchResponse response = CPSPraseJson
											.ticketOrdersDetailSearch(data.ticketOrdersDetailSearch(AssemblyXML
													.ticketOrdersDetailSearch(StringUtils.trimToEmpty(flightNo))));
									// An order counts only when both the result code and the pay
									// status are "1". Its id is appended with a "#" separator,
									// giving for example "17#".
									if("1".equals(StringUtils.trimToEmpty(response.getResultCode()))&&"1".equals(response.getPayStatus()))
										ids+=(String)map.get("id")+"#";
								}
							}catch(Exception e){
								e.printStackTrace();
								// An order that throws is passed over and the next order is tried.
								continue;
							}
							// 只处理第一个未出错的订单
							break;
						}
						// Nothing is broadcast when no order qualified.
						if(!"".equals(ids)){
							Intent intent = new Intent(); 
							intent.setAction("android.intent.action.VERECEIVER");
							intent.putExtra("code", "航班提醒");
							intent.putExtra("id", ids);
							sendBroadcast(intent);
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}, 120000, 30000);
		}
		// Location tracking starts whether or not the database file exists.
		initLocation();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// mTimer is null when the database file was missing at creation.
		if(mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		final CrashApplication app = ((CrashApplication)getApplication());
		if(mLocationListener != null){
			// Removes the listener from the same application-wide map manager that initLocation
			// registered it with.
			app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		}
		super.onDestroy();
	}
	
	private void initLocation() {
		final CrashApplication app = ((CrashApplication)getApplication());
		mLocationListener = new LocationListener(){
			public void onLocationChanged(Location location) {
				SharedPreferencesUtils.put("Latitude", String.valueOf(location.getLatitude()));
				SharedPreferencesUtils.put("Longitude", String.valueOf(location.getLongitude()));
			}
		};
		if(mLocationListener != null){
			app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		}
		// The map manager is started only after the listener has been registered.
		app.mBMapMan.start();
	}
}
