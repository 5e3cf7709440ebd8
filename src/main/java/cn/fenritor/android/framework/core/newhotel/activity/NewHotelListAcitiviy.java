/*
 * Shows a pageable, pull-to-refresh hotel list built from search conditions kept in
 * NewHotelSearchConditions and DataCache. onResume builds or reuses a HotelListRequest, turns it
 * into XML with toXML, and either shows the HotelListResponse already cached in
 * NewHotelSearchConditions or fetches one under a WaitProgress dialog and parses it with
 * PraseXML.queryHotelList. The sort, filter and retry buttons change the shared listRequest and
 * call refresh_hotellist, which goes back to page 1 and replaces the list; the filter screen
 * reports back through onActivityResult. Pulling the list runs GetDataTask, which moves
 * listRequest to the next page and appends the rows it gets to list. These paths all share list,
 * listRequest and hotelListResponse.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.adapter.NewHotelListAdapter;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshBase;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.core.newhotel.request.BaseListActivity;
import cn.fenritor.android.framework.core.newhotel.request.HotelListRequest;
import cn.fenritor.android.framework.core.newhotel.response.BrandInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelListResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.showlistview.ScaleInAnimationAdapter;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewHotelListAcitiviy extends BaseListActivity{
	/**
	 * Replaced on every setAdapter call; GetDataTask calls notifyDataSetChanged on it after
	 * appending rows to list, so it must be the adapter that is shown.
	 */
	private NewHotelListAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	private HotelListRequest listRequest;
	/**
	 * Last parsed response; its getTotal is the server total that the counter text and the paging
	 * limit use.
	 */
	private HotelListResponse hotelListResponse;
	/**
	 * Written by the data callbacks and read by the completion callbacks in onResume and
	 * refresh_hotellist; an empty string skips parsing.
	 */
	private String reponseJson;
	private RequestDataImpl r;
	private String requestXml; 
	/**
	 * The next page's rows, set in GetDataTask.doInBackground and consumed in onPostExecute.
	 */
	private List<HotelInfo> listForRefresh;
	/**
	 * Rows shown by the adapter; null means no hotels, which makes shwo_chonshi show the retry
	 * panel.
	 */
	private List<HotelInfo> list;
	private TopView topview;
	private LinearLayout hotellist_sortbyprice,hotellist_sortbystar,hotellist_filteringlayout,hotellist_maplayout;
	private ImageView sortstarimg,sortpriceimg;
	/**
	 * Star order toggles between 3 and 1 and price order between 0 and 2; the value is sent as the
	 * request's order string, so the first star tap sends "1" and the first price tap sends "2".
	 */
	private int sort_star_flag=3;
	private int sort_price_flag=0;
	private Bundle bundle=new Bundle();
	private LinearLayout hotel_chongshi;
	private SubmitButtonView hotle_chongshibutton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newhotel_list_layout);
		// The launching intent must carry extras, because bundle is read at the title step without
		// a null check.
		bundle=getIntent().getExtras();
		r=new RequestDataImpl();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.hotellistview);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The task runs in the background, so the checks below see list as it is before
				// the new page arrives.
				new GetDataTask().execute();
				if (list!=null) {
					 hotel_chongshi.setVisibility(View.GONE);
					 // The toast appears once every row is loaded: for example, 35 loaded with a
					 // total of 35.
					 if(list.size()>=hotelListResponse.getTotal()){
						 Toast.makeText(getApplicationContext(), "数据已经加载完啦", 1).show();
					 }
					 
				}
				shwo_chonshi(list);
				
				
			}
		});
		ImageView backtotop = (ImageView) findViewById(R.id.lv_backtotop);
		mPullRefreshListView.setBackToTopView(backtotop);
		topview=(TopView) findViewById(R.id.topview);
		// A non-empty titleValue extra sets the title; otherwise the fixed fallback title is used.
		if (bundle.getString("titleValue")!=null&&!"".equals(bundle.getString("titleValue"))) {
			topview.setTitle(bundle.getString("titleValue"));
		}else {
			topview.setTitle("周边酒店");
		}
		hotel_chongshi=(LinearLayout) findViewById(R.id.hotle_chongshi);
		hotle_chongshibutton=(SubmitButtonView) hotel_chongshi.findViewById(R.id.hotle_chongshibutton);
		// The retry panel starts hidden and is shown only by shwo_chonshi; its button goes to the
		// same click handler as the tabs.
		hotel_chongshi.setVisibility(View.GONE);
		hotle_chongshibutton.setOnClickListener(ocl_layout);
		hotellist_sortbyprice=(LinearLayout) findViewById(R.id.hotellist_sortbyprice);
		hotellist_sortbystar=(LinearLayout) findViewById(R.id.hotellist_sortbystar);
		hotellist_filteringlayout=(LinearLayout) findViewById(R.id.hotellist_filteringlayout);
		hotellist_maplayout=(LinearLayout) findViewById(R.id.hotellist_maplayout);//地图按钮
		sortpriceimg=(ImageView) findViewById(R.id.sortpriceimg);
		sortstarimg=(ImageView) findViewById(R.id.sortstarimg);
		// Each of the four tabs takes a quarter of the screen width, and its height is -1
		// (MATCH_PARENT).
		hotellist_sortbyprice.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getScreenWidth()/4,-1));
		hotellist_sortbystar.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getScreenWidth()/4,-1));
		hotellist_filteringlayout.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getScreenWidth()/4,-1));
		hotellist_maplayout.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getScreenWidth()/4,-1));
		hotellist_sortbyprice.setOnClickListener(ocl_layout);
		hotellist_sortbystar.setOnClickListener(ocl_layout);
		hotellist_filteringlayout.setOnClickListener(ocl_layout);
		hotellist_maplayout.setOnClickListener(ocl_layout);//地图浏览  显示选中效果
	}
	View.OnClickListener ocl_layout=new View.OnClickListener() {
		

		@Override
		@SuppressLint("ResourceAsColor")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotle_chongshibutton:
				// Retry hides the panel and reloads page 1 with the request as it stands.
				hotel_chongshi.setVisibility(View.GONE);
				refresh_hotellist();
				break;
			case R.id.hotellist_sortbyprice:
				// Under map screening, the map's request replaces listRequest, so the sort applies
				// to the map query; the newly constructed request is overwritten at once.
				if (DataCache.isMapScreening()) {
					listRequest=new HotelListRequest();
					listRequest = NewHotelSearchConditions.getMapRequest();
				}
				// Only the values 0 and 2 are handled: 0 becomes 2 with the down icon, and 2 goes
				// back to 0 with the up icon.
				if (sort_price_flag==0) {
					sort_price_flag=2;
					listRequest.setOrder(String.valueOf(sort_price_flag));
					refresh_hotellist();
					sortpriceimg.setBackgroundResource(R.drawable.icon_sort_price_down);
				}else if (sort_price_flag==2) {
					sort_price_flag=0;
					listRequest.setOrder(String.valueOf(sort_price_flag));
					refresh_hotellist();
					sortpriceimg.setBackgroundResource(R.drawable.icon_sort_price_up);
				}
				// The tapped tab is highlighted and the other three are cleared; each branch, and
				// onResume, repeats this four-line pattern.
				hotellist_sortbyprice.setBackgroundResource(R.color.FlightCXListInfoActivityBg);
				hotellist_sortbystar.setBackgroundResource(R.color.transparent);
				hotellist_filteringlayout.setBackgroundResource(R.color.transparent);
				hotellist_maplayout.setBackgroundResource(R.color.transparent);//点击恢复按钮背景色
				break;
				case R.id.hotellist_sortbystar:
					if (DataCache.isMapScreening()) {
					listRequest=new HotelListRequest();
					listRequest = NewHotelSearchConditions.getMapRequest();
					}
				// Same toggle for stars: 3 becomes 1 with the down icon, and 1 goes back to 3 with
				// the up icon.
				if (sort_star_flag==3) {
					sort_star_flag=1;
					listRequest.setOrder(String.valueOf(sort_star_flag));
					refresh_hotellist();
					sortstarimg.setBackgroundResource(R.drawable.icon_sort_price_down);
				}else if (sort_star_flag==1) {
					sort_star_flag=3;
					listRequest.setOrder(String.valueOf(sort_star_flag));
					refresh_hotellist();
					sortstarimg.setBackgroundResource(R.drawable.icon_sort_price_up);
				}
				hotellist_sortbyprice.setBackgroundResource(R.color.transparent);
				hotellist_sortbystar.setBackgroundResource(R.color.FlightCXListInfoActivityBg);
				hotellist_filteringlayout.setBackgroundResource(R.color.transparent);
				hotellist_maplayout.setBackgroundResource(R.color.transparent);//点击恢复按钮背景色
				break;
			case R.id.hotellist_filteringlayout:
				// Opens the filter screen with the current star and price; onActivityResult acts
				// on resultCode 1 and does not check this request code.
				Intent intent=new Intent().setClass(NewHotelListAcitiviy.this, NewHotelPriceStarActivity.class);
				intent.putExtra("inquirevalue", NewHotelSearchConditions.getStarprice());
				startActivityForResult(intent, 1);
				hotellist_sortbyprice.setBackgroundResource(R.color.transparent);
				hotellist_sortbystar.setBackgroundResource(R.color.transparent);
				hotellist_filteringlayout.setBackgroundResource(R.color.FlightCXListInfoActivityBg);
				hotellist_maplayout.setBackgroundResource(R.color.transparent);//点击恢复按钮背景色
				break;
			
				case R.id.hotellist_maplayout://地图按钮
					if (list!=null) {
						System.err.println("list.size()"+list.size());
						
					}else {
						// With no list, the toast shows and break skips the map launch and leaves
						// the tab highlights as they were.
						Toast.makeText(getApplicationContext(), "没有查询到酒店信息", 0).show();
						break;
					}
					Intent intents=new Intent(NewHotelListAcitiviy.this, HotelMapsActivity.class);
					hotelListResponse=NewHotelSearchConditions.getHotelListResponse();
					Bundle bundle = new Bundle();
					bundle.putString("sss", "11");
					// Clears the map-to-list flag that refresh_hotellist and GetDataTask check
					// before switching to the nearby request.
					DataCache.setMapToList(false);
					intents.putExtras(bundle);
					hotellist_sortbyprice.setBackgroundResource(R.color.transparent);
					hotellist_sortbystar.setBackgroundResource(R.color.transparent);
					hotellist_filteringlayout.setBackgroundResource(R.color.transparent);
					hotellist_maplayout.setBackgroundResource(R.color.FlightCXListInfoActivityBg);
					startActivity(intents);
					overridePendingTransition(R.anim.slide_left_in1,R.anim.slide_left_out1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 筛选条件   POST参数中范围规则转换
	 * @param pricestar
	 * @return
	 */
	private String[] getPrice(String pricestar) {
		// Maps a price label to bounds. A closed range gives two strings, so "￥150-￥300" gives
		// {"150","300"}; the top label gives only a minimum, {"1000"}; any other label gives
		// {"0"}. Callers always set min from the first entry and set max only when there are two.
		if ("￥150以下".equals(pricestar)) {
			String[] point={"0","150"};
			return point;
		}else if ("￥150-￥300".equals(pricestar)) {
			String[] point={"150","300"};
			return point;
		}else if ("￥301-￥450".equals(pricestar)) {
			String[] point={"301","450"};
			return point;
		}else if ("￥451-￥600".equals(pricestar)) {
			String[] point={"451","600"};
			return point;
		}else if ("￥601-￥1000".equals(pricestar)) {
			String[] point={"601","1000"};
			return point;
		}else if ("￥1000以上".equals(pricestar)) {
			String[] point={"1000"};
			return point;
		}else {
			String[] point={"0"};
			return point;
		}
	}

	/**
	 * 筛选条件   POST参数中范围规则转换
	 * @param star
	 * @return
	 */
	private String getStar(String star) {
		// Star labels map to "5" down to "2"; any other label gives "", the same value
		// onActivityResult uses to clear the star filter.
		if ("五星/豪华".equals(star)) {
			return "5";
			}else if("四星/高档".equals(star)){
				return "4";
			}else if("三星/舒适".equals(star)){
				return "3";
			}else if("经济/客栈".equals(star)){
				return "2";
			}else {
				return "";
			}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Under map screening the filter tab is shown as selected; otherwise only the map tab's
		// highlight is cleared.
		if (DataCache.isMapScreening()) {
			hotellist_sortbyprice.setBackgroundResource(R.color.transparent);
			hotellist_sortbystar.setBackgroundResource(R.color.transparent);
			hotellist_filteringlayout.setBackgroundResource(R.color.FlightCXListInfoActivityBg);
			hotellist_maplayout.setBackgroundResource(R.color.transparent);//当前为地图浏览的时候
		}else {
			hotellist_maplayout.setBackgroundResource(R.color.transparent);
		}
		// The first resume builds the request; later ones go on with its page and order (after a
		// map filter, with the map's request, as the sort buttons do).
		if (DataCache.isMapScreening()) {
			listRequest = NewHotelSearchConditions.getMapRequest();
		} else if (listRequest == null) {
			set_request_object();//设置请求参数对象
		}
		// This XML is what the data callback below sends.
		requestXml = listRequest.toXML();//请求参数转化成xml
		NewHotelSearchConditions.setCurrentpage(1);
		// A cached response is shown straight away without a request; a fetch starts only when
		// list is still null afterwards.
		hotelListResponse=NewHotelSearchConditions.getHotelListResponse();
		if(hotelListResponse!=null){
			list = hotelListResponse.getHotels();
			topview.setRighttext("共"+list.size()+"/"+hotelListResponse.getTotal()+"家酒店");
			setAdapter(adapter, mPullRefreshListView);
		}
		if (list==null) {
			//开启等待框，请求数据
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {
				@Override
				public void execute() {//异步请求完成  回调执行
						// A non-empty reply is parsed and cached in NewHotelSearchConditions
						// whatever its status, so the next resume reuses it; status 0 with no
						// hotels sets list to null.
						if(!"".equals(reponseJson)){
							hotelListResponse= PraseXML.queryHotelList(reponseJson);//解析返回的报文
							NewHotelSearchConditions.setHotelListResponse(hotelListResponse);
							if (hotelListResponse.getStatus()==0) {
								if (hotelListResponse.getHotels().size()>0) {
									list=hotelListResponse.getHotels();
									topview.setRighttext("共"+list.size()+"/"+hotelListResponse.getTotal()+"家酒店");
									setAdapter(adapter, mPullRefreshListView);
								}else {
									list=null;
								}
							}
							// Runs even when the status is not 0, so an earlier list keeps the
							// panel hidden.
							shwo_chonshi(list);
						}
				}
			}, new WaitProgress.DataCallBack() {
				@Override
				public void execute() {//开启异步请求
						reponseJson=r.NewHotelSearch(requestXml);//发送请求
					if(reponseJson!=null){
						Log.v("TAG", reponseJson);	
					}
				}
			}).waitDialog(NewHotelListAcitiviy.this);
		}
	}
	 
	private void set_request_object() {
		// Starts from page 1 with 10 rows. Type "1" (city search) adds each filter that is set;
		// type "2" (nearby) uses type "4" and adds coordinates and range 2.0 only when both
		// coordinates are non-blank; any other type sends only page, count and city.
		listRequest=new HotelListRequest();//初始化构造对象
		listRequest.setPage(1);//当前为第一页
		listRequest.setCount(10);//显示条数
		listRequest.setCity(NewHotelSearchConditions.getCitycode());//城市编码
		if("1".equals(NewHotelSearchConditions.type))//城市酒店搜索
		{
			if (NewHotelSearchConditions.getStar()!=null&&!"".equals(NewHotelSearchConditions.getStar())) {//如果酒店星级不为空，添加酒店星级参数
				listRequest.setStar(getStar(NewHotelSearchConditions.getStar()));
			}
			if(NewHotelSearchConditions.getPrice()!=null&&!"".equals(NewHotelSearchConditions.getPrice())){//如果酒店范围不为空，添加酒店范围参数
				String[] price=getPrice(NewHotelSearchConditions.getPrice());
				// Two bounds set min and max; one bound sets only min, leaving max unset.
				if (price.length==2) {
					listRequest.setMin(Integer.parseInt(price[0]));
					listRequest.setMax(price[1]);
				}else if (price.length==1) {
					listRequest.setMin(Integer.parseInt(price[0]));
				}
				
			}
			List<BrandInfo> basedatalist=DataCache.getHotelbandinfllist();//酒店品牌
			String brandName=NewHotelSearchConditions.getBrand();
			// The brand ID comes from the last brand whose full name matches; with no match, no
			// brand is sent.
			if(basedatalist!=null&&!"".equals(brandName)&&basedatalist.size()>0&&brandName!=null){
				for (BrandInfo brandInfo : basedatalist) { 
					if (brandInfo.getBrandFullName().equals(brandName)) {
						listRequest.setHotelBrand(brandInfo.getBrandId());
					}
				}
			}
			// Districts and admin both set type and location name; admin is applied second, so it
			// wins when both are present.
			if(NewHotelSearchConditions.getDistricts()!=null&&!"".equals(NewHotelSearchConditions.getDistricts())){//城市的区域信息
				listRequest.setType("0");
				listRequest.setLocationName(NewHotelSearchConditions.getDistricts());//区域信息中文名称
			}
			// Admin sets type "1" and the location name.
			if(NewHotelSearchConditions.getAdmin()!=null&&!"".equals(NewHotelSearchConditions.getAdmin())){//城市 的行政区域信息
				listRequest.setType("1");
				listRequest.setLocationName(NewHotelSearchConditions.getAdmin());//行政区域信息中文名称
			}
			if(NewHotelSearchConditions.getHotelname()!=null&&!"".equals(NewHotelSearchConditions.getHotelname())){//酒店名称
			
				listRequest.setHotelName(NewHotelSearchConditions.getHotelname());
			}
			if(NewHotelSearchConditions.searchType!=null&&!"".equals(NewHotelSearchConditions.searchType)){
				listRequest.setSearchType(NewHotelSearchConditions.searchType);
			}
		}else if("2".equals(NewHotelSearchConditions.type)){//地图浏览 周边酒店查询
			listRequest.setLocationName(NewHotelSearchConditions.hotelname); 
			listRequest.setType("4");//周边搜索
			if (StringUtils.isNotBlank(NewHotelSearchConditions.Latitude)&&StringUtils.isNotBlank(NewHotelSearchConditions.Longitude)) {//地图浏览经纬度不为空，添加经纬度参数
				listRequest.setLongitude(NewHotelSearchConditions.Longitude);//经纬度
				listRequest.setLatitude(NewHotelSearchConditions.Latitude);
				listRequest.setRange(2.0);
			}
		}
	}
	
	/**
	 * 显示列表adapter
	 * @param adapter
	 * @param refreshview
	 */
	public void setAdapter(NewHotelListAdapter adapter, PullToRefreshListView refreshview) {
		// The adapter passed in is ignored. A new adapter is built over the current list and also
		// stored in the field, so later notifyDataSetChanged calls reach the one on screen; list
		// must therefore be assigned before this is called.
		adapter = this.adapter = new NewHotelListAdapter(this,list);
		final ScaleInAnimationAdapter scaleInAnimationAdapter =new ScaleInAnimationAdapter(adapter, 0);
		scaleInAnimationAdapter.setListView(mPullRefreshListView);
		mPullRefreshListView.getRefreshableView().setAdapter(scaleInAnimationAdapter);
	} 
	
	/**
	 * 筛选条件  刷新列表数据
	 */
	private void refresh_hotellist() {
		// Going back to page 1 makes the result replace the list instead of being appended to it.
		listRequest.setPage(1);
		// For a nearby search opened from the map with both coordinates present, the request
		// switches to type "2", range 3 and 20 rows; these values stay on listRequest for later
		// pages.
		if (DataCache.isMapToList()&&NewHotelSearchActivity.RroundHotel) {
			if (StringUtils.isNotBlank(NewHotelSearchConditions.Latitude)&&StringUtils.isNotBlank(NewHotelSearchConditions.Longitude)) {//地图浏览经纬度不为空，列表刷新数据
				listRequest.setCity(NewHotelSearchConditions.citycode);//城市编码
				listRequest.setLocationName("123");//行政区域信息中文名称
				listRequest.setType("2");
				listRequest.setLatitude(NewHotelSearchConditions.Latitude);//经纬度
				listRequest.setLongitude(NewHotelSearchConditions.Longitude);//经纬度
				listRequest.setRange(3);
				listRequest.setCount(20);
			}
			System.err.println("DataCache.isMapScreening()"+DataCache.isMapScreening());
		} 
		// The XML is rebuilt after the changes above so the request carries them.
		requestXml = listRequest.toXML();
		
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				if(!"".equals(reponseJson)){
					hotelListResponse=PraseXML.queryHotelList(reponseJson);
					// Status 0 with hotels caches and shows them; status 0 with none sets the zero
					// counter and rebuilds the adapter over a null list; any other status leaves
					// list as it was.
					if (hotelListResponse.getStatus()==0) {
						if (hotelListResponse.getHotels().size()>0) {
							NewHotelSearchConditions.setHotelListResponse(hotelListResponse);
								list=hotelListResponse.getHotels();
								topview.setRighttext("共"+list.size()+"/"+hotelListResponse.getTotal()+"家酒店");
								setAdapter(adapter, mPullRefreshListView);
						}else {
							topview.setRightButtontext("共0/0家酒店");
							list=null;
							setAdapter(adapter, mPullRefreshListView);
						}
					}	
				}
				// Runs after every outcome, showing the retry panel only when list ended up null.
				shwo_chonshi(list);	
			}
		}, new WaitProgress.DataCallBack() {
			@Override
			public void execute() {
					reponseJson=r.NewHotelSearch(requestXml);
			}
		}).waitDialog(NewHotelListAcitiviy.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data returned nothing happens; with data but a resultCode other than 1, the list
		// still refreshes with the request unchanged.
		if (data!=null) {
			if(resultCode==1){//筛选
				if (DataCache.isMapScreening()) {
					listRequest=new HotelListRequest();
					listRequest = NewHotelSearchConditions.getMapRequest();
				}
				// A one-bound price sets min and clears max to null; no price resets min to 0 and
				// max to "" and clears the stored price.
				if(NewHotelSearchConditions.getPrice()!=null&&!"".equals(NewHotelSearchConditions.getPrice())){
					String[] price=getPrice(NewHotelSearchConditions.getPrice());
					if (price.length==2) {
						listRequest.setMin(Integer.parseInt(price[0]));
						listRequest.setMax(price[1]);
					}else if (price.length==1) {
						listRequest.setMin(Integer.parseInt(price[0]));
						listRequest.setMax(null);
					}
					
				}else {
					listRequest.setMin(0);
					listRequest.setMax("");
					NewHotelSearchConditions.setPrice("");
				}
				// An empty stored star sends "" and clears the star filter.
				if (NewHotelSearchConditions.getStar()!=null&&!"".equals(NewHotelSearchConditions.getStar())) {
					listRequest.setStar(getStar(NewHotelSearchConditions.getStar()));
				}else {
					listRequest.setStar("");
				}
			}
			refresh_hotellist();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	//没有数据的时候显示重试加载窗口
	public void shwo_chonshi(List<HotelInfo> list) {
		// Only null shows the panel; an empty but non-null list hides it.
		if (list==null) {
			 hotel_chongshi.setVisibility(View.VISIBLE);
		}else {
			hotel_chongshi.setVisibility(View.GONE);
		}
	}
	/**
	 * Loads the next page when the list is pulled. onPostExecute appends it to the list the
	 * attached adapter shows, redraws the list and ends the pull animation.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
				@Override
				protected String[] doInBackground(Void... params) {
					// The starting page is saved so that a failed load can roll it back and the
					// next pull asks for the same page again.
					int page = listRequest.getPage();
					try {
						// The page keeps the request's row count (10, or the map's 20), so the next
						// page holds the rows after those loaded. The page advances only while the
						// loaded count does not exceed the server total. For example, with 20 of 35
						// loaded and page 2, the next request asks for page 3.
						if(list.size()<=hotelListResponse.getTotal()){
							listRequest.setPage(listRequest.getPage()+1);
						}
						System.err.println("DataCache.isMapToList()"+DataCache.isMapToList());
						// For a map-to-list nearby search with both coordinates present, the
						// request switches to type "2" with range 3 and 20 rows.
						if (DataCache.isMapToList()&&NewHotelSearchActivity.RroundHotel&&StringUtils.isNotBlank(NewHotelSearchConditions.Latitude)&&StringUtils.isNotBlank(NewHotelSearchConditions.Longitude)) {//地图浏览经纬度不为空，列表刷新数据
							listRequest.setCity(NewHotelSearchConditions.citycode);//城市编码
							listRequest.setLongitude(NewHotelSearchConditions.Longitude);//经纬度
							listRequest.setLatitude(NewHotelSearchConditions.Latitude);
							listRequest.setRange(3);
							listRequest.setType("2"); 
							listRequest.setLocationName("123");//行政区域信息中文名称
							listRequest.setRange(3);
							listRequest.setCount(20);
						}
						// These locals hide the fields of the same name, so a pull leaves the
						// fields' request XML and reply unchanged.
						String requestXml = listRequest.toXML();
						String reponseJson=r.NewHotelSearch(requestXml);//发送网络请求
						System.err.println(reponseJson);
						if(!"".equals(reponseJson)){
							// This local response also hides the field; the total shown in
							// onPostExecute still comes from the field.
							HotelListResponse hotelListResponse=PraseXML.queryHotelList(reponseJson);//解析数据
							listForRefresh =hotelListResponse.getHotels();
						}		
						// An empty reply, or a parsed response with no hotel list, restores the
						// saved page.
						if("".equals(reponseJson) || listForRefresh == null){
							listRequest.setPage(page);
						}
					} catch (Exception e) {
						// Any exception also restores the saved page, so the page only advances
						// when rows were received.
						listRequest.setPage(page);
						e.printStackTrace();
					}
					// The result travels through listForRefresh, not through the return value.
					return null;
				}

				@Override
				protected void onPostExecute(String[] result) {
					// 通知程序数据更新: an empty next page leaves the existing list unchanged.
					if (list != null && listForRefresh != null && listForRefresh.size() > 0) {//加载的下页数据不为空  则添加展示
						list.addAll(listForRefresh);
						// Clearing the fetched rows keeps a later pull whose request fails from
						// appending the same rows a second time.
						listForRefresh.clear();
						adapter.notifyDataSetChanged();
						topview.setRighttext("共"+list.size()+"/"+hotelListResponse.getTotal()+"家酒店");
					}
					// 调用PulltoRefreshListView的方法
					mPullRefreshListView.onRefreshComplete();
					super.onPostExecute(result);					
				} 

	}
	
}
