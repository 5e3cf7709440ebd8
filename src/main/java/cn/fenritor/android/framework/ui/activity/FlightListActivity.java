/*
 * Shows the flight search results for the cities and date held in DataCache's flight search map,
 * then refreshes each airline's prices. onResume calls getData once; its data callback fetches the
 * search response into resultxml, and its processing callback parses it, builds the list through
 * initView and posts message 1 to handler. The handler starts refresh_ticke_price, which queues
 * one DownloadTask per airline whose callback runs replace_price, and a full progress bar on
 * message 2 triggers one price sort. Date changes write fromdate back into the shared map and
 * restart this activity, which re-reads the map in onCreate.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketSearchResult;
import cn.fenritor.android.framework.core.bean.cps.OfficialPriceRequest;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDiaologInterface;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.datasort.SortUtil;
import cn.fenritor.android.framework.core.task.DownloadTask;
import cn.fenritor.android.framework.core.task.DownloadTaskManager;
import cn.fenritor.android.framework.core.task.DownloadTaskManagerThread;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.FlightListAdapter;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 飞机列表页面
 */
public class FlightListActivity extends BaseActivity {
	private TextView pre_date, next_date;// 前一天。后一天
	private TextView select_date;// 选择
	private ListView flight_list;// 机票列表
	private String fromcity, tocity;
	private String fromdate;
	private List<Map<String, String>> list;
	private Bundle bundle;
	private String backdate;
	private RequestData r;
	LinearLayout chongshi;// 重试
	private String resultxml;
	private CPSTicketSearchResult cpsTicketSearchResult;
	private ImageView sortdateimg, sortpriceimg;
	boolean b = true;
	/**
	 * Airline codes from the result's airways set, one price-refresh task per entry; the progress
	 * bar's maximum is its length times PROGRESS_SIZE.
	 */
	private String[] strs;
	private TextView dateText;
	private LinearLayout sortdate, sortprice, fliterhkgs;
	private ProgressBar refresh_price_progressBar;// 刷新机票价格
	private TextView textview;// 刷新价格更新文
	private WaitProgress waitProgress;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after returning from the date or filter screens, so the search only
		// starts the first time; later reloads go through the retry button or onActivityResult.
		if (!isload) {
			isload = true;
			getData((String) DataCache.getFlightSearchMap().get("cw"));
		}
	}

	/**
	 * cw is passed as the last argument of the search request built by
	 * AssemblyXML.searchTicketCPS.
	 */
	private void getData(final String cw) {
		chongshi.setVisibility(View.GONE);
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {

			/**
			 * 数据处理
			 * */
			@Override
			public void execute() {
				DataCache.FLIGHTDATA.clear();
				// Parsing reads resultxml, so it depends on the data callback having already
				// filled it.
				cpsTicketSearchResult = CPSPraseJson.searchTicketCPS(resultxml);
				// Only resultCode "1" with a non-empty flight list shows the list; any other
				// outcome shows the retry panel chongshi.
				if ("1".equals(cpsTicketSearchResult.getResultCode())) {
					if (cpsTicketSearchResult.getFlightList() != null && cpsTicketSearchResult.getFlightList().size() > 0) {
						// initView must run before setMax because it is where
						// refresh_price_progressBar is looked up.
						initView();
						strs = cpsTicketSearchResult.getAirwaysSet().toArray(new String[0]);
						// With 3 airlines the maximum is 300, and each replace_price call adds
						// 100.
						refresh_price_progressBar.setMax(strs.length * PROGRESS_SIZE);
						Message msg = new Message();
						msg.arg1 = 1;
						handler.sendMessage(msg);
					} else {
						chongshi.setVisibility(View.VISIBLE);
					}
				} else {
					chongshi.setVisibility(View.VISIBLE);
				}
			}
		}, new WaitProgress.DataCallBack() {

			@Override
			public void execute() {
				// The request uses the "from_city" and "to_city" map entries, while the title in
				// onCreate uses "fromcity" and "tocity".
				resultxml = r.searchTicketCPS(AssemblyXML.searchTicketCPS((String) DataCache.getFlightSearchMap().get("from_city"), (String) DataCache.getFlightSearchMap().get("to_city"), fromdate, cw));
			}
		}, new AlertViewDiaologInterface.DoCloseEvent() {

			@Override
			public void execute() {
				// Closing the wait dialog leaves the retry panel visible.
				chongshi.setVisibility(View.VISIBLE);
			}
		}, 1).waitDialog(FlightListActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_list_layout);
		bundle = getIntent().getBundleExtra("bundle");
		fromcity = (String) DataCache.getFlightSearchMap().get("fromcity");
		tocity = (String) DataCache.getFlightSearchMap().get("tocity");
		fromdate = (String) DataCache.getFlightSearchMap().get("fromdate");
		backdate = (String) DataCache.getFlightSearchMap().get("backdate");
		chongshi = (LinearLayout) findViewById(R.id.chongshi);
		SubmitButtonView chongshibutton = (SubmitButtonView) chongshi.findViewById(R.id.chongshibutton);
		chongshibutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getData((String) DataCache.getFlightSearchMap().get("cw"));
			}
		});
		r = new RequestDataImpl();
		sortdateimg = (ImageView) findViewById(R.id.sortdateimg);
		sortpriceimg = (ImageView) findViewById(R.id.sortpriceimg);
		sortdate = (LinearLayout) findViewById(R.id.sortdate);
		sortprice = (LinearLayout) findViewById(R.id.sortprice);
		fliterhkgs = (LinearLayout) findViewById(R.id.fliterhkgs);
		// Each of the three header cells (date sort, price sort, airline filter) gets one third of
		// the screen width.
		sortdate.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getScreenWidth() / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
		sortprice.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getScreenWidth() / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
		fliterhkgs.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtils.getScreenWidth() / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
		// A null background marks the active sort cell and btn_publica_nomal the inactive one, so
		// price starts as the active sort.
		sortprice.setBackgroundDrawable(null);
		// The title depends on DataCache.getType: "1" shows the plain route, "2" prefixes it with
		// 去程, and any other value leaves it unset.
		if (DataCache.getType().equals("1")) {
			((TopView) findViewById(R.id.topview)).setTitle(new StringBuilder(String.valueOf(fromcity)).append(" → ").append(tocity).toString());
		} else if (DataCache.getType().equals("2")) {
			((TopView) findViewById(R.id.topview)).setTitle("去程 " + fromcity + " → " + tocity);
		}

		select_date = (TextView) findViewById(R.id.select_date);
		select_date.setText((CharSequence) DataCache.getFlightSearchMap().get("fromdate"));
		select_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FlightListActivity.this, FlightTimeActivity.class);
				// The date is sent and read back under the key "formdate"; the reply arrives in
				// onActivityResult with request code 3.
				intent.putExtra("formdate", select_date.getText().toString());
				startActivityForResult(intent, 3);
			}
		});
	}

	private void initView() {
		refresh_price_progressBar = (ProgressBar) findViewById(R.id.refresh_price_progressBar);
		refresh_price_progressBar.setProgress(0);
		sortdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortdate.setBackgroundDrawable(null);
				sortprice.setBackgroundResource(R.drawable.btn_publica_nomal);
				// Date flag toggles between 1 and 2: from 1 it becomes 2 with the down icon and
				// resets the price flag to 1 with the up icon; otherwise it returns to 1.
				if (sortdateflag == 1) {
					sortdateflag = 2;
					sortdateimg.setBackgroundResource(R.drawable.icon_sort_price_down);
					sortpriceflag = 1;
					sortpriceimg.setBackgroundResource(R.drawable.icon_sort_price_up);
				} else {
					sortdateflag = 1;
					sortdateimg.setBackgroundResource(R.drawable.icon_sort_price_up);
				}
				SortUtil.sortFlightDataByDate(cpsTicketSearchResult.getFlightList(), sortdateflag);
				// Reapplies the current filters to the sorted list.
				refreshListView();
			}
		});
		sortprice.setOnClickListener(priceSortListener);
		fliterhkgs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FlightListActivity.this, FlightListFliterActivity.class);
				// The filter screen gets the airline list plus the current filters, and returns
				// them under request code 100.
				intent.putExtra("hkgslist", (ArrayList<String>) getHkgsList());
				intent.putExtra("hkgs", hkgs);
				intent.putExtra("cw", cw);
				intent.putExtra("plane", plane);
				intent.putExtra("time", time);
				startActivityForResult(intent, 100);
			}
		});
		flight_list = (ListView) findViewById(R.id.flight_list);
		adapter = new FlightListAdapter(FlightListActivity.this, cpsTicketSearchResult.getFlightList());
		flight_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		pre_date = (TextView) findViewById(R.id.pre_date);
		pre_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String date1 = VeDate.getNextDay((String) DataCache.getFlightSearchMap().get("fromdate"), "-1");
				String date2 = VeDate.getStringDateShort();
				// A negative getDays result between the previous day and today's date shows the
				// invalid date toast instead of searching.
				if (VeDate.getDays(date1, date2) >= 0) {
					DataCache.getFlightSearchMap().put("fromdate", date1);
					// Reloads by starting a fresh instance and finishing this one rather than
					// refreshing in place.
					Intent intent = new Intent(FlightListActivity.this, FlightListActivity.class);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(FlightListActivity.this, "无效的查询日期", Toast.LENGTH_SHORT).show();
				}
			}
		});
		next_date = (TextView) findViewById(R.id.next_date);
		next_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moving forward has no date check.
				DataCache.getFlightSearchMap().put("fromdate", VeDate.getNextDay((String) DataCache.getFlightSearchMap().get("fromdate"), "1"));
				Intent intent = new Intent(FlightListActivity.this, FlightListActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void refreshListView() {
		// Passes the airline, time and plane filters so the adapter can narrow the list.
		adapter.setList(cpsTicketSearchResult.getFlightList(), hkgs, time, plane);
		adapter.notifyDataSetChanged();
	}

	private List<String> getHkgsList() {
		List<String> list = new ArrayList<String>();
		// The leading empty entry is always present, so a missing result or airways set yields a
		// single-entry list.
		list.add("");
		if (cpsTicketSearchResult != null && cpsTicketSearchResult.getAirwaysSet() != null) {
			list.addAll(cpsTicketSearchResult.getAirwaysSet());
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			if (requestCode == 100) {
				// trimToEmpty turns a missing extra into "". The comparison is against the field
				// cw, which starts as "".
				if (!cw.equals(StringUtils.trimToEmpty(data.getStringExtra("cw")))) {
					// A changed cw is stored in the map and re-searched unless it is "2"; in that
					// branch the returned airline, plane and time filters are not applied.
					cw = StringUtils.trimToEmpty(data.getStringExtra("cw"));
					DataCache.getFlightSearchMap().put("cw", cw);
					if (!"2".equals(cw)) {
						getData(StringUtils.trimToEmpty((String) DataCache.getFlightSearchMap().get("cw")));
					}
				} else {
					// Same cw: only the local filters change, so the list is refiltered without a
					// new request.
					hkgs = data.getStringExtra("hkgs");
					plane = data.getStringExtra("plane");
					time = data.getStringExtra("time");
					refreshListView();
				}
			} else if (requestCode == 3) {
				select_date.setText(data.getStringExtra("formdate"));
				// 重新赋值
				if (!((String) DataCache.getFlightSearchMap().get("fromdate")).equals(data.getStringExtra("formdate"))) {

					DataCache.getFlightSearchMap().put("fromdate", select_date.getText().toString());

					Intent intent = new Intent(FlightListActivity.this, FlightListActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean isload = false;
	/**
	 * Progress added per airline; together with strs it sets the bar's maximum and the value
	 * checked before sorting.
	 */
	private int PROGRESS_SIZE = 100;
	private FlightListAdapter adapter;

	// 刷新机票价格
	private void refresh_ticke_price(String[] strs) {
		DownloadTaskManager manager = DownloadTaskManager.getInstance();
		// Clears the shared manager's queue before starting a new worker thread that runs the
		// queued tasks.
		manager.clean_Task();

		DownloadTaskManagerThread downloadTaskManagerThread = new DownloadTaskManagerThread(manager);
		new Thread(downloadTaskManagerThread).start();

		Map<String, DownloadTask> m = new HashMap<String, DownloadTask>();
		for (int i = 0; i < strs.length; i++) {
			// flag is a field, so each callback reads its value when it runs, not the value of i
			// when the task was created.
			flag = i + 1;
			DownloadTask downloadTask = new DownloadTask(strs[i], handler);
			// Final copy so the anonymous callback can use this iteration's airline.
			final String hkgs = strs[i];
			downloadTask.setDownloadTaskCallBack(new DownloadTask.DownloadTaskCallBack() {

				@Override
				public void execute(Handler handler) {
					/** 数据处理操作 */
					replace_price(hkgs);
					if (flag == strs.length) {
						Message msg = new Message();
						msg.arg1 = 2;
						handler.sendMessage(msg);
					}
				}
			});
			// Tasks are queued from this map, so they run in HashMap key order, not in the order
			// of strs.
			m.put(strs[i], downloadTask);
		}

		for (int i = 0; i < m.keySet().toArray().length; i++) {
			DownloadTaskManager downloadTaskMananger = DownloadTaskManager.getInstance();
			downloadTaskMananger.addDownloadTask(m.get(m.keySet().toArray()[i]));
		}
	}

	private String getOfficialPriceData(String airline) {
		OfficialPriceRequest request = new OfficialPriceRequest();
		request.setAirline(airline);
		request.setQkey(AssemblyXML.QKEY);
		request.setDepartureCity((String) DataCache.getFlightSearchMap().get("from_city"));
		request.setArrivalCity((String) DataCache.getFlightSearchMap().get("to_city"));
		request.setDate(fromdate);
		request.setQueryFlag("1");
		// A LOGINSTATUS of "1" sends the logged-in user's id as the member id; otherwise the
		// device's local IP address is used.
		if ("1".equals(Ve_yhb.LOGINSTATUS)) {
			request.setMemberId(Ve_yhb.getVe_yhb().getId());
		} else {
			request.setMemberId(AndroidUtils.getLocalIpAddress());
		}
		return r.GetOfficialPrice(request.toXML());
	}

	private void replace_price(String airline) {
		String responJson = getOfficialPriceData(airline);
		CPSTicketSearchResult searchResult = CPSPraseJson.getOfficialPrice(responJson);
		// Progress advances before the result is checked, so an airline with no data still counts
		// toward the full bar and the final sort.
		refresh_price_progressBar.incrementProgressBy(PROGRESS_SIZE);
		if (searchResult.getFlightList() != null) {
			List<CPSTicketFlight> OfficialList = searchResult.getFlightList();
			List<CPSTicketFlight> flightList = cpsTicketSearchResult.getFlightList();
			/** 替换 更新的价格 * */
			for (CPSTicketFlight OfficialFlight : OfficialList) {
				for (CPSTicketFlight ticketFlight : flightList) {
					// Matches by flight number and swaps in the official cabin only when it is
					// strictly cheaper; for 980 against 860 the cabin is replaced and relabeled
					// 特惠, while equal prices keep the original.
					if (OfficialFlight.getFlightNo().equals(ticketFlight.getFlightNo())) {
						if (ticketFlight.getCabin().getSuggestPrice() > OfficialFlight.getCabin().getSuggestPrice()) {
							ticketFlight.setCabin(OfficialFlight.getCabin());
							ticketFlight.getCabin().setCabName("特惠");
						}
					}
				}
			}
			cpsTicketSearchResult.setFlightList(flightList);
		} else {
			return;
		}
	}

	/**
	 * Sort flags take 1 or 2 and pick the direction passed to SortUtil; price starts at 2, so the
	 * first price sort switches it to 1 with the up icon.
	 */
	private int sortpriceflag = 2;
	private int sortdateflag = 1;

	private View.OnClickListener priceSortListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			sortprice.setBackgroundDrawable(null);
			sortdate.setBackgroundResource(R.drawable.btn_publica_nomal);
			if (sortpriceflag == 1) {
				sortpriceflag = 2;
				sortpriceimg.setBackgroundResource(R.drawable.icon_sort_price_down);
				sortdateflag = 1;
				sortdateimg.setBackgroundResource(R.drawable.icon_sort_price_up);
			} else {
				sortpriceflag = 1;
				sortpriceimg.setBackgroundResource(R.drawable.icon_sort_price_up);
			}
			SortUtil.sortFlightDataByPrice(cpsTicketSearchResult.getFlightList(), sortpriceflag);
			refreshListView();
		}
	};
	/**
	 * Filter values returned by FlightListFliterActivity and passed back to it and to the adapter.
	 */
	private String hkgs = "";
	private String time = "";
	private String plane = "";
	private String cw = "";

	/** 获取总执行的线程数 * */
	private int flag = 0;

	/**
	 * arg1 1 comes from getData and starts the price refresh; arg1 2 comes from the task
	 * callbacks.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.arg1 == 1) {
				refresh_price_progressBar.setVisibility(View.VISIBLE);
				refresh_ticke_price(strs);
			} else if (msg.arg1 == 2 && refresh_price_progressBar.getProgress() == strs.length * PROGRESS_SIZE
					&& refresh_price_progressBar.getVisibility() == View.VISIBLE) {// 每家航空公司都发消息2，只排一次序
				// Hiding the bar makes the visibility check fail for any later message 2, so only
				// one sort happens after all airlines finish.
				refresh_price_progressBar.setVisibility(View.GONE);
				sortprice.setBackgroundDrawable(null);
				sortdate.setBackgroundResource(R.drawable.btn_publica_nomal);
				// Repeats priceSortListener's toggle, so the automatic sort behaves like one tap
				// on the price cell.
				if (sortpriceflag == 1) {
					sortpriceflag = 2;
					sortpriceimg.setBackgroundResource(R.drawable.icon_sort_price_down);
					sortdateflag = 1;
					sortdateimg.setBackgroundResource(R.drawable.icon_sort_price_up);
				} else {
					sortpriceflag = 1;
					sortpriceimg.setBackgroundResource(R.drawable.icon_sort_price_up);
				}
				SortUtil.sortFlightDataByPrice(cpsTicketSearchResult.getFlightList(), sortpriceflag);
				refreshListView();
			}
		}
	};

}
