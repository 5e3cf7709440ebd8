/*
 * Runs the hotel search form and keeps every choice in the static NewHotelSearchConditions, which
 * the list and map screens launched from here read. Each picker is opened with
 * startActivityForResult, and onActivityResult applies its answer by branching on the result code
 * alone. Startup hands the address view and progress bar to the application's location client and
 * starts it. A one-second polling thread waits for address and coordinates to appear in the
 * conditions, and a 15-second timer gives up if they do not. Both report to a main-thread handler,
 * which stops the client. onResume restores the city saved in SharedPreferences, and voice results
 * are turned into a city id by a database lookup.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Content;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.httpclient.HttpUtils;
import cn.fenritor.android.framework.core.newhotel.request.LocateCityRequest;
import cn.fenritor.android.framework.core.newhotel.response.LocateCityResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.impl.CityService;
import cn.fenritor.android.framework.ui.CrashApplication;
import cn.fenritor.android.framework.ui.VoiceBaseActivity;
import cn.fenritor.android.framework.ui.activity.FlightTimeActivity;
import cn.fenritor.android.framework.ui.activity.VoiceUtil;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;

/**
 * Search screen whose fields are shared by the click listener, the result handler, the polling
 * thread, the timer task and the message handler.
 */
public class NewHotelSearchActivity extends VoiceBaseActivity {
	private TextView textViews;
	/**
	 * Public static, so other classes can see it: set true when the map is opened from the
	 * nearby-hotel entry, and reset to false in every onResume.
	 */
	public static boolean RroundHotel=false;
	/**
	 * Request codes for the pickers. onActivityResult never reads the request code, so only the
	 * result codes the pickers return decide what is applied.
	 */
	private static final int CHECKCITY = 200;
    private static final int CHECKINDATA = 300;
    private static final int CHECKOUTDATA = 400;
	private static final int KEYWORDFLAG = 2;
	private static final int STARPRICE = 1;
	private String cityCode = "WUH";
	private LocateCityResponse cityResponse;
	private LocateCityRequest cityRequest;
	private String returnJson = "";
	private String requestXML = "";
	private TextView keyword_clear, price_star_clean;
	private LinearLayout keyword_clear_layout, price_star_clean_layout;
	private ProgressBar progressBar;// 进度条
	private ImageView SpecialOff_iamge, Surrounding_image;
	private Drawable drawable;
	private LinearLayout roundHotel;
	private SubmitButtonView search_button;
	private LinearLayout night_count_infobar, check_in_datelayout;

