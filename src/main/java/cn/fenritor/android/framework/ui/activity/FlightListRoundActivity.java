/*
 * Round-trip flight list page. onCreate reads the search from DataCache.getFlightSearchMap and
 * wires up the tabs, sort buttons and filter button, and the first onResume opens the outbound
 * tab. showTab either shows cached results or calls loadData, which fetches and then parses
 * through WaitProgress. Results are kept in goResult, backResult and moreList. showList builds the
 * adapter, and refreshListView applies the filter fields hkgs, time, plane and cw.
 * onActivityResult moves to the return tab after an outbound cabin choice, and applies filter
 * changes, clearing the per-leg results when the cabin changes.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFilghtMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketSearchResult;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AbstractMatch;
import cn.fenritor.android.framework.core.commons.AlertViewDiaologInterface;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.datasort.SortUtil;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.FlightListAdapter;
import cn.fenritor.android.framework.ui.adapter.FlightListRoundAdapter;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 往返机票列表
 * 三个页签：去程列表、回程列表（选好去程舱位后才可进入）、推荐往返组合。
 * 去程、回程逐段查询（searchTicketCPS），选去程舱位后返回本页（requestCode 0）转到回程；
 * 推荐组合来自往返查询（searchTicketMore）的 DATA_FDC，点选后由 FlightRoundOrderDetailActivity 配舱。
 */
public class FlightListRoundActivity extends BaseActivity {
	/**
	 * 当前列表类型，航班详情、舱位与订单页面都读它：0 去程，1 回程，2 推荐往返组合。
	 * 其他页面会改写它，所以本页每次回到前台时按当前页签重设。
	 */
	public static int strType = 0;

	private static final int TYPE_GO = 0;// 去程
	private static final int TYPE_BACK = 1;// 回程
	private static final int TYPE_MORE = 2;// 推荐往返组合
	/**
	 * Request code for the cabin choice made from the outbound list; its result is acted on only
	 * while the outbound tab is shown.
	 */
	private static final int REQUEST_CABIN = 0;// 去程选舱（FlightListAdapter 发起）
	private static final int REQUEST_FILTER = 100;// 筛选

