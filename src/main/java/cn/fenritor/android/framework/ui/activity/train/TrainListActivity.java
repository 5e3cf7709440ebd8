/*
 * Shows the results of a train search and lets the user re-sort them, filter them and step the
 * search date. The search request and the result list live in TrainDataCache, which the search
 * form fills before this screen opens, and onResume fetches only when that list is empty. get_data
 * sends the request as XML in the background. On success it drops trains that have already left
 * when the search is for today, sorts by departure time and hands a copy of the list, with the
 * current filter criteria, to TrainListAdapter. Filter choices and a new date come back through
 * onActivityResult.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.datasort.SortUtil;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.FlightTimeActivity;
import cn.fenritor.android.framework.ui.adapter.train.TrainListAdapter;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TrainListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the filter screen; onActivityResult compares the result code that screen
	 * returns against this same value.
	 */
	public static int TRAIN_FLITER = 1;
	public static int CHANGE_DATA = 2;
	/**
	 * Result code expected back from the calendar. The calendar is started with CHANGE_DATA as its
	 * request code, but only a result code equal to this value triggers a new query.
	 */
	public static int DATECARDBACK = 300;// 按日期查询筛选
	/**
	 * Sort direction flags, each holding 1 or 2. A tap sorts with the current value and then flips
	 * it, so the next tap on the same header reverses the order.
	 */
	private int sortpriceflag = 1;

	private int sortdatedepflag = 1;

	private int sortdatearrflag = 1;

	private LinearLayout sort_price, fliter, sort_dep_date, sort_arrive_date,changedate;

	private ListView train_list;

	private ImageView sort_priceimg, sort_arrive_dateimg, sort_dep_dateimg;

	private TextView pre_date, next_date,select_date;

	private TrainListAdapter listAdapter;

	private RequestData requestData;

	private String responseJson;

	private TrainQueryResponse queryResponse;

	/**
	 * Filter criteria chosen on the filter screen. They stay null until that screen returns, are
	 * sent back to it when it reopens, and go to the adapter on every refresh.
	 */
	private String traintype,seattype,deptime,arrtime;
	TopView topview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_list_layout);
		init_view();
		set_title_bar_wide();
		set_init_show();
	}

	/**
	 * 
	 * 初始化布局
	 */
	private void init_view() {
		requestData = new RequestDataImpl();
		topview =(TopView) findViewById(R.id.topview);
		sort_price = (LinearLayout) findViewById(R.id.sort_price);
		sort_dep_date = (LinearLayout) findViewById(R.id.sort_dep_date);
		sort_arrive_date = (LinearLayout) findViewById(R.id.sort_arrive_date);
		fliter = (LinearLayout) findViewById(R.id.fliter);

		sort_priceimg = (ImageView) findViewById(R.id.sort_priceimg);
		sort_dep_dateimg = (ImageView) findViewById(R.id.sort_dep_dateimg);
		sort_arrive_dateimg = (ImageView) findViewById(R.id.sort_arrive_dateimg);
		this.select_date = (TextView) findViewById(R.id.select_date);

		train_list = (ListView) findViewById(R.id.train_list);
		// The adapter starts with a null list; rows appear once refreshListView hands it one.
		listAdapter = new TrainListAdapter(this, null);
		train_list.setAdapter(listAdapter);

		pre_date = (TextView) findViewById(R.id.pre_date);
		next_date = (TextView) findViewById(R.id.next_date);
		changedate = (LinearLayout) findViewById(R.id.changedate);

		sort_price.setOnClickListener(this);
		sort_dep_date.setOnClickListener(this);
		sort_arrive_date.setOnClickListener(this);
		fliter.setOnClickListener(this);

		pre_date.setOnClickListener(this);
		next_date.setOnClickListener(this);
		this.changedate.setOnClickListener(this);
	}

	/**
	 * 
	 * 设置按钮宽度
	 */
	private void set_title_bar_wide() {
		// Each of the four header buttons gets a quarter of the screen width, so together they
		// fill the row.
		sort_price.setLayoutParams(new LinearLayout.LayoutParams(
				AndroidUtils.getScreenWidth() / 4, LinearLayout.LayoutParams.FILL_PARENT));
		sort_dep_date.setLayoutParams(new LinearLayout.LayoutParams(
				AndroidUtils.getScreenWidth() / 4, LinearLayout.LayoutParams.FILL_PARENT));
		sort_arrive_date.setLayoutParams(new LinearLayout.LayoutParams(
				AndroidUtils.getScreenWidth() / 4, LinearLayout.LayoutParams.FILL_PARENT));
		fliter.setLayoutParams(new LinearLayout.LayoutParams(
				AndroidUtils.getScreenWidth() / 4, LinearLayout.LayoutParams.FILL_PARENT));

	}
	/**
	 * 设置初始值
	 */
	private void set_init_show(){
		String formCity = this.getIntent().getStringExtra("fromCityN");
		String toCity = this.getIntent().getStringExtra("toCityN");
		// The title is built from the city names the search form put in the intent and does not
		// change when the date changes.
		topview.setTitle(formCity+"→"+toCity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the date label but fetches only when the cached list is empty, so returning
		// from the filter or calendar screens keeps the current results. TrainOrderActivity clears
		// the list each time it resumes, so a new search from there triggers a query.
		select_date.setText(TrainDataCache.getInstent().getTrainSearchCache().getTrainDate());
		if (TrainDataCache.getInstent().getTrainList().size() == 0) {
			get_data();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sort_price:
			sort_by_price();
			break;
		case R.id.sort_dep_date:
			sort_by_dep_time();
			break;
		case R.id.sort_arrive_date:
			// The arrival sort follows the same steps as sort_by_dep_time. It sorts with the
			// current flag, clears this header's background to mark it active, resets the other
			// two headers, flips the flag and updates the arrow.
			SortUtil
					.sortTrainDataByArrTime(TrainDataCache.getTrainList(), sortdatearrflag);
			this.sort_arrive_date.setBackgroundDrawable(null);
			this.sort_dep_date.setBackgroundResource(R.drawable.btn_publica_nomal);
			this.sort_price.setBackgroundResource(R.drawable.btn_publica_nomal);
			if (sortdatearrflag == 1) {
				this.sortdatearrflag = 2;
				this.sort_arrive_dateimg
						.setBackgroundResource(R.drawable.icon_sort_price_down);
			} else if (sortdatearrflag == 2) {
				this.sortdatearrflag = 1;
				this.sort_arrive_dateimg
						.setBackgroundResource(R.drawable.icon_sort_price_up);
			}
			refreshListView();
			break;
		case R.id.fliter://筛选条件
			// Passes the current criteria to the filter screen; its answer is handled by the
			// result code check in onActivityResult.
			Intent intent = new Intent(TrainListActivity.this, TrainFliterActivity.class);
			intent.putExtra("traintype", traintype);
			intent.putExtra("seattype", seattype);
			intent.putExtra("deptime", deptime);
			intent.putExtra("arrtime", arrtime);
			startActivityForResult(intent, TRAIN_FLITER);
			break;
		case R.id.pre_date://前一天
			TrainQueryRequest request = TrainDataCache.getTrainSearchCache();
			// The search date is compared as a string with today's short date, so stepping back
			// stops at today. If the search is already for today, the toast is shown and nothing
			// is fetched.
			boolean iPreDay = VeDate.getStringDateShort().equals(request.getTrainDate());
			if(iPreDay){
				Toast.makeText(getApplicationContext(), "查询日期不能小于当天", Toast.LENGTH_SHORT).show();
				return;
			}
			// Moves the shared request one day back, stores it and queries again; get_data also
			// updates the date label.
			request.setTrainDate(VeDate.getNextDay(request.getTrainDate(), "-1"));
			TrainDataCache.setTrainSearchCache(request);
			get_data();
			break;
		case R.id.next_date://后一天
			TrainQueryRequest request2 = TrainDataCache.getTrainSearchCache();
			// twoDay is the floored day count that VeDate.getTwoDay gives between the search date
			// and today. Above 18 the step is refused, so with a gap of exactly 18 the search
			// still moves one more day ahead.
			double twoDay = Math.floor(Double.parseDouble(VeDate.getTwoDay(request2.getTrainDate(), VeDate.getStringDateShort())));
			if(twoDay>18){
				Toast.makeText(getApplicationContext(), "查询日期间隔不能大于20天", Toast.LENGTH_SHORT).show();
				return;
			}
			request2.setTrainDate(VeDate.getNextDay(request2.getTrainDate(), "1"));
			TrainDataCache.setTrainSearchCache(request2);
			get_data();
			break;
		case R.id.changedate:
			// Opens the calendar on the current search date, with munthNum 2 passed through to
			// FlightTimeActivity.
			Intent intent2 = new Intent().setClass(this, FlightTimeActivity.class);
			intent2.putExtra("formdate", TrainDataCache.getTrainSearchCache().getTrainDate());
			intent2.putExtra("munthNum", 2);
			startActivityForResult(intent2, CHANGE_DATA);
			break;
		default:
			break;

		}
	}

	private void refreshListView() {
		// The adapter gets a new ArrayList holding the cached trains, so later sorts of the cache
		// do not reorder this list until the next refresh. The filter criteria go along with it.
		List<TrainData> trainList = new ArrayList<TrainData>(TrainDataCache
				.getTrainList());
		listAdapter.setTrainList(trainList,traintype, seattype, deptime, arrtime);
		listAdapter.notifyDataSetChanged();
	}

	private void get_data() {
		// Shows the date being queried before the request starts.
		this.select_date.setText(TrainDataCache.getInstent()
				.getTrainSearchCache().getTrainDate());
		WaitProgress progress = new WaitProgress(
				new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						// Parses the reply that the data callback below stored in responseJson, so
						// it depends on that callback having finished first.
						queryResponse = PraseXML.getTrainQuery(responseJson);
						// A status of "0" means success; any other status shows the retry panel
						// instead of a list.
						if ("0".equals(queryResponse.getStu())) {
							TrainDataCache.getInstent().setTrainList(
									queryResponse.getTds());
							// The filter removes trains from the same list that was just cached
							// and then stores the result in the cache again.
							trainlist_filter(queryResponse.getTds());
							// 每次加载都按出发时间从早到晚排（sort_by_dep_time 之后会翻转方向）
							sortdatedepflag = 1;
							// Runs right after the flag reset above, so every load shows trains
							// sorted by departure time in the same direction, whatever the user
							// sorted last.
							sort_by_dep_time();
							refreshListView();
							// Hides the retry panel that an earlier failed query may have left
							// showing.
							findViewById(R.id.chongshi).setVisibility(View.GONE);
						} else {
							chongshi();
						}
					}
				}, new WaitProgress.DataCallBack() {

					@Override
					public void execute() {
						// Runs the query with the shared search request serialized to XML; the raw
						// reply is kept for the callback above.
						responseJson = requestData
								.GetTrainQuery(TrainDataCache
										.getTrainSearchCache().toXML());

					}
				}, 1);
		progress.waitDialog(this);

	}
	public void chongshi(){
		// Shows the retry panel with a not-found message; its button repeats get_data with the
		// same request.
		findViewById(R.id.chongshi).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.chongshi_text)).setText("对不起，未查询到直达车次");
		((SubmitButtonView)findViewById(R.id.chongshibutton)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				get_data();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code, not the request code, picks the branch, and results without data are
		// ignored. A filter result only redraws the cached list with the new criteria and runs no
		// new query.
		if(data!=null){
			if(resultCode == TRAIN_FLITER) {
				traintype = data.getStringExtra("traintype");
				seattype = data.getStringExtra("seattype");
				deptime = data.getStringExtra("deptime");
				arrtime = data.getStringExtra("arrtime");
				refreshListView();
			}else if(resultCode == DATECARDBACK){
				// A date from the calendar replaces the date in the shared request before the new
				// query.
				TrainDataCache.getInstent().getTrainSearchCache().setTrainDate(data.getExtras().getString("formdate"));
				get_data();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 去掉当天已经发车的车次
	 */
	private void trainlist_filter(List<TrainData> trainList) {

		// Only a search for today is filtered; the lists for other dates are stored unchanged.
		if (VeDate.getStringDateShort().equals(
				TrainDataCache.getInstent().getTrainSearchCache()
						.getTrainDate())) {
			double date1;
			double date2;
			// Removals are collected first and applied after the loop, because removing from the
			// list while the for-each loop walks it could throw ConcurrentModificationException.
			Set<TrainData> delList = new HashSet<TrainData>();
			for (TrainData train : trainList) {
				// Departure times become numbers once their colons are removed, e.g. 08:30 becomes
				// 830. Each is compared with the number formed by joining VeDate.getHour() and
				// VeDate.getTime(), and trains below that value are dropped.
				date1 = Double.parseDouble(StringUtils
						.trimToEmpty(train.getStt().replaceAll(":", "")));
				date2 = Double
						.parseDouble(StringUtils
								.trimToEmpty(VeDate.getHour()
										+ VeDate.getTime()));
				if (date2 > date1) {
					delList.add(train);
				}
			}
			trainList.removeAll(delList);
			TrainDataCache.getInstent().setTrainList(trainList);
		} else {
			TrainDataCache.getInstent().setTrainList(trainList);
		}

	}

	/**
	 * 
	 * 按价格排序
	 */
	private void sort_by_price() {
		// Sorts the cached list with the current direction, marks the price header active, then
		// flips the flag so the next tap reverses the order.
		SortUtil.sortTrainDataByPrice(TrainDataCache.getTrainList(), sortpriceflag);
		this.sort_price.setBackgroundDrawable(null);
		this.sort_arrive_date
				.setBackgroundResource(R.drawable.btn_publica_nomal);
		this.sort_dep_date.setBackgroundResource(R.drawable.btn_publica_nomal);
		if (sortpriceflag == 2) {
			this.sortpriceflag = 1;
			this.sort_priceimg
					.setBackgroundResource(R.drawable.icon_sort_price_down);
		} else if (sortpriceflag == 1) {
			this.sortpriceflag = 2;
			this.sort_priceimg
					.setBackgroundResource(R.drawable.icon_sort_price_up);
		}
		refreshListView();
	}

	/**
	 * 
	 * 按出发时间排序
	 */
	private void sort_by_dep_time() {
		// Called from the header tap and from get_data after the flag is reset to 1. Each call
		// flips the flag, so after a load the next tap on this header sorts the other way.
		SortUtil.sortTrainDataByDepTime(TrainDataCache.getTrainList(), sortdatedepflag);
		this.sort_dep_date.setBackgroundDrawable(null);
		this.sort_arrive_date
				.setBackgroundResource(R.drawable.btn_publica_nomal);
		this.sort_price.setBackgroundResource(R.drawable.btn_publica_nomal);
		if (sortdatedepflag == 1) {
			this.sortdatedepflag = 2;
			this.sort_dep_dateimg
					.setBackgroundResource(R.drawable.icon_sort_price_down);
		} else if (sortdatedepflag == 2) {
			this.sortdatedepflag = 1;
			this.sort_dep_dateimg
					.setBackgroundResource(R.drawable.icon_sort_price_up);
		}
		refreshListView();
	}

}
