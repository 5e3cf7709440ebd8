/*
 * Shows hotels as priced markers on a map in one of three modes taken from the "sss" extra: "11"
 * plots the hotel list already cached in NewHotelSearchConditions, "22" fetches hotels around
 * stored coordinates, and "33" plots a single hotel passed in as a serialized detail. onCreate
 * builds a HotelListRequest through set_request_object, and getData then sends it under a
 * WaitProgress dialog: the DataCallBack calls the web service and the WaitProgressCallBack redraws
 * markers with initData. Markers are child views of the MapView, tracked in viewlist. Tapping one
 * opens a name popup (cache) plus a second price marker (cache2), and the popup's click fetches
 * rooms and opens the room-list screen. The price/star filter screen reports back through
 * onActivityResult, which patches requestObj and searches again; a lot of state passes through
 * static fields of NewHotelSearchConditions and DataCache.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.AroundHotelBean;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.PraseData;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.request.HotelListRequest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelRoomListRequest;
import cn.fenritor.android.framework.core.newhotel.response.BrandInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelListResponse;
import cn.fenritor.android.framework.core.newhotel.response.HotelRoomList;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelDetailResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelRoomListResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.ui.CrashApplication;
import cn.fenritor.android.framework.ui.view.TopView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 地图模式
 */
public class HotelMapsActivity extends MapActivity {
	MapView mMapView = null;
	int iZoom = 0;
	MyLocationOverlay mLocationOverlay = null;
	LocationListener mLocationListener = null;
	/**
	 * Mode code read from the intent extras; only "11", "22" and "33" draw markers from onCreate.
	 */
	String sss="";
	private LinearLayout choose;
	private ImageView do_center;
	private LinearLayout tolist;
	/**
	 * First location fix kept by mLocationListener; do_center recentres on it and does nothing
	 * while it is still null.
	 */
	private Location location;
	public GeoPoint locationPoint;
	/**
	 * Zoom level set in onCreate; mode "33" replaces it with 12.
	 */
	private int size=15;
	boolean bb=true;
	RequestData r;
	private String LOG="ItemizedOverlayActivity";
	private String price="不限";
	private TextView hotelsize;
	/**
	 * mlatitude and mlontitude hold the search centre parsed from NewHotelSearchConditions and
	 * stay 0.0 when those strings are blank.
	 */
	private double mlatitude;
	private double mlontitude;
	private RelativeLayout layout;
	private String cityID;
	private NewHotelDetailResponse hotelDetail;
	/**
	 * Name popup of the tapped hotel; removed before another popup opens and on a single tap or
	 * Back.
	 */
	private View cache;
	/**
	 * Copy of the price marker drawn over the popup for the tapped hotel, always added and removed
	 * together with cache.
	 */
	private View cache2;
	private Bundle bundle;
	/**
	 * Raw room-list reply, written by the popup's DataCallBack and read by its
	 * WaitProgressCallBack.
	 */
	private String responsestr;
	private NewHotelRoomListRequest roomListRequest;
	private  List<NewHotelRoomListResponse> roomLists;
	/**
	 * Hotel search built by set_request_object, changed by getData and onActivityResult, and
	 * published through NewHotelSearchConditions.setMapRequest.
	 */
	private HotelListRequest requestObj;
	RequestDataImpl rd;
	List<AroundHotelBean> list2;
	private HotelListResponse hotelListResponse;
	/**
	 * Hotels of the latest result; getData replaces it from each parsed response, so it can be
	 * null, and the callbacks check for that.
	 */
	private List<HotelInfo>hotelInfos=new ArrayList<HotelInfo>();
	private String returnJson = "";
	private String requestXML = "";
	/**
	 * Base markers added by initData or initData33; each redraw removes and clears them first, so
	 * markers from an earlier result never pile up.
	 */
	List<View>viewlist=new ArrayList<View>();
	private int point_X;
	private int point_Y;
	
	
	//手势对象
	GestureDetector mGesture = null;
	