	private TopView topview;
	private TextView gotab, backtab, moretab;// 页签
	private TextView legtitle;// 当前航段日期与航线
	private LinearLayout chongshi;// 重试
	private ListView flight_list;
	private LinearLayout sortdate, sortprice, fliterhkgs;
	private ImageView sortdateimg, sortpriceimg;
	private RequestData r;
	private String fromcity, tocity;// 城市名
	private String from_city, to_city;// 城市三字码
	private String fromdate, backdate;
	/**
	 * Raw reply of the last query, written by the data step and read by the result step of the
	 * same loadData call.
	 */
	private String resultxml;
	private CPSTicketSearchResult goResult, backResult;// 去程、回程查询结果
	private List<CPSTicketFilghtMore> moreList;// 推荐往返组合
	private FlightListAdapter flightAdapter;
	private FlightListRoundAdapter roundAdapter;
	private int showType = TYPE_GO;// 当前页签
	/**
	 * Set only after a cabin is picked on the outbound tab and never reset here, so the return tab
	 * stays reachable from then on.
	 */
	private boolean goChosen = false;// 已选去程舱位
	/**
	 * Makes onResume open the outbound tab only the first time; later resumes keep the current tab
	 * and its data.
	 */
	private boolean isload = false;
	/**
	 * Only the very first query uses the WaitProgress variant whose back key also leaves the page.
	 */
	private boolean firstLoad = true;
	/**
	 * sortdateflag uses the same 1 and 2 scheme.
	 */
	private int sortpriceflag = 1;// 1 升序，2 降序
	private int sortdateflag = 1;
	/**
	 * Filter values, where an empty string means no limit. hkgs, time and plane are cleared on
	 * every tab change; cw is kept because it is also a condition of the per-leg queries.
	 */
	private String hkgs = "";
	private String time = "";
	private String plane = "";
	private String cw = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_list_round_layout);
		// Resets the shared list type in case another page left a different value.
		strType = TYPE_GO;
		r = new RequestDataImpl();
		fromcity = (String) DataCache.getFlightSearchMap().get("fromcity");
		tocity = (String) DataCache.getFlightSearchMap().get("tocity");
		from_city = (String) DataCache.getFlightSearchMap().get("from_city");
		to_city = (String) DataCache.getFlightSearchMap().get("to_city");
		fromdate = (String) DataCache.getFlightSearchMap().get("fromdate");
		backdate = (String) DataCache.getFlightSearchMap().get("backdate");
		// A missing cabin becomes an empty string, so the later equals checks and the filter
		// intent always get a value.
		cw = StringUtils.trimToEmpty((String) DataCache.getFlightSearchMap().get("cw"));

		topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("往返 " + fromcity + " - " + tocity);
		legtitle = (TextView) findViewById(R.id.legtitle);
		flight_list = (ListView) findViewById(R.id.flight_list);
		chongshi = (LinearLayout) findViewById(R.id.chongshi);
		SubmitButtonView chongshibutton = (SubmitButtonView) chongshi.findViewById(R.id.chongshibutton);
		chongshibutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(showType);
			}
		});

		gotab = (TextView) findViewById(R.id.gotab);
		backtab = (TextView) findViewById(R.id.backtab);
		moretab = (TextView) findViewById(R.id.moretab);
		gotab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTab(TYPE_GO);
			}
		});
		backtab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 回程要与已选的去程配对，没选去程舱位时不能进入
				if (goChosen) {
					showTab(TYPE_BACK);
				} else {
					Toast.makeText(FlightListRoundActivity.this, "请先选择去程航班", Toast.LENGTH_SHORT).show();
				}
			}
		});
		moretab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTab(TYPE_MORE);
			}
		});

		sortdate = (LinearLayout) findViewById(R.id.sortdate);
		sortprice = (LinearLayout) findViewById(R.id.sortprice);
		fliterhkgs = (LinearLayout) findViewById(R.id.fliterhkgs);
		sortdateimg = (ImageView) findViewById(R.id.sortdateimg);
		sortpriceimg = (ImageView) findViewById(R.id.sortpriceimg);
		sortdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a loaded list for the tab, getLegResult or moreList could be null, so
				// the tap is ignored.
				if (!hasData(showType)) {
					return;
				}
				sortdate.setBackgroundDrawable(null);
				sortprice.setBackgroundResource(R.drawable.btn_publica_nomal);
				// Each tap flips between 1 (ascending) and 2 (descending). showList resets the
				// flag to 1, so the first tap after loading sorts descending.
				sortdateflag = sortdateflag == 1 ? 2 : 1;
				sortdateimg.setBackgroundResource(sortdateflag == 1 ? R.drawable.icon_sort_price_up : R.drawable.icon_sort_price_down);
				if (showType == TYPE_MORE) {
					SortUtil.sortFlightDataByDate2(moreList, sortdateflag);
				} else {
					SortUtil.sortFlightDataByDate(getLegResult(showType).getFlightList(), sortdateflag);
				}
				refreshListView();
			}
		});
		sortprice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!hasData(showType)) {
					return;
				}
				sortprice.setBackgroundDrawable(null);
				sortdate.setBackgroundResource(R.drawable.btn_publica_nomal);
				sortpriceflag = sortpriceflag == 1 ? 2 : 1;
				sortpriceimg.setBackgroundResource(sortpriceflag == 1 ? R.drawable.icon_sort_price_up : R.drawable.icon_sort_price_down);
				if (showType == TYPE_MORE) {
					SortUtil.sortFlightDataByPrice2(moreList, sortpriceflag);
				} else {
					SortUtil.sortFlightDataByPrice(getLegResult(showType).getFlightList(), sortpriceflag);
				}
				refreshListView();
			}
		});
		fliterhkgs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!hasData(showType)) {
					return;
				}
				Intent intent = new Intent(FlightListRoundActivity.this, FlightListFliterActivity.class);
				// The filter page gets the airline choices and the current selections so it can
				// show them as selected.
				intent.putExtra("hkgslist", getHkgsList());
				intent.putExtra("hkgs", hkgs);
				intent.putExtra("cw", cw);
				intent.putExtra("plane", plane);
				intent.putExtra("time", time);
				startActivityForResult(intent, REQUEST_FILTER);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 详情、订单页会改写 strType，回到本页时按当前页签恢复
		strType = showType;
		// The first resume loads the outbound data; onCreate alone shows no list.
		if (!isload) {
			isload = true;
			showTab(TYPE_GO);
		}
	}

	/**
	 * 切换页签：已有数据直接显示，否则查询
	 */
	private void showTab(int type) {
		showType = type;
		strType = type;
		setTabStyle(gotab, type == TYPE_GO);
		setTabStyle(backtab, type == TYPE_BACK);
		setTabStyle(moretab, type == TYPE_MORE);
		if (type == TYPE_GO) {
			legtitle.setText("去程  " + fromdate + "  " + fromcity + " → " + tocity);
		} else if (type == TYPE_BACK) {
			legtitle.setText("回程  " + backdate + "  " + tocity + " → " + fromcity);
		} else {
			legtitle.setText("往返推荐  去 " + fromdate + " / 回 " + backdate);
		}
		// 筛选条件只对当前列表有效（舱位除外，它是查询条件）
		hkgs = "";
		time = "";
		plane = "";
		// Reuses results from an earlier visit, so switching tabs back and forth does not query
		// again unless that tab's list is empty.
		if (hasData(type)) {
			showList();
		} else {
			loadData(type);
		}
	}

	private void setTabStyle(TextView tab, boolean selected) {
		tab.setBackgroundColor(Color.parseColor(selected ? "#1792D2" : "#E8E8E8"));
		tab.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#333333"));
	}

	/**
	 * A tab counts as loaded only when its list is non-empty. An empty result is treated like a
	 * missing one, so showTab queries again.
	 */
	private boolean hasData(int type) {
		if (type == TYPE_MORE) {
			return moreList != null && moreList.size() > 0;
		}
		CPSTicketSearchResult result = getLegResult(type);
		return result != null && result.getFlightList() != null && result.getFlightList().size() > 0;
	}

	private CPSTicketSearchResult getLegResult(int type) {
		// Every type other than the return leg maps to the outbound result, so callers must handle
		// TYPE_MORE before calling this.
		return type == TYPE_BACK ? backResult : goResult;
	}

	/**
	 * 查询一个页签的数据：去程 from→to 于去程日期，回程 to→from 于返程日期，推荐组合一次往返查询
	 */
	private void loadData(final int type) {
		// Hides both the list and the retry panel while waiting; the result step shows one of them
		// again.
		chongshi.setVisibility(View.GONE);
		flight_list.setVisibility(View.GONE);
		// Reads resultxml, which the data step below writes. Every type, including the round-trip
		// query, is parsed with searchTicketCPS.
		WaitProgress.WaitProgressCallBack callBack = new WaitProgress.WaitProgressCallBack() {

			@Override
			public void execute() {
				CPSTicketSearchResult result = CPSPraseJson.searchTicketCPS(resultxml);
				if (type == TYPE_MORE) {
					moreList = getMoreList(result);
				} else {
					// 查询失败时清掉旧结果，显示重试
					CPSTicketSearchResult legResult = "1".equals(result.getResultCode()) ? result : null;
					// A reply whose result code is not "1" stores null for the leg, so hasData
					// fails and the retry panel appears.
					if (type == TYPE_GO) {
						goResult = legResult;
					} else {
						backResult = legResult;
					}
				}
				// 用户可能在查询期间换了页签，只刷新仍在显示的那个
				if (type == showType) {
					if (hasData(type)) {
						showList();
					} else {
						chongshi.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		WaitProgress.DataCallBack dataCallBack = new WaitProgress.DataCallBack() {

			@Override
			public void execute() {
				if (type == TYPE_GO) {
					// 新的去程查询开始新的查询会话，丢弃旧的舱位缓存
					DataCache.FLIGHTDATA.clear();
					resultxml = r.searchTicketCPS(AssemblyXML.searchTicketCPS(from_city, to_city, fromdate, cw));
				} else if (type == TYPE_BACK) {
					// The return leg swaps the city codes and uses backdate. The round-trip query
					// takes both dates and no cabin.
					resultxml = r.searchTicketCPS(AssemblyXML.searchTicketCPS(to_city, from_city, backdate, cw));
				} else {
					resultxml = r.searchTicketMore(AssemblyXML.searchTicketMore(from_city, to_city, fromdate, backdate));
				}
			}
		};
		AlertViewDiaologInterface.DoCloseEvent closeEvent = new AlertViewDiaologInterface.DoCloseEvent() {

			@Override
			public void execute() {
				// If the wait dialog is closed early, the current tab shows the retry panel
				// instead of an empty screen.
				if (type == showType) {
					chongshi.setVisibility(View.VISIBLE);
				}
			}
		};
		if (firstLoad) {
			// 首次查询时返回键关闭等待框并退出本页，与单程列表一致
			firstLoad = false;
			new WaitProgress(callBack, dataCallBack, closeEvent, 1).waitDialog(this);
		} else {
			new WaitProgress(callBack, dataCallBack, closeEvent).waitDialog(this);
		}
	}

	/**
	 * 往返查询结果中的推荐组合（DATA_FDC）：两段航班和最低政策都有的组合；航段缺舱位时取组合政策里的舱位
	 */
	@SuppressWarnings("unchecked")
	private List<CPSTicketFilghtMore> getMoreList(CPSTicketSearchResult result) {
		List<CPSTicketFilghtMore> list = new ArrayList<CPSTicketFilghtMore>();
		// Returns an empty list, never null, when the query failed or DATA_FDC is missing or not a
		// list. moreList therefore stays iterable, and hasData reports no data.
		if (!"1".equals(result.getResultCode()) || result.getFlightSeflAllMap() == null
				|| !(result.getFlightSeflAllMap().get(AbstractMatch.DATA_FDC) instanceof List)) {
			return list;
		}
		for (CPSTicketFilghtMore more : (List<CPSTicketFilghtMore>) result.getFlightSeflAllMap().get(AbstractMatch.DATA_FDC)) {
			// Skips combos that lack either leg, the cabin combo or its policy. The filter and
			// airline code on this page read the first leg of each combo without null checks.
			if (more.getFirstTicketFlight() == null || more.getSecondTicketFlight() == null
					|| more.getCabinMore() == null || more.getCabinMore().getTicketCabinPolicy() == null) {
				continue;
			}
			if (more.getFirstTicketFlight().getCabin() == null) {
				// A leg without its own cabin takes the one from the combo's cabin data, so the
				// leg can still show a cabin.
				more.getFirstTicketFlight().setCabin(more.getCabinMore().getFirstTicketCabin());
			}
			if (more.getSecondTicketFlight().getCabin() == null) {
				more.getSecondTicketFlight().setCabin(more.getCabinMore().getSecondTicketCabin());
			}
			list.add(more);
		}
		SortUtil.sortFlightDataByPrice2(list, 1);
		return list;
	}

	/**
	 * 显示当前页签的列表，排序状态复位为价格升序
	 */
	private void showList() {
		chongshi.setVisibility(View.GONE);
		flight_list.setVisibility(View.VISIBLE);
		// A newly shown list always starts sorted by ascending price, with both flags back at 1 to
		// match the up icons set below.
		sortpriceflag = 1;
		sortdateflag = 1;
		sortprice.setBackgroundDrawable(null);
		sortdate.setBackgroundResource(R.drawable.btn_publica_nomal);
		sortpriceimg.setBackgroundResource(R.drawable.icon_sort_price_up);
		sortdateimg.setBackgroundResource(R.drawable.icon_sort_price_up);
		if (showType == TYPE_MORE) {
			SortUtil.sortFlightDataByPrice2(moreList, 1);
			// A new adapter is built each time. refreshListView relies on flightAdapter or
			// roundAdapter existing for the current tab, so showList must run before any refresh.
			roundAdapter = new FlightListRoundAdapter(this, moreList);
			flight_list.setAdapter(roundAdapter);
		} else {
			List<CPSTicketFlight> flights = getLegResult(showType).getFlightList();
			SortUtil.sortFlightDataByPrice(flights, 1);
			flightAdapter = new FlightListAdapter(this, flights);
			flight_list.setAdapter(flightAdapter);
		}
		refreshListView();
	}

	/**
	 * 按航空公司、时段、机型（推荐组合另按舱位）筛选当前列表
	 */
	private void refreshListView() {
		if (showType == TYPE_MORE) {
			List<CPSTicketFilghtMore> list = moreList;
			// With a cabin filter set, combos whose outbound leg has no cabin name are dropped
			// first. For example, of five combos where two lack a cabin name, three reach the
			// adapter.
			if (!"".equals(cw)) {
				// 舱位筛选按去程舱位名称，没有舱位的组合无法判断，不参与
				list = new ArrayList<CPSTicketFilghtMore>();
				for (CPSTicketFilghtMore more : moreList) {
					if (more.getFirstTicketFlight().getCabin() != null && more.getFirstTicketFlight().getCabin().getCabName() != null) {
						list.add(more);
					}
				}
			}
			// Combos get all five filter values, including the cabin. The leg branch below passes
			// no cabin, because cw has already gone into that leg's searchTicketCPS query.
			roundAdapter.setList(list, hkgs, time, cw, plane);
			roundAdapter.notifyDataSetChanged();
		} else {
			flightAdapter.setList(getLegResult(showType).getFlightList(), hkgs, time, plane);
			flightAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 筛选页的航空公司列表：首项为空（不限），其后为当前列表中的航空公司
	 */
	private ArrayList<String> getHkgsList() {
		ArrayList<String> list = new ArrayList<String>();
		// The leading empty entry stands for any airline, matching an empty hkgs value.
		list.add("");
		if (showType == TYPE_MORE) {
			// A LinkedHashSet drops repeated airlines and keeps them in first-seen order; only the
			// outbound leg's airline is used for each combo.
			Set<String> set = new LinkedHashSet<String>();
			for (CPSTicketFilghtMore more : moreList) {
				if (more.getFirstTicketFlight().getAirways() != null) {
					set.add(more.getFirstTicketFlight().getAirways());
				}
			}
			list.addAll(set);
		} else if (getLegResult(showType) != null && getLegResult(showType).getAirwaysSet() != null) {
			list.addAll(getLegResult(showType).getAirwaysSet());
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回键回来时 data 为空，什么都不变
		if (data != null) {
			// A cabin result is acted on only while the outbound tab is shown; one that arrives on
			// another tab changes nothing.
			if (requestCode == REQUEST_CABIN && showType == TYPE_GO) {
				// 去程舱位已选（FlightDetailAdapter 已存入 DataCache），转到回程列表
				goChosen = true;
				showTab(TYPE_BACK);
			} else if (requestCode == REQUEST_FILTER) {
				String newcw = StringUtils.trimToEmpty(data.getStringExtra("cw"));
				hkgs = StringUtils.trimToEmpty(data.getStringExtra("hkgs"));
				plane = StringUtils.trimToEmpty(data.getStringExtra("plane"));
				time = StringUtils.trimToEmpty(data.getStringExtra("time"));
				// On the combo tab, a new cabin only invalidates the two leg results; the combo
				// list itself is refiltered locally instead of queried again.
				if (!cw.equals(newcw) && showType == TYPE_MORE) {
					// 推荐组合页换舱位时，两段列表下次进入时按新舱位重新查询
					goResult = null;
					backResult = null;
				}
				// Example: changing cw from empty to a cabin class on the outbound tab clears both
				// legs and reloads the outbound leg now; the return leg reloads on its next visit.
				if (!cw.equals(newcw) && showType != TYPE_MORE) {
					// 舱位是单段查询的条件：换舱位后两段都按新舱位重新查询，先查当前航段
					cw = newcw;
					goResult = null;
					backResult = null;
					loadData(showType);
				} else {
					// When the cabin is unchanged, or it changed on the combo tab, only the list
					// on screen is refiltered.
					cw = newcw;
					refreshListView();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