	private Button SurroundingHotel, SpecialOfferHotel;
	// 创建客户端
	private LocationClient mLocClient;
	private TextView key_word_content, check_in_city_value,
			inquire_inland_price_value, check_in_date_value,
			night_count_value, city, address;
	/**
	 * Hotel city id used as the city code for searches. It starts at "10458" and is replaced by
	 * the city picker, saved preferences, the locate-city reply or a voice lookup.
	 */
	private String cityId = "10458";
	private ICityService iCityService;
	/**
	 * Used only by getCityId to make the SOAP locateCity call.
	 */
	RequestDataImpl rd = new RequestDataImpl();
	/**
	 * Rebuilt by each onResults call and read by onEnd, so only the last batch of recognised text
	 * is used.
	 */
	private ArrayList<String> matches;
	private VoiceUtil voiceUtil;
	private RequestDataImpl r;
	private ImageView search_voice;
	/**
	 * Loop flag of the polling thread. It is cleared from the handler, the timer thread and
	 * onDestroy, and volatile makes those writes visible to the loop.
	 */
	private volatile boolean running = true;
	private String adds = "";
	private String latitude;
	private String lontitude;
	private String nowdate;
	private Thread thread;
	private String Latitude;
	private String Longitude;
	Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhotel_search);
		// 设置标题
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("酒    店");
		initview();
		// 设置入住日期
		set_check_in_value();
		// 设置位置、品牌、酒店为可见
		key_word_content.setVisibility(View.VISIBLE);
		key_word_content.setText("位置/品牌/酒店名");
		initLocation();
	}

	/**
	 * Looks up every view and routes all clickable areas through the one listener layout_ocl,
	 * which switches on the view id.
	 */
	private void initview() {
		textViews=(TextView)findViewById(R.id.textViews);
		r = new RequestDataImpl();
		Resources resources = getResources();
		keyword_clear = (TextView) findViewById(R.id.keyword_clear);
		price_star_clean = (TextView) findViewById(R.id.price_star_clean);
		keyword_clear_layout = (LinearLayout) findViewById(R.id.keyword_clear_layout);
		price_star_clean_layout = (LinearLayout) findViewById(R.id.price_star_clean_layout);
		keyword_clear_layout.setOnClickListener(layout_ocl);
		price_star_clean_layout.setOnClickListener(layout_ocl);
		roundHotel = (LinearLayout) findViewById(R.id.roundHotel);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		address = (TextView) findViewById(R.id.address);
		voiceUtil = new VoiceUtil();
		// Highlight background that is moved between the two tab images when a tab is chosen.
		drawable = resources.getDrawable(R.drawable.flight_tab_btn);

		// 获取关键字
		key_word_infobar_layout = (RelativeLayout) findViewById(R.id.key_word_infobar_layout);
		key_word_content = (TextView) findViewById(R.id.key_word_content);
		key_word_infobar_layout.setOnClickListener(layout_ocl);

		// 获取城市名称
		check_in_city_value = (TextView) findViewById(R.id.check_in_city_value);
		check_in_city_infobar = (RelativeLayout) findViewById(R.id.check_in_city_infobar);
		check_in_city_infobar.setOnClickListener(layout_ocl);

		// 获取入住日期
		check_in_datelayout = (LinearLayout) findViewById(R.id.check_in_datelayout);
		check_in_date_value = (TextView) findViewById(R.id.check_in_date_value);
		check_in_datelayout.setOnClickListener(layout_ocl);
		roundHotel.setOnClickListener(layout_ocl);

		// 获取入住天数
		night_count_infobar = (LinearLayout) findViewById(R.id.night_count_infobar);
		night_count_value = (TextView) findViewById(R.id.night_count_value);
		night_count_infobar.setOnClickListener(layout_ocl);
		// 查询按钮
		search_button = (SubmitButtonView) findViewById(R.id.search_button);
		search_button.setOnClickListener(layout_ocl);
		// 语音
		search_voice = (ImageView) findViewById(R.id.search_voice);
		SurroundingHotel = (Button) findViewById(R.id.surrounding_hotel);
		SpecialOfferHotel = (Button) findViewById(R.id.special_offer_hotel);
		Surrounding_image = (ImageView) findViewById(R.id.surrounding_image);
		SpecialOff_iamge = (ImageView) findViewById(R.id.special_offer_image);
		SurroundingHotel.setOnClickListener(layout_ocl);
		SpecialOfferHotel.setOnClickListener(layout_ocl);
		// 价格星级
		price_star_infobar_layout = (RelativeLayout) findViewById(R.id.price_star_infobar_layout);

		inquire_inland_price_value = (TextView) findViewById(R.id.inquire_inland_price_value);

		// 布局监听
		price_star_infobar_layout.setOnClickListener(layout_ocl);
		search_voice.setOnClickListener(layout_ocl);
	}


	boolean bool = true;
	/**
	 * 布局监听事件
	 */
	View.OnClickListener layout_ocl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// 周边酒店酒店查询
			case R.id.surrounding_hotel:
				// Nearby tab: empty search type. The special-offer tab below sets type "2" and
				// moves the highlight.
				Surrounding_image.setBackgroundDrawable(drawable);
				SpecialOff_iamge.setBackgroundDrawable(null);
				NewHotelSearchConditions.setSearchType("");
				break;
			// 特价酒店查询
			case R.id.special_offer_hotel:
				SpecialOff_iamge.setBackgroundDrawable(drawable);
				Surrounding_image.setBackgroundDrawable(null);
				NewHotelSearchConditions.setSearchType("2");
				break;

			// 周边酒店
			case R.id.roundHotel:
				// The map opens only once both coordinates are present and the address label has
				// left the loading text. Otherwise a toast asks the user to wait for the location.
				if (StringUtils.isNotBlank(NewHotelSearchConditions.Latitude)
						&& StringUtils
								.isNotBlank(NewHotelSearchConditions.Longitude)&&!address.getText().toString().equals(loading)) {
					Intent intents = new Intent(NewHotelSearchActivity.this,
							HotelMapsActivity.class);
					Bundle bundles = new Bundle();
					bundles.putString("sss", "22");
					intents.putExtras(bundles);
					DataCache.setSerachToMap(true);
					RroundHotel=true;
					// A blank cityId falls back to the default code "10458".
					if(StringUtils.isNotBlank(cityId)){
						NewHotelSearchConditions.setCitycode(cityId);
					} else {
						NewHotelSearchConditions.setCitycode("10458");
					}
					// mlatitude and mlontitude were copied from the conditions by the polling
					// thread. Star and price are nulled so the map search is not filtered by them.
					NewHotelSearchConditions.setLatitude(mlatitude);
					NewHotelSearchConditions.setLongitude(mlontitude);
					NewHotelSearchConditions.setStar(null);
					NewHotelSearchConditions.setPrice(null);
					startActivity(intents);
				} else {
					Toast.makeText(getApplicationContext(), "请等待当前定位",
							Toast.LENGTH_SHORT).show();
				}

				break;
			// 选择城市
			case R.id.check_in_city_infobar:
				Intent cityIntent = new Intent().setClass(
						NewHotelSearchActivity.this,
						NewHotelCityListActivity.class);
				// The current city id goes to the city list so it can start from the present
				// choice.
				cityIntent.putExtra("CityId", cityId);
				startActivityForResult(cityIntent, CHECKCITY);
				break;
			// 语音切换城市
			case R.id.search_voice:
				voiceUtil.getVoice(NewHotelSearchActivity.this);
				break;
			// 选择入住日期
			case R.id.check_in_datelayout:
				// The current label is remembered and passed on, so the date picker opens on the
				// date now chosen.
				nowdate = check_in_date_value.getText().toString();
				Intent dateIntent = new Intent().setClass(
						NewHotelSearchActivity.this, FlightTimeActivity.class);
				// 当前选中日期
				dateIntent.putExtra("formdate", nowdate);
				startActivityForResult(dateIntent, CHECKINDATA);
				break;
			// 选择入住天数
			case R.id.night_count_infobar:
				Intent nightCountIntent = new Intent().setClass(
						NewHotelSearchActivity.this,
						NewHotelNightCountActivity.class);
				// The night-count picker receives the check-in date text under the key
				// "nightcount".
				nightCountIntent.putExtra("nightcount", check_in_date_value
						.getText().toString());
				startActivityForResult(nightCountIntent, CHECKOUTDATA);
				break;
			// 选择关键字
			case R.id.key_word_infobar_layout:
				Intent intent = new Intent().setClass(
						NewHotelSearchActivity.this, KeyWordActivity.class);
				startActivityForResult(intent, KEYWORDFLAG);
				break;
			// 清楚关键字
			case R.id.keyword_clear_layout:
				// Clearing resets all four keyword fields and type "1", and swaps the close icon
				// back to the arrow.
				arrow_right_bg(keyword_clear, R.drawable.arrow_right);
				key_word_content.setText("位置/品牌/酒店名");
				NewHotelSearchConditions.setDistricts("");
				NewHotelSearchConditions.setBrand("");
				NewHotelSearchConditions.setAdmin("");
				NewHotelSearchConditions.setHotelname("");
				NewHotelSearchConditions.setType("1");
				break;
			// 选择价格星级
			case R.id.price_star_infobar_layout:
				Intent priceStarIntent = new Intent().setClass(
						NewHotelSearchActivity.this,
						NewHotelPriceStarActivity.class);
				priceStarIntent.putExtra("inquirevalue",
						inquire_inland_price_value.getText().toString());
				startActivityForResult(priceStarIntent, STARPRICE);
				break;
			// 清楚价格星级
			case R.id.price_star_clean_layout:
				// Clearing price and star sets the label to "不限" and both conditions to empty,
				// which set_price_star also renders as "不限".
				arrow_right_bg(price_star_clean, R.drawable.arrow_right);
				inquire_inland_price_value.setText("不限");
				NewHotelSearchConditions.setStar("");
				NewHotelSearchConditions.setPrice("");
				break;
			case R.id.search_button:
				// The cached hotel list reply is dropped so the list screen starts afresh. Its
				// title is the city label.
				NewHotelSearchConditions.setHotelListResponse(null);
				Intent intentsearch = new Intent(NewHotelSearchActivity.this,
						NewHotelListAcitiviy.class);
				Bundle bundle = new Bundle();
				bundle.putString("titleValue",
						check_in_city_value.getText().toString());
				intentsearch.putExtras(bundle);
				startActivity(intentsearch);

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			// 星级价格选择
			if (resultCode == 1) {
				// The picker's choice is not read from data. The label is rebuilt from the star
				// and price already held in NewHotelSearchConditions.
				set_price_star();
			} else if (resultCode == 2) {// 关键字
				// The value becomes the admin area. The brand, district and hotel name are emptied
				// so only one keyword field is set, and it is also copied into keyword. The close
				// icon shows it can be cleared.
				key_word_content.setText(data.getExtras().getString("value"));
				// 位置赋值
				NewHotelSearchConditions.setAdmin(data.getExtras().getString("value"));
				NewHotelSearchConditions.setBrand("");
				NewHotelSearchConditions.setDistricts("");
				NewHotelSearchConditions.setHotelname("");
				NewHotelSearchConditions.setKeyword(data.getExtras().getString("value"));
				NewHotelSearchConditions.setType("1");
				arrow_right_bg(keyword_clear, R.drawable.icon_close_searchhotel);
			} else if (resultCode == 22) {
				key_word_content.setText(data.getExtras().getString("value"));
				// 位置赋值
				NewHotelSearchConditions.setDistricts(data.getExtras().getString("value"));
				NewHotelSearchConditions.setBrand("");
				NewHotelSearchConditions.setAdmin("");
				NewHotelSearchConditions.setHotelname("");
				NewHotelSearchConditions.setKeyword(data.getExtras().getString("value"));
				NewHotelSearchConditions.setType("1");
				arrow_right_bg(keyword_clear, R.drawable.icon_close_searchhotel);
			} else if (resultCode == 222) {
				key_word_content.setText(data.getExtras().getString("value"));
				// 位置赋值
				NewHotelSearchConditions.setBrand(data.getExtras().getString("value"));
				NewHotelSearchConditions.setAdmin("");
				NewHotelSearchConditions.setDistricts("");
				NewHotelSearchConditions.setHotelname("");
				NewHotelSearchConditions.setKeyword(data.getExtras().getString("value"));
				NewHotelSearchConditions.setType("1");
				arrow_right_bg(keyword_clear, R.drawable.icon_close_searchhotel);
			} else if (resultCode == 2222) {
				// The hotel name is already in the conditions, so the label shows it or falls back
				// to the placeholder and arrow.
				if (NewHotelSearchConditions.getHotelname() != null
						&& !"".equals(NewHotelSearchConditions.getHotelname())) {
					key_word_content.setText(NewHotelSearchConditions.getHotelname());
				} else {
					key_word_content.setText("位置/品牌/酒店名");
					arrow_right_bg(keyword_clear, R.drawable.arrow_right);
				}
			
				// 位置赋值
				NewHotelSearchConditions.setBrand("");
				NewHotelSearchConditions.setAdmin("");
				NewHotelSearchConditions.setDistricts("");
				NewHotelSearchConditions.setType("1");
			} else if (resultCode == 200) { // 城市
				// City and id are saved to preferences so that onResume, which runs after this,
				// shows the same city again.
				check_in_city_value.setText(data.getExtras().getString("city"));
				cityId = data.getExtras().getString("cityId");
				SharedPreferencesUtils.put("hotel_CityCode", cityId);
				SharedPreferencesUtils.put("hotel_CityValue", data.getExtras()
						.getString("city"));
				// Compared before setCitycode below overwrites the code, so keyword fields tied to
				// the old city are dropped only on a real change. Picking the same city keeps an
				// admin area or district.
				if (!NewHotelSearchConditions.getCitycode().equals(cityId)){
					// A place picked in the old city (type "2") leaves its name, which is not a hotel name.
					if ("2".equals(NewHotelSearchConditions.getType())) {
						NewHotelSearchConditions.setHotelname("");
						key_word_content.setText("位置/品牌/酒店名");
						arrow_right_bg(keyword_clear, R.drawable.arrow_right);
					}
					NewHotelSearchConditions.setType("1");
					if(StringUtils.isNotBlank(NewHotelSearchConditions.getAdmin())){
						NewHotelSearchConditions.setAdmin("");
						key_word_content.setText("位置/品牌/酒店名");
						arrow_right_bg(keyword_clear, R.drawable.arrow_right);
					} else if(StringUtils.isNotBlank(NewHotelSearchConditions.getDistricts())){
						NewHotelSearchConditions.setDistricts("");
						key_word_content.setText("位置/品牌/酒店名");
						arrow_right_bg(keyword_clear, R.drawable.arrow_right);
					}
				}
				NewHotelSearchConditions.setCitycode(cityId);
				DataCache.setHotelbandinfllist(new ArrayList<>());
				// A brand is dropped on every city result, even when the city is unchanged.
				if (StringUtils.isNotBlank(NewHotelSearchConditions.getBrand())) {
					NewHotelSearchConditions.setBrand("");
					key_word_content.setText("位置/品牌/酒店名");
					arrow_right_bg(keyword_clear, R.drawable.arrow_right);
				}
				// Cached brand, admin and district lists are emptied so they are loaded again for
				// the new city.
				DataCache
				.setHotelbaseadminlist(new ArrayList<>());
				DataCache
				.setHotelbasedistrictlist(new ArrayList<>());
			} else if (resultCode == 300) {// 入住日期
				// A new check-in date moves check-out as well. A blank nights label falls back to
				// one night.
				String in_date_value = data.getExtras().getString("formdate");
				check_in_date_value.setText(in_date_value);
				NewHotelSearchConditions.setDatein(in_date_value);
				if(StringUtils.isNotBlank(night_count_value.getText().toString())){
					// days is the N of the "住N晚" label, so check-out stays N days after the new check-in.
					NewHotelSearchConditions.setDateout(VeDate.getNextDay(in_date_value, days));
				} else {
					NewHotelSearchConditions.setDateout(VeDate
							.getNextDay(in_date_value, "1"));
				}
				
			} else if (resultCode == 4) {// 离店日期
				// days is static, so the night count survives this activity, and onResume rebuilds
				// the "住N晚" label from it.
				days = data.getExtras().getString("value");
				night_count_value.setText("住" + days + "晚");
				NewHotelSearchConditions.setDateout(VeDate
						.getNextDay(check_in_date_value.getText().toString(),
								days));
			}else if (resultCode == POI_RESOPNSE1) {// 经纬度
				// Coordinates are trimmed to empty strings, never null. Type "2" marks a search by
				// point, which a later city change uses to clear the hotel name.
				Longitude=StringUtils.trimToEmpty(data.getStringExtra("Longitude"));
				Latitude=StringUtils.trimToEmpty(data.getStringExtra("Latitude"));
				if (NewHotelSearchConditions.getHotelname() != null
						&& !"".equals(NewHotelSearchConditions.getHotelname())) {
					key_word_content.setText(NewHotelSearchConditions.getHotelname());
				} else {
					key_word_content.setText("位置/品牌/酒店名");
				}
			
				
				NewHotelSearchConditions.setLongitude(Longitude);
				NewHotelSearchConditions.setLatitude(Latitude);
				NewHotelSearchConditions.setType("2");
			} else if (resultCode == POI_RESOPNSE2) {
				if (NewHotelSearchConditions.getHotelname() != null
						&& !"".equals(NewHotelSearchConditions.getHotelname())) {
					key_word_content.setText(NewHotelSearchConditions.getHotelname());
				} else {
					key_word_content.setText("位置/品牌/酒店名");
				}
			
				// 位置赋值
				NewHotelSearchConditions.setBrand("");
				NewHotelSearchConditions.setAdmin("");
				NewHotelSearchConditions.setDistricts("");
				NewHotelSearchConditions.setType("1");
			}
		}
	}

	/**
	 * Shows the loading text and spinner and disables the nearby entry. It hands the views to the
	 * application, starts the location client, arms the 15 s timer and then starts the polling
	 * thread.
	 */
	public void initLocation() {
		address.setText(loading);
		progressBar.setVisibility(View.VISIBLE);// 小风车显示
		roundHotel.setClickable(false);
		mLocClient = ((CrashApplication) this.getApplication()).mLocationClient;
		((CrashApplication) this.getApplication()).mTv=textViews;
		((CrashApplication) this.getApplication()).mTv = address;
		((CrashApplication) this.getApplication()).progressBar = progressBar;
		setLocationOption();
		timer();
		// Once address and both coordinates are non-blank, the thread posts POI_LOCATED on each
		// pass until running is cleared. Several messages may be posted before the handler stops
		// it.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (running) {
					adds = NewHotelSearchConditions.getAddress();
					// Written here on the background thread and read later by the nearby-hotel
					// click.
					mlatitude = NewHotelSearchConditions.getLatitude();
					mlontitude = NewHotelSearchConditions.getLongitude();
					System.err.println("城市名称：" + adds + mlatitude + mlontitude);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (StringUtils.isNotBlank(adds)&&StringUtils.isNotBlank(mlatitude)&&StringUtils.isNotBlank(mlontitude)) {
						Message message = new Message();
						message.what = POI_LOCATED;
						handler.sendMessage(message);
					} 
				}
			}
		});
		thread.start();
	}
	/**
	 * One-shot, non-daemon timer: after 15000 ms, if the address or either coordinate is still
	 * blank, it stops the polling loop and posts POI_TIMEOUT. Otherwise it does nothing. onDestroy
	 * cancels it.
	 */
	public void timer(){
		timer = new Timer(false);
		TimerTask task = new TimerTask() {

			
			@Override
			public void run() {
				if(StringUtils.isBlank(NewHotelSearchConditions.getAddress())||StringUtils.isBlank(NewHotelSearchConditions.getLongitude())||StringUtils.isBlank(NewHotelSearchConditions.getLatitude())){
					running = false;
					Message message = new Message();
					message.what = POI_TIMEOUT;
					handler.sendMessage(message);
				}
			}
		};		
		timer.schedule(task, 15000);
	}
	/**
	 * Needs a network first, or it shows an alert. The UI callback reads cityResponse, which only
	 * the DataCallBack assigns, so it relies on WaitProgress running the data step first.
	 */
	public void getCityId() {
		boolean isconnection = HttpUtils.isNetworkAvailable(this);
		if (isconnection) {
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {

				@Override
				public void execute() {
					// The reply is applied only with status 0 and a non-blank city id, and the id
					// is also saved to preferences.
					if (cityResponse.getStatus() == 0
							&& StringUtils.isNotBlank(cityResponse.getCityId())) {
						cityId = cityResponse.getCityId();
						SharedPreferencesUtils.put("hotel_CityCode", cityId);
						String cityname = cityResponse.getCityName();
						SharedPreferencesUtils.put("hotel_CityValue", cityname);
						if (StringUtils.isNotBlank(cityname)) {
							// A trailing "市" is dropped from the name, so "武汉市" is shown as "武汉".
							check_in_city_value.setText(cityname.replace("市", ""));
							NewHotelSearchConditions.setCityname(check_in_city_value
									.getText().toString());
						}
						NewHotelSearchConditions.setCitycode(cityId);
					}

				}
			}, new WaitProgress.DataCallBack() {

				@Override
				public void execute() {
					cityRequest = new LocateCityRequest();
					cityRequest.setLatitude(NewHotelSearchConditions.getLatitude());
					cityRequest.setLongitude(NewHotelSearchConditions.getLongitude());
					requestXML = cityRequest.toXML();
					returnJson = rd.returnSoapObject(requestXML, "locateCity",
							"B2CHotelWebService");
					cityResponse = PraseData.getLocateCity(returnJson);
					Log.i(TAG, requestXML);
					Log.v(TAG, returnJson);
				}
			}).waitDialog(this);
		} else {
			DialogUtils.alert(this, "未找到可用的网络，请检查网络连接！");
		}
	}

	/**
	 * 定位选项，这里设置的是和百度地图相关的设置，还有其他设置可以自己加入
	 */
	public void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(10000);
		option.setPriority(2);
		option.setPoiNumber(10);
		option.setPoiDistance(1000);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 价格星级调用
	 */
	private void set_price_star() {
		// Builds the price/star label from the conditions. For example, star "四星/高档" and price
		// "150-300" give "四星,150-300". Any value but "不限" shows the close icon.
		String star = "", price = "";
		if (NewHotelSearchConditions.getStar() != null
				&& !"".equals(NewHotelSearchConditions.getStar())) {
			
				star =   getStar(NewHotelSearchConditions.getStar());
		}
		if (NewHotelSearchConditions.getPrice() != null
				&& !"".equals(NewHotelSearchConditions.getPrice())) {
				price = NewHotelSearchConditions.getPrice();
		}
		if (!"不限".equals(show_price_star_valeu(star, price))) {
			price_star_clean_layout.setClickable(true);
			arrow_right_bg(price_star_clean, R.drawable.icon_close_searchhotel);
		} else {
			arrow_right_bg(price_star_clean, R.drawable.arrow_right);
		}
		inquire_inland_price_value.setText(show_price_star_valeu(star, price));
	}
	/**
	 * Shortens the four picker labels, such as "五星/豪华" to "五星". Any other value becomes "" and is
	 * left out of the label.
	 */
	private String getStar(String star ){
		if("五星/豪华".equals(star))
			star = "五星";
		else if("四星/高档".equals(star))
			star = "四星";
		else if("三星/舒适".equals(star))
			star = "三星";
		else if("经济/客栈".equals(star))
			star = "经济";
		else
			star = "";
		return star;
	}
	/**
	 * Both parts give "star,price", one part gives that part alone, and neither gives "不限".
	 */
	private String show_price_star_valeu(String star, String price) {
		if (!"".equals(star) && !"".equals(price)) {
			star = star + "," + price;
		} else if ("".equals(star)) {
			if (!"".equals(price)) {
				star = price;
			} else {
				star = "不限";
			}
		}
		return star;
	}

	/**
	 * 设置箭头样式函数
	 */
	private void arrow_right_bg(TextView mtextview, int resource) {
		// Bounds must be set because setCompoundDrawables draws with the drawable's own bounds.
		// Without them the icon would not appear.
		Resources resources = getResources();
		Drawable arrow_right = resources.getDrawable(resource);
		arrow_right.setBounds(0, 0, arrow_right.getMinimumWidth(),
				arrow_right.getMinimumHeight());
		mtextview.setCompoundDrawables(null, null, arrow_right, null);
	}

	/**
	 * 初始化入住日期
	 */
	private void set_check_in_value() {
		// Check-in is today and check-out is one day later. The type starts at "1", and
		// coordinates are seeded from preferences, so the polling thread still waits for an
		// address.
		check_in_date_value.setText(VeDate.getStringDateShort());
		NewHotelSearchConditions.setDatein(check_in_date_value.getText()
				.toString());
		NewHotelSearchConditions.setDateout(VeDate.getNextDay(
				check_in_date_value.getText().toString(), "1"));
		NewHotelSearchConditions.setCitycode(cityId);
		NewHotelSearchConditions.setType("1");
		NewHotelSearchConditions.setLongitude(SharedPreferencesUtils
				.get("Longitude"));
		NewHotelSearchConditions.setLatitude(SharedPreferencesUtils
				.get("Latitude"));
	}


	/**
	 * 百度定位相关
	 */
	public static final int POI_RESOPNSE1 = 103;
	public static final int POI_RESOPNSE2 = 104;
	/**
	 * Night count as text, starting at "1". It is shared by onResume and result codes 300 and 4.
	 */
	public static String days = "1";
	public static int type = 1;
	private String mlatitude, mlontitude;

	private RelativeLayout check_in_city_infobar;
	private RelativeLayout key_word_infobar_layout;
	private RelativeLayout price_star_infobar_layout;


	
	@Override
	public void onDestroy() {
		mLocClient.stop();

		// 退出时销毁定位
		((CrashApplication) this.getApplication()).mTv = null;
		((CrashApplication) this.getApplication()).progressBar = null;
		NewHotelSearchConditions.setAddress(null);
		NewHotelSearchConditions.setLatitude(null);
		NewHotelSearchConditions.setLongitude(null);
		adds = "";
		running = false;
		timer.cancel();
		super.onDestroy();
	}

	private static final int POI_LOCATED = 1;
	private static final int POI_TIMEOUT = 3;
	/**
	 * Both labels are compared in the handler and the click listener to tell a real address from a
	 * placeholder.
	 */
	private String loading = "定位中...";
	private String loadFail = "无法获取当前位置";
	/**
	 * Runs on the main thread, so view changes requested by the polling thread and the timer
	 * happen here.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			String addressString;
			switch (msg.what) {
			case POI_LOCATED:
				mLocClient.stop();// 停止定位
				running = false;
				progressBar.setVisibility(View.INVISIBLE);
				addressString = address.getText().toString();
				// The nearby entry is enabled only when something other than the loading or
				// failure text has been written into the address view.
				if (!loading.equals(addressString)&&!loadFail.equals(addressString)) {
					roundHotel.setClickable(true);
				}
				break;
			
			// Reached from the 15 s timer. The failure text is set here, so later POI_LOCATED checks
			// keep the map entry disabled.
			case POI_TIMEOUT:
				mLocClient.stop();// 停止定位
				running = false;
				progressBar.setVisibility(View.INVISIBLE);
				address.setText(loadFail);
				Toast.makeText(getApplicationContext(), "网络不给力，请检查网络或手动选择城市", Toast.LENGTH_SHORT).show();
				roundHotel.setClickable(false);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		// 设置价格
		super.onResume();
		// Each return to the screen rebuilds the price/star and nights labels, clears the map
		// flags, and restores the city saved in preferences.
		set_price_star();
	
		DataCache.setMapToList(false);
		DataCache.setMapScreening(false);
		RroundHotel=false;
		
		night_count_value.setText("住" + days + "晚");
		if (StringUtils.isNotBlank(SharedPreferencesUtils.get("hotel_CityCode"))) {
			cityId = SharedPreferencesUtils.get("hotel_CityCode");
			NewHotelSearchConditions.setCitycode(cityId);
		}
		if (StringUtils.isNotBlank(SharedPreferencesUtils
				.get("hotel_CityValue"))) {
			check_in_city_value.setText(SharedPreferencesUtils
					.get("hotel_CityValue"));
			NewHotelSearchConditions.setCityname(check_in_city_value.getText()
					.toString());
		}
	}
	
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder builder = new StringBuilder();
		matches = new ArrayList<String>();
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		matches.add(builder.toString().trim().replace("，", "").replace("。", ""));
	}

	@Override
	public void onEnd(SpeechError error) {
		if (error == null) {
			// Stripping brackets from the list gives the joined recognised text. A
			// single result gives just the city name.
			String str = matches.toString().replace("[", "").replace("]", "");
			// The lookup runs twice, and each run also writes the city code. An empty result means
			// no matching city and shows a toast.
			if (!"".equals(set_cityID(str))) {
				cityId = set_cityID(str);
				check_in_city_value.setText(str);
			} else {
				Toast.makeText(this, "不存在该城市!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 按城市名查询酒店城市编号，找不到时返回空串
	 */
	@SuppressWarnings({ "unchecked" })
	public String set_cityID(String cityName) {
		String cityId = "";
		iCityService = (ICityService) BeanFactory.getBean(CityService.class);
		List<Map<String, Object>> listcity = iCityService
				.selectHotelCityByName(cityName);
		Content cityNameinfo = null;
		if (listcity.size() > 0) {
			Map<String, Object> map = listcity.get(0);
			cityNameinfo = new Content(map.get("firstLetter").toString(), map
					.get("cityName").toString(), Integer.parseInt(map
					.get("cityId").toString()));
			NewHotelSearchConditions.setCitycode(String.valueOf(cityNameinfo
					.getId()));
			cityId = String.valueOf(cityNameinfo.getId());

		}

		return cityId;
	}

}