	/**
	 * Reads the mode, sets up the shared map manager and the map view, builds the request, draws
	 * the first markers for the mode and wires the buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		r=new RequestDataImpl();
		    bundle=new Bundle();
		    bundle=this.getIntent().getExtras();
		    sss=bundle.getString("sss");
		    // Mode "11" plots this cached response without sending a new request.
		    hotelListResponse=NewHotelSearchConditions.getHotelListResponse();
		setContentView(R.layout.hotel_mapview_layout);
	   final TopView topview=(TopView)HotelMapsActivity.this.findViewById(R.id.topview);
	   topview.setTitle("酒店地图");
		//通常在启动的时候，查看本地是否存在locationApp的application对象
		CrashApplication app = (CrashApplication)this.getApplication();
		// The BMapManager lives on the application object, so it is created and initialised only
		// when missing and reused on later creations; start is still called each time.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(this.getApplication());
			app.mBMapMan.init(app.mStrKey, new CrashApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		// 如果 BMapMan线程没有初始化或者初始化失败则不能使用MKMapView
		super.initMapActivity(app.mBMapMan);
		choose=(LinearLayout)this.findViewById(R.id.choose);
		do_center=(ImageView)this.findViewById(R.id.do_center);
		tolist=(LinearLayout)this.findViewById(R.id.tolist);
		hotelsize=(TextView)this.findViewById(R.id.hotelsize);
		layout=(RelativeLayout)this.findViewById(R.id.layout);
	       mMapView = (MapView)findViewById(R.id.bmapView);
	       	mMapView.setBuiltInZoomControls(true);
	       	  //设置在缩放动画过程中也显示overlay,默认为不绘制
	       	mMapView.setDrawOverlayWhenZooming(true);
			//设置我的位置图层至于地图上
	       mMapView.getController().setZoom(size);
		 mLocationOverlay = new MyLocationOverlay(this, mMapView);
		 mGesture = new GestureDetector(this,
					new GestureListener());
		 // Touches on the map may start a new search and are then handed to mGesture, so taps and
		 // long presses still reach GestureListener.
		 mMapView.setOnTouchListener(new OnTouchListener() {
			 @Override
			public boolean onTouch(View view, MotionEvent event) {
				 // && binds tighter than ||, so this means "22", or "11" while
				 // NewHotelSearchActivity.RroundHotel is set.
				 if("22".equals(sss)||NewHotelSearchActivity.RroundHotel&&"11".equals(sss)){
						 if (event.getAction() == MotionEvent.ACTION_UP) {
								// When the finger lifts, the pixel at the centre of mapLayout is
								// projected back to coordinates and searched there, so panning the
								// map searches the area now shown.
								RelativeLayout mapLayout=(RelativeLayout)findViewById(R.id.mapLayout);
								int width=mapLayout.getWidth();
								int height=mapLayout.getHeight();
								//将地图中心的屏幕坐标转换成经纬度
								GeoPoint geoPoint = mMapView.getProjection().fromPixels(width/2, height/2);
							    int xx=geoPoint.getLongitudeE6();
							    int yy=geoPoint.getLatitudeE6();
							    System.out.println("==========手势执行================");
							    // getData takes latitude first; the E6 integers are divided by
							    // 1E6, so 31230416 becomes 31.230416.
							    getData(Arith.div(yy, 1E6),Arith.div(xx, 1E6));	
						 }  
				}
				return mGesture.onTouchEvent(event);
			 };
		});
		 mMapView.getOverlays().add(mLocationOverlay); 		
	       // Only the first non-null fix is stored: bb is cleared after it and never set back, so
	       // later updates do not move the do_center target.
	       mLocationListener = new LocationListener() {
		        @Override
				public void onLocationChanged(Location location) {
					if (location != null) {
						if(bb){
							HotelMapsActivity.this.location=location;
							bb=false;
						}
					}
				}
		    };
		  // The search position is known only after a location fix; "11" and "33" do without it.
		  if (StringUtils.isNotBlank(NewHotelSearchConditions.Latitude) && StringUtils.isNotBlank(NewHotelSearchConditions.Longitude)) {
		  mlatitude=Double.parseDouble(NewHotelSearchConditions.Latitude);
		    mlontitude=Double.parseDouble(NewHotelSearchConditions.Longitude);
		  }
		    // Must follow the coordinate parsing above, because the around-search branch copies
		    // mlatitude and mlontitude into the request.
		    set_request_object();
		    if("11".equals(sss)){                  //关键字搜索模式
			    // A null list becomes an empty one, so initData shows the no-hotels text and adds
			    // no markers.
			    hotelInfos=hotelListResponse.getHotels();
			    if(hotelInfos==null){
			    	hotelInfos=new ArrayList<HotelInfo>();
			    }
			    initData(hotelInfos);
		    }
		    if("22".equals(sss)){                //更多酒店周边搜索
			    getData(mlatitude,mlontitude);
		    }
		    if("33".equals(sss)){                  //单一酒店
		    	// Single-hotel mode hides layout and zooms to 12 instead of size.
		    	layout.setVisibility(View.GONE);
		    	mMapView.getController().setZoom(12);
		    	hotelDetail=(NewHotelDetailResponse) bundle.getSerializable("Hoteldetail");
		    	System.out.println(hotelDetail.getHotelName());
		    	// Degrees become E6 integers, e.g. "39.915" gives 39915000; the int cast truncates
		    	// any remaining fraction.
		    	GeoPoint point=new GeoPoint((int)(Double.parseDouble(hotelDetail.getLatitude())*1E6),(int)(Double.parseDouble(hotelDetail.getLongitude())*1E6));
		    	mMapView.getController().setCenter(point);
		    	initData33(hotelDetail);
		    }
		       do_center.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (location != null) {
						GeoPoint pt = new GeoPoint((int) (location.getLatitude()* 1E6),(int) (location.getLongitude() * 1E6));
						mMapView.getController().animateTo(pt);
					}
				}
		       });
		       DataCache.setMapToList(true);
		       tolist.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// After a search with RroundHotel set, the list screen opens with the current
					// centre and the DataCache flags are reset; otherwise this screen only
					// finishes. Both paths use the right-slide transition.
					if(DataCache.isSerachToMap()&&NewHotelSearchActivity.RroundHotel){
						    Intent intent=new Intent(HotelMapsActivity.this,NewHotelListAcitiviy.class);
						    Bundle bundle=new Bundle();
						    bundle.putDouble("mlatitude", mlatitude);
						    bundle.putDouble("mlontitude", mlontitude);
						    intent.putExtras(bundle);
						    DataCache.setMapToList(true);
						    DataCache.setSerachToMap(false);
							startActivity(intent);
							finish();
					   }else{
					    	finish();
					   } 
					HotelMapsActivity.this.overridePendingTransition(R.anim.slide_right_in1, R.anim.slide_right_out1);
				}
		       });
		       choose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//打开酒店价格/星级的筛选条件界面
					Intent intent = new Intent().setClass(
							HotelMapsActivity.this,
							NewHotelPriceStarActivity.class);
					intent.putExtra("inquirevalue", NewHotelSearchConditions.getStarprice());
					// Request code 1; onActivityResult tests only resultCode 1, not the request
					// code.
					startActivityForResult(intent, 1);
				}
		       });
	}
	/**
	 * 设置请求对象
	 */
	private void set_request_object() {
		requestObj = new HotelListRequest();
		requestObj.setPage(1);
		requestObj.setCity(NewHotelSearchConditions.getCitycode());
		// Mode "11" with type "1" copies star, price, brand, district or admin area, hotel name
		// and search type; with type "2" it searches a location name as type "4" and adds a 3.0
		// range only when coordinates exist.
		if (sss.equals("11")) {
			if ("1".equals(NewHotelSearchConditions.type)) {
				if (NewHotelSearchConditions.getStar() == null
						|| "".equals(NewHotelSearchConditions.getStar())) {
					requestObj.setStar("");
				} else {
					requestObj
							.setStar(getStar(NewHotelSearchConditions.getStar()));
				}
				// With no price chosen, min and max are not set here.
				if (NewHotelSearchConditions.getPrice() == null
						|| "".equals(NewHotelSearchConditions.getPrice())) {
				} else {
					String[] prices = getPrice(NewHotelSearchConditions.getPrice());
					// A two-element result sets both bounds; "￥1000以上" yields one element, so only
					// min 1000 is set.
					if (prices.length == 2) {
						requestObj.setMin(Integer.parseInt(prices[0]));
						requestObj.setMax(prices[1]);
					} else if (prices.length == 1) {
						requestObj.setMin(Integer.parseInt(prices[0]));
					}
				}
				//品牌
				List<BrandInfo> basedatalist = DataCache.getHotelbandinfllist();
				String brandName=NewHotelSearchConditions.getBrand();
				if(basedatalist!=null&&!"".equals(brandName)){
					if(basedatalist.size()>0&&brandName!=null){
					// Brand names are matched against the cached BrandInfo full names; if several
					// match, the last one's id wins, and with no match no brand is set.
					for(BrandInfo info:basedatalist){
						if(info.getBrandFullName().equals(brandName)){
							requestObj.setHotelBrand(info.getBrandId());
						}
					}
				}
				}
                if(NewHotelSearchConditions.getDistricts()!=null&&!"".equals(NewHotelSearchConditions.getDistricts())){
                	requestObj.setType("0");
                	requestObj.setLocationName(NewHotelSearchConditions.getDistricts());
				}
                // Admin is checked after districts, so when both are set the request uses type "1"
                // and the admin name.
                if(NewHotelSearchConditions.getAdmin()!=null&&!"".equals(NewHotelSearchConditions.getAdmin())){
                	requestObj.setType("1");;	
                	requestObj.setLocationName(NewHotelSearchConditions.getAdmin());
				}
                if(NewHotelSearchConditions.getHotelname()!=null&&!"".equals(NewHotelSearchConditions.getHotelname())){
					requestObj.setHotelName(NewHotelSearchConditions.getHotelname());
				}
                if(NewHotelSearchConditions.searchType!=null&&!"".equals(NewHotelSearchConditions.searchType)){
					requestObj.setSearchType(NewHotelSearchConditions.searchType);
				}
			} else if ("2".equals(NewHotelSearchConditions.type)) {
				requestObj.setLocationName(NewHotelSearchConditions.hotelname);
				requestObj.setType("4");
				if (StringUtils.isNotBlank(NewHotelSearchConditions.Latitude)
						&& StringUtils
								.isNotBlank(NewHotelSearchConditions.Longitude)) {
					requestObj.setLongitude(NewHotelSearchConditions.Longitude);
					requestObj.setLatitude(NewHotelSearchConditions.Latitude);
					requestObj.setRange(3.0);
				}
			}
		}
		// Runs for "22", and for any mode while RroundHotel is set, overwriting the type, location
		// and range set above with the stored centre.
		if (sss.equals("22")||NewHotelSearchActivity.RroundHotel) {
			requestObj.setLatitude(mlatitude+"");
			requestObj.setLongitude(mlontitude+"");
			requestObj.setType("2");
			requestObj.setRange(3.0);
			requestObj.setCount(20);
			requestObj.setLocationName("123");
			if(NewHotelSearchConditions.searchType!=null&&!"".equals(NewHotelSearchConditions.searchType)){
				requestObj.setSearchType(NewHotelSearchConditions.searchType);
			}
			if (NewHotelSearchConditions.getStar() == null
					|| "".equals(NewHotelSearchConditions.getStar())) {
				requestObj.setStar("");
			} else {
				requestObj.setStar(getStar(NewHotelSearchConditions.getStar()));
			}
			if (NewHotelSearchConditions.getPrice() == null
					|| "".equals(NewHotelSearchConditions.getPrice())) {
			} else {
				String[] prices = getPrice(NewHotelSearchConditions.getPrice());
				if (prices.length == 2) {
					requestObj.setMin(Integer.parseInt(prices[0]));
					requestObj.setMax(prices[1]);
				} else if (prices.length == 1) {
					requestObj.setMin(Integer.parseInt(prices[0]));
				}
			}
		}
	}
	/**
	 * Only resultCode 1 with data counts; the chosen price and star are read back from
	 * NewHotelSearchConditions, not from the intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(intent!=null&&resultCode==1){
			System.out.println(NewHotelSearchConditions.getStar()+"||"+NewHotelSearchConditions.getPrice()+">>>>");
			// An empty price resets the bounds to min 0 and empty max, so a range from an earlier
			// filter is dropped.
			if (NewHotelSearchConditions.getPrice() == null|| "".equals(NewHotelSearchConditions.getPrice())) {
				requestObj.setMin(0);
				requestObj.setMax("");
				NewHotelSearchConditions.setPrice("");
			}else{
					String[] prices = getPrice(NewHotelSearchConditions.getPrice());
					if (prices.length == 2) {
						requestObj.setMin(Integer.parseInt(prices[0]));
						requestObj.setMax(prices[1]);
					} else if (prices.length == 1) {
						requestObj.setMin(Integer.parseInt(prices[0]));
					}
			}
			if (NewHotelSearchConditions.getStar() == null
					|| "".equals(NewHotelSearchConditions.getStar())) {
				requestObj.setStar("");
			} else {
				requestObj.setStar(getStar(NewHotelSearchConditions
						.getStar()));
			}
			DataCache.setMapScreening(true);
			NewHotelSearchConditions.setMapRequest(requestObj);
			// Searches again at mlatitude and mlontitude, the centre from onCreate, not the centre
			// the user has panned to.
			getData(mlatitude, mlontitude);
		 }
		}
	/**
	 * 按价格和星级之类搜索，或周边搜索
	 */
   private void getData(final double latitude,final double longitude){
        // The DataCallBack fills hotelListResponse and hotelInfos, and the WaitProgressCallBack
        // reads them to update the screen, all shown with waitDialog on this activity.
        new WaitProgress(new WaitProgressCallBack() {
			@Override
			public void execute() {
				// Status 0 redraws the markers; a non-zero status with hotels shows a no-data
				// toast; anything else shows the response's error text.
				if (hotelInfos!= null && hotelListResponse.getStatus() == 0) {
					initData(hotelInfos);
				}else if(hotelInfos!= null && hotelInfos.size()>0){
					Toast.makeText(HotelMapsActivity.this.getApplicationContext(), "未查到相关数据", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(HotelMapsActivity.this.getApplicationContext(), hotelListResponse.getError(), Toast.LENGTH_SHORT).show();
				}
			}
		},new DataCallBack() {
			@Override
			public void execute() {
				// An around-search ("22", or "11" with RroundHotel set) rewrites the coordinates and
				// forces type "2" and range 3.0; a map opened from a city list keeps the city's
				// search that set_request_object built. Both ask for 20 results.
				if (sss.equals("22")||NewHotelSearchActivity.RroundHotel) {
					requestObj.setLatitude(latitude+"");
					requestObj.setLongitude(longitude+"");
					requestObj.setType("2");
					requestObj.setRange(3.0);
					requestObj.setLocationName("123");
				}
				requestObj.setCount(20);
				// The request is published to NewHotelSearchConditions before it is sent.
				NewHotelSearchConditions.setMapRequest(requestObj);
				final String requestXML = requestObj.toXML();
				rd=new RequestDataImpl();
				// Sends the request XML as the "hotelList" operation of B2CHotelWebService and
				// parses the reply text with PraseData.
				String returnJson = rd.returnSoapObject(requestXML, "hotelList", "B2CHotelWebService");
				Log.i(LOG,"------"+requestXML);
				Log.v(LOG, "======"+returnJson);
				hotelListResponse = PraseData.getHotelListData(returnJson);
				NewHotelSearchConditions.setHotelListResponse(hotelListResponse);
				hotelInfos=hotelListResponse.getHotels();
			}
		}).waitDialog(this);
	}
	/**
	 * 单个酒店
	 */
	private void initData33(final NewHotelDetailResponse hotelDetail){
		final Drawable marker=getResources().getDrawable(R.drawable.blank);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		if(hotelDetail!=null){
				GeoPoint point=new GeoPoint((int)(Double.parseDouble(hotelDetail.getLatitude())*1E6),(int)(Double.parseDouble(hotelDetail.getLongitude())*1E6));
				mMapView.getController().animateTo(point);
		}
		for(View v:viewlist){
			mMapView.removeView(v);
		}
		viewlist.clear();
		GeoPoint p = new GeoPoint((int)(Double.parseDouble(hotelDetail.getLatitude())*1E6),(int)(Double.parseDouble(hotelDetail.getLongitude())*1E6));							
		View mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);
		viewlist.add(mPopView);
		TextView image=(TextView)mPopView.findViewById(R.id.image);
		image.setBackgroundResource(R.drawable.icon_mark);
		mMapView.addView(mPopView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, p,
				MapView.LayoutParams.BOTTOM_CENTER));

		iZoom = mMapView.getZoomLevel();
	}
	
	/**
	 * 关键字搜索和价格搜索时显示图标
	 */
	private void initData(List<HotelInfo> list) {
		// Callers pass hotelInfos itself, so the count shows list size over the response total,
		// e.g. 20 of 57 gives 显示20/57家酒店.
		if (hotelInfos != null && hotelInfos.size() > 0)  {
			hotelsize.setText("显示" + list.size() + "/"+ hotelListResponse.getTotal() + "家酒店");
		} else {
			hotelsize.setText("没有查询到酒店");
		}
		final Drawable marker=getResources().getDrawable(R.drawable.blank);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		// Animates to the first hotel in the list, not to the middle of all of them.
		if(list!=null&&list.size()>0){
				GeoPoint point=new GeoPoint((int)(Double.parseDouble(list.get(0).getLatitude())*1E6),(int)(Double.parseDouble(list.get(0).getLongitude())*1E6));
				mMapView.getController().animateTo(point);
		}
		for(View v:viewlist){
			mMapView.removeView(v);
		}
		viewlist.clear();
	     // A popup and its price copy left from the previous result are removed as well.
	     if(cache!=null){
	    	 mMapView.removeView(cache);
	     }
	     if(cache2!=null){
	    	 mMapView.removeView(cache2);
	     }
		for (HotelInfo hotel : list) {
			// Final copies let the click listeners below capture this hotel and its point.
			final HotelInfo hotels=hotel;
			final GeoPoint p = new GeoPoint((int)(Double.parseDouble(hotel.getLatitude())*1E6),(int)(Double.parseDouble(hotel.getLongitude())*1E6));							
			View mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);
			viewlist.add(mPopView);
			TextView image=(TextView)mPopView.findViewById(R.id.image);
			image.setText("￥" + hotels.getLowPrice()+ "起");
			//给弹窗文本添加事件
			OnClickListener hotelnameClick=new OnClickListener() {
				@Override
				public void onClick(View v) {
					new WaitProgress(new WaitProgressCallBack() {// 搜索房间
								@Override
								public void execute() {
									// A non-empty reply is parsed; a null room list shows a
									// network-error toast and no screen opens.
									if (!"".equals(responsestr)) {
										NewHotelRoomListResponse roomlist = PraseXML.queryRoomList(responsestr);
										List<HotelRoomList> roomList = roomlist.getRooms();
										if (roomList == null) {
											Toast.makeText(HotelMapsActivity.this,
													"网络异常！数据加载失败！",
													Toast.LENGTH_LONG).show();
										} else {
											Intent intent = new Intent(HotelMapsActivity.this,NewHotelRoomListActiviy.class);
											Bundle bundle = new Bundle();
											bundle.putSerializable("hotelInfo",	hotels);
											bundle.putSerializable("roomlist",roomlist);
											intent.putExtra("bundle", bundle);
											HotelMapsActivity.this.startActivity(intent);
										}
									}
								}
							}, new DataCallBack() {// 请求数据

								@Override
								public void execute() {
									roomListRequest = new NewHotelRoomListRequest();
									// The member id (the logged-in user's, else the local IP), hotel
									// id, the check-in and check-out dates from the search
									// conditions, and gngj "1" form the room-list request.
									roomListRequest.setMemberId("1".equals(Ve_yhb.LOGINSTATUS) ? Ve_yhb
											.getVe_yhb().getId() : AndroidUtils.getLocalIpAddress());
									roomListRequest.setHotelId(hotels
											.getHotelId());
									roomListRequest
											.setCheckInDate(NewHotelSearchConditions
													.getDatein());
									roomListRequest
											.setCheckOutDate(NewHotelSearchConditions
													.getDateout());
									roomListRequest.setGngj("1");
									// Sent as the "roomList" operation through the activity's
									// RequestDataImpl r, and the reply is kept in responsestr for
									// the UI callback.
									responsestr = r.returnSoapObject(roomListRequest.toXML(), "roomList", "B2CHotelWebService");
								}
							}).waitDialog(HotelMapsActivity.this);	
				}
			};
			// Tapping a marker replaces any open popup with this hotel's name popup, pans to it,
			// and adds a second price marker at the same point after it so that it is drawn on
			// top; this copy has no colour background or click handler.
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(cache!=null){
						mMapView.removeView(cache);
					}
					if(cache2!=null){
						mMapView.removeView(cache2);
					}
					View popview_child = getLayoutInflater().inflate(R.layout.popview_child, null);
					LinearLayout clicklayout=(LinearLayout) popview_child.findViewById(R.id.clicklayout);
					TextView hotelname=(TextView)popview_child.findViewById(R.id.hotelname);
					mMapView.addView(popview_child, new MapView.LayoutParams(
							MapView.LayoutParams.WRAP_CONTENT,
							MapView.LayoutParams.WRAP_CONTENT, p,MapView.LayoutParams.BOTTOM_CENTER));
					hotelname.setText(hotels.getHotelName());
					clicklayout.setOnClickListener(hotelnameClick);
					cache=popview_child;
					mMapView.getController().animateTo(p);
					View mPopView = getLayoutInflater().inflate(R.layout.popview, null);
					mMapView.addView(mPopView, new MapView.LayoutParams(
							MapView.LayoutParams.WRAP_CONTENT,
							MapView.LayoutParams.WRAP_CONTENT, p,MapView.LayoutParams.BOTTOM_CENTER));
					TextView image=(TextView)mPopView.findViewById(R.id.image);
					image.setText("￥" + hotels.getLowPrice()+ "起");
					cache2=mPopView;
				}
			});
			// Marker colour by lowest price: below 300 uses hotel_a, 300 up to 999.x uses hotel_b,
			// and 1000 or above uses hotel_c.
			if(!"33".equals(sss)){
				float hp=hotel.getLowPrice();
				if (hp<300) {
					image.setBackgroundResource(R.drawable.hotel_a);
				}else if(hp >=300&& hp<1000){
					image.setBackgroundResource(R.drawable.hotel_b);
				}else if(hp >=1000){
					image.setBackgroundResource(R.drawable.hotel_c);
				}
			}
			// BOTTOM_CENTER anchoring puts the marker's bottom middle on the hotel's coordinates
			// at every zoom level.
			mMapView.addView(mPopView, new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, p,
					MapView.LayoutParams.BOTTOM_CENTER));
			iZoom = mMapView.getZoomLevel();
		}		
	}
	/**
	 * Stops location updates, the overlay and the shared BMapManager while the screen is hidden;
	 * onResume undoes each step, so the two methods must stay paired.
	 */
	@Override
	protected void onPause() {
		CrashApplication app = (CrashApplication)this.getApplication();
		if (mLocationListener != null){
			app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		}
		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass(); 
		if (app.mBMapMan != null) {
			app.mBMapMan.stop();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		CrashApplication app = (CrashApplication)this.getApplication();
		if (mLocationListener != null){
			app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		}
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass(); 
		app.mBMapMan.start();
		super.onResume();
	}

	/**
	 * No route is drawn on this map, so the map activity gets false.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	
	/**
	 * Receives the events that the map's touch listener forwards to mGesture.
	 */
	class GestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A confirmed single tap closes the open popup and its price copy, and only when both
			// are present.
			if(cache!=null&&cache2!=null){
				mMapView.removeView(cache);
				mMapView.removeView(cache2);
				cache=null;
				cache2=null;
			}
			return super.onSingleTapConfirmed(e);
		}
		@Override
		public void onLongPress(MotionEvent e) {
			// Only in mode "11" does a long press pan the map to the pressed point.
			if("11".equals(sss)){
				int x=(int) e.getX();
				int y=(int) e.getY();
				GeoPoint geoPoint = mMapView.getProjection().fromPixels(x, y);
			    int xx=geoPoint.getLongitudeE6();
			    int yy=geoPoint.getLatitudeE6();
			    mMapView.getController().animateTo(geoPoint);
			    super.onLongPress(e);
			}
		
		}
	}
	
	/**
	 * Back first closes an open popup pair and finishes only when none is open; it is consumed in
	 * both cases, while other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(cache!=null&&cache2!=null){
				mMapView.removeView(cache);
				mMapView.removeView(cache2);
				cache=null;
				cache2=null;
			}else{
				finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	/**
	 * 将MAP的值转换成价格筛选对应的值
	 */
	private String[] getPrice(String price) {
		if ("￥150以下".equals(price)) {
			return new String[] { "0", "150" };
		} else if ("￥150-￥300".equals(price)) {
			return new String[] { "150", "300" };
		} else if ("￥301-￥450".equals(price)) {
			return new String[] { "301", "450" };
		} else if ("￥451-￥600".equals(price)) {
			return new String[] { "451", "600" };
		} else if ("￥601-￥1000".equals(price)) {
			return new String[] { "601", "1000" };
		} else if ("￥1000以上".equals(price)) {
			return new String[] { "1000" };
		} else {
			return new String[] { "0" };
		}
	}
	
/**
 * Maps the star labels to "5" down to "2"; any other label gives an empty string, the same value
 * used when no star is chosen.
 */
private String getStar(String star){
	if("五星/豪华".equals(star)){
		return "5";
	}else if("四星/高档".equals(star)){
		return "4";
	}else if("三星/舒适".equals(star)){
		return "3";
	}
	else if("经济/客栈".equals(star)){
		return "2";
	}
	return "";
}
}
