/*
 * Shows the cabin choices for a round-trip pair of flights and hands the chosen cabins on to
 * booking. onCreate reads the flight pair from the intent and draws one header card per leg
 * through initHbInfo. Stopover rows for those cards arrive later from a worker thread through
 * handler. onResume loads the cabin search result, either from DataCache.FLIGHTDATA or from the
 * network, and then setTab and clickListener3 render the combined list. addView rebuilds
 * listlayout for tab 1, 2 or 3 from the shared cpsTicketSearchResult, so it must not run before
 * that field is set. Chosen cabins and the policy reach the next screen through DataCache, and
 * initview keeps the floating tab row topchecklayout in step with scrolling.
 */
package cn.fenritor.android.framework.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabinMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabinPolicy;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFilghtMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketSearchResult;
import cn.fenritor.android.framework.core.bean.cps.PATResponse;
import cn.fenritor.android.framework.core.bean.cps.StopListResponse;
import cn.fenritor.android.framework.core.bean.cps.StopResponse;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AbstractMatch;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.IconUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 *去回程往返舱位详情列表
 */
public class FlightRoundOrderDetailActivity extends BaseActivity {

	/**
	 * Page scroller; initview watches its scroll position to decide when topchecklayout is shown.
	 */
	private ScrollView scrollview;
	private LinearLayout listlayout;
	/**
	 * In-page tab row; its screen position is compared with topchecklayout's position while
	 * scrolling.
	 */
	private LinearLayout checklayout;
	/**
	 * Second tab row, made visible once checklayout scrolls up to or past its screen position, and
	 * hidden again by every tab click.
	 */
	private LinearLayout topchecklayout;
	private LinearLayout hbinfo;
	/**
	 * Tabs come in pairs with suffix 1 and suffix 2; both views of a pair share one listener and
	 * are highlighted together by changeBg.
	 */
	private LinearLayout qubutton1;
	private LinearLayout huibutton1;
	private LinearLayout wfbutton1;

	private LinearLayout qubutton2;
	private LinearLayout huibutton2;
	private LinearLayout wfbutton2;
	/**
	 * Issues the cabin search, the stopover and the PAT requests; its calls block, so they run
	 * inside WaitProgress callbacks or on a worker thread.
	 */
	private RequestData r;
	/**
	 * Flight pair received from the intent; it supplies the header cards, the request parameters
	 * and the cache key.
	 */
	private CPSTicketFilghtMore cpsTicketFilghtMore;
	private CPSTicketFlight fromCpsTicketFlight;
	private CPSTicketFlight backCpsTicketFlight;

	/**
	 * Snapshot of FlightListRoundActivity.strType taken once in onCreate; the value 3 makes tab 3
	 * show raw discounts instead of formatted ones.
	 */
	private int showType;
/**
 * Reused buffers for getLocationOnScreen, so each scroll check does not allocate; index 1 holds
 * the y coordinate.
 */
int[] location = new int[2];
int[] location2 = new int[2];
	/**
	 * Raw response text shared by the cabin search and by every PAT request; each request writes
	 * it in its data callback before its own parse step reads it.
	 */
	private String resultxml = "";
	/**
	 * Stays null until onResume loads a result; addView dereferences it without a check.
	 */
	private CPSTicketSearchResult cpsTicketSearchResult = null;
	/**
	 * Set only after a successful network load; a cache hit leaves it false.
	 */
	private boolean isload = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android throws once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_detail_layout);
		r = new RequestDataImpl();
		// Read once here, so a later change to the static value has no effect on this screen.
		this.showType = FlightListRoundActivity.strType;

		checklayout = (LinearLayout) findViewById(R.id.checklayout);
		topchecklayout = (LinearLayout) findViewById(R.id.topchecklayout);
		scrollview = (ScrollView) findViewById(R.id.scrollview);

		qubutton1 = (LinearLayout) findViewById(R.id.qubutton1);
		huibutton1 = (LinearLayout) findViewById(R.id.huibutton1);
		wfbutton1 = (LinearLayout) findViewById(R.id.wfbutton1);

		qubutton2 = (LinearLayout) findViewById(R.id.qubutton2);
		huibutton2 = (LinearLayout) findViewById(R.id.huibutton2);
		wfbutton2 = (LinearLayout) findViewById(R.id.wfbutton2);

		// Both views of a pair get the same listener, so tapping either row behaves identically.
		qubutton1.setOnClickListener(clickListener1);
		qubutton2.setOnClickListener(clickListener1);

		huibutton1.setOnClickListener(clickListener2);
		huibutton2.setOnClickListener(clickListener2);

		wfbutton1.setOnClickListener(clickListener3);
		wfbutton2.setOnClickListener(clickListener3);

		listlayout = (LinearLayout) findViewById(R.id.listlayout);

		hbinfo = (LinearLayout) findViewById(R.id.hbinfo);

		// The extra is required: the next line calls getFirstTicketFlight on it straight away, so
		// a missing extra fails here.
		cpsTicketFilghtMore = (CPSTicketFilghtMore) getIntent()
				.getSerializableExtra("cpsTicketFilghtMore");
		// hbinfo has to be looked up before this call, because initHbInfo appends to it; "1" marks
		// the first leg and "2" the second.
		initHbInfo(cpsTicketFilghtMore.getFirstTicketFlight(), "1");
		initHbInfo(cpsTicketFilghtMore.getSecondTicketFlight(), "2");
		initview();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume, so a cabin policy is present in DataCache only if a tab 3
		// booking click happened after this resume.
		DataCache.setCpsTicketCabinPolicy(null);
		// After a network success isload is true and later resumes do nothing here. After a cache
		// hit it stays false, so each resume repeats the lookup and redraws tab 3 from the cache.
		if (!isload) {
			// The cache key is the first flight number, then the second, then a fixed suffix. For
			// flight numbers AB1 and CD2 it is AB1CD2 followed by the suffix, and the put below
			// uses the same key.
			if (DataCache.FLIGHTDATA
					.get(cpsTicketFilghtMore
							.getFirstTicketFlight().getFlightNo()
							+ cpsTicketFilghtMore.getSecondTicketFlight()
									.getFlightNo() + "TJB") != null) {
				cpsTicketSearchResult = ((CPSTicketSearchResult) DataCache.FLIGHTDATA
						.get(cpsTicketFilghtMore
								.getFirstTicketFlight().getFlightNo()
								+ cpsTicketFilghtMore.getSecondTicketFlight()
										.getFlightNo() + "TJB"));
				// Hides the per-leg tabs before tab 3 is drawn, so only the combined tab remains.
				setTab();
				// 0 equals View.VISIBLE.
				checklayout.setVisibility(0);
				// Opens tab 3 by calling its listener directly; the view argument is ignored, and
				// the call highlights the tab and rebuilds listlayout.
				clickListener3.onClick(wfbutton1);
			} else {
				// WaitProgress gets two callbacks: the DataCallBack below fetches into resultxml
				// and this one parses it, so this step relies on resultxml already holding the
				// response.
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						cpsTicketSearchResult = CPSPraseJson
								.searchTicketCPS(resultxml);
						// Result code "1" counts as success and is the only case that fills the
						// cache. Any other code leaves the tabs unbuilt and shows a toast saying
						// that no matching cabin information was found.
						if ("1".equals(cpsTicketSearchResult.getResultCode())) {
							DataCache.FLIGHTDATA.put(
									cpsTicketFilghtMore.getFirstTicketFlight()
											.getFlightNo()
											+ cpsTicketFilghtMore
													.getSecondTicketFlight()
													.getFlightNo() + "TJB",
									cpsTicketSearchResult);
							isload = true;
							setTab();
							checklayout.setVisibility(0);
							clickListener3.onClick(wfbutton1);
						} else {
							Toast.makeText(getApplicationContext(),
									"抱歉,没有查找到相关舱位信息",
									Toast.LENGTH_SHORT).show();

						}

					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						// AssemblyXML builds the request body from the two flight numbers only.
						resultxml = r
								.searchMoreCwRecommend(AssemblyXML
										.searchMoreCwRecommend(cpsTicketFilghtMore
												.getFirstTicketFlight()
												.getFlightNo(),
												cpsTicketFilghtMore
														.getSecondTicketFlight()
														.getFlightNo()));
					}
				}).waitDialog(this);
			}
		}

	}

	/**
	 * Inflates one header card for a leg and appends it to hbinfo, so cards appear in call order.
	 * fromback "1" selects the fromdate title and any other value the backdate title; this
	 * distinction only applies when DataCache.getType() is "2".
	 */
	private void initHbInfo(CPSTicketFlight cpsTicketFlight, String fromback) {
		LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.flight_info_layout, null);
		TextView title = (TextView) layout.findViewById(R.id.title);
		ImageView airlogo = (ImageView) layout.findViewById(R.id.airlogo);
		TextView hkgs = (TextView) layout.findViewById(R.id.hkgs);
		TextView hbh = (TextView) layout.findViewById(R.id.hbh);
		TextView airtype = (TextView) layout.findViewById(R.id.airtype);
		TextView dpttime = (TextView) layout.findViewById(R.id.dpttime);
		TextView airport1 = (TextView) layout.findViewById(R.id.airport1);
		TextView arrtime = (TextView) layout.findViewById(R.id.arrtime);
		TextView airport2 = (TextView) layout.findViewById(R.id.airport2);
		TextView fee = (TextView) layout.findViewById(R.id.fee);
		TextView flytime = (TextView) layout.findViewById(R.id.flytime);
		LinearLayout titlelayout = (LinearLayout) layout
				.findViewById(R.id.titlelayout);
		// For type "2" the title carries a leg label and a background colour per leg; every other
		// type shows the fromdate with no label and keeps the layout's own colour.
		if ("2".equals(DataCache.getType())) {
			if ("1".equals(fromback)) {
				// trimToEmpty turns a missing date into an empty string, so the title never shows
				// "null".
				title.setText("(去程)"
						+ StringUtils.trimToEmpty((String) DataCache
								.getFlightSearchMap().get("fromdate")) + "     "
						+ FormatUtils.getCityByAirport(cpsTicketFlight.getDepCity()) + " → "
						+ FormatUtils.getCityByAirport(cpsTicketFlight.getArrCity()));
				titlelayout.setBackgroundColor(Color.parseColor("#09A4ED"));
			} else {
				title.setText("(回程)"
						+ StringUtils.trimToEmpty((String) DataCache
								.getFlightSearchMap().get("backdate")) + "     "
						+ FormatUtils.getCityByAirport(cpsTicketFlight.getDepCity()) + " → "
						+ FormatUtils.getCityByAirport(cpsTicketFlight.getArrCity()));
				titlelayout.setBackgroundColor(Color.parseColor("#96C140"));
			}
		} else {
			title.setText(StringUtils.trimToEmpty((String) DataCache
					.getFlightSearchMap().get("fromdate"))
					+ "     "
					+ FormatUtils.getCityByAirport(cpsTicketFlight.getDepCity())
					+ " → "
					+ FormatUtils.getCityByAirport(cpsTicketFlight.getArrCity()));
		}
		// The logo resource id is the text from processHkgsImg parsed in base 16. If parsing or
		// decoding throws, b is still null and the logo shows no image instead of the screen
		// failing.
		Bitmap b = null;
		try {
			b = BitmapFactory.decodeResource(
					getResources(),
					Integer.parseInt(
							FormatUtils.processHkgsImg(cpsTicketFlight
									.getAirways()), 16));
			airlogo.setImageBitmap(b);
		} catch (Exception e) {
			airlogo.setImageBitmap(b);
		}
		hkgs.setText(FormatUtils.processHkgs(cpsTicketFlight.getAirways()));
		hbh.setText(cpsTicketFlight.getFlightNo());
		airtype.setText("机型：" + cpsTicketFlight.getFlightMod());
		dpttime.setText(cpsTicketFlight.getDepTime());
		airport1.setText(FormatUtils.processAirport(cpsTicketFlight.getDepCity()) + cpsTicketFlight.getDepTerm());
		arrtime.setText(cpsTicketFlight.getArrTime());
		airport2.setText((FormatUtils.processAirport(cpsTicketFlight.getArrCity()) + cpsTicketFlight.getArrTerm()));
		// Shows the airport fee and the fuel tax separated by a slash; for example 50 and 110 give
		// ￥50/110.
		fee.setText("￥" + cpsTicketFlight.getAirConFee() + "/"
				+ cpsTicketFlight.getFuelTax());
		flytime.setText(cpsTicketFlight.getFlyTime());
		// The stopover lookup is started only when the trimmed flag is exactly "1"; otherwise
		// jtlayout is left as inflated.
		if ("1".equals(StringUtils
				.trimToEmpty(cpsTicketFlight.getStopOver()))) {
			LinearLayout jtlayout = (LinearLayout) layout
					.findViewById(R.id.jtlayout);
			getStopOver(cpsTicketFlight, jtlayout);
		}
		// The card is added after all its fields are filled; stopover rows may still be added
		// later by handler.
		hbinfo.addView(layout);
	}

	/**
	 * Runs the blocking stopover request on a new thread. Results go back through handler because
	 * views may only be changed on the main thread. A result code other than "1" sends no message,
	 * so jtlayout stays unchanged.
	 */
	private void getStopOver(final CPSTicketFlight flight,
			final LinearLayout jtlayout) {
		new Thread() {
			public void run() {
				super.run();
				String result = r.getStopover(AssemblyXML
						.assemStopOver(flight.getFlightNo(), flight
								.getDepCity(), flight.getDepDate(), flight
								.getArrCity()));
				StopListResponse listResponse = CPSPraseJson.getStopOver(result);
				if ("1".equals(listResponse.getResultCode())) {
					// The target layout travels in obj and the response in the bundle;
					// putSerializable needs StopListResponse to be Serializable.
					Message msg = new Message();
					msg.obj = jtlayout;
					Bundle bundle = new Bundle();
					bundle.putSerializable("listResponse", listResponse);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there. Each message appends rows without clearing, one message per flight that has stops.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			LinearLayout jtlayout = (LinearLayout) msg.obj;
			StopListResponse listResponse = (StopListResponse) msg.getData()
					.getSerializable("listResponse");
			jtlayout.setVisibility(View.VISIBLE);
			// Adds one row per stop: the two stop times joined by a tilde, then the stop city and
			// its airport.
			for (StopResponse stopResponse : listResponse.getStopResponse()) {
				TextView textView = new TextView(FlightRoundOrderDetailActivity.this);
				textView.setTextAppearance(FlightRoundOrderDetailActivity.this,
						R.style.text_14_g6);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// getDimenT converts 15 into the screen unit used for the indent.
				params.leftMargin = AndroidUtils.getDimenT(15);
				textView.setLayoutParams(params);
				textView.setText(FormatUtils.formatTime(stopResponse
						.getJtcftime())
						+ " ~ "
						+ FormatUtils.formatTime(stopResponse.getJtddtime())
						+ "       经停    "
						+ FormatUtils.getCityByAirport(stopResponse
								.getJtcity())
						+ FormatUtils.processAirport(stopResponse.getJtcity()));
				jtlayout.addView(textView);
			}
		};
	};

	/**
	 * Tab 1: highlight the pair, rebuild the list, hide the floating row and scroll to the top.
	 * The view argument is ignored, so other code can call onClick with any view.
	 */
	View.OnClickListener clickListener1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changeBg(1);
			addView(1);
			topchecklayout.setVisibility(View.GONE);
			scrollview.smoothScrollTo(0, 0);
		}
	};
	/**
	 * Tab 2, with the same steps as tab 1. Tab 1's booking path calls it when the other leg's
	 * cabin is still missing.
	 */
	View.OnClickListener clickListener2 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changeBg(2);
			addView(2);
			topchecklayout.setVisibility(View.GONE);
			scrollview.smoothScrollTo(0, 0);
		}
	};
	/**
	 * Tab 3, with the same steps; onResume calls it to show the combined list first.
	 */
	View.OnClickListener clickListener3 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changeBg(3);
			addView(3);
			topchecklayout.setVisibility(View.GONE);
			scrollview.smoothScrollTo(0, 0);
		}
	};

	/**
	 * Clears listlayout, then draws rows for the tab type. Types 1 and 2 take the first flight
	 * stored under DATA_DYC or DATA_DEC in getFlightSeflAllMap and list its cabins. Any other
	 * value lists the cabin pairs of the first getFlightMoreList entry. A null or empty list
	 * leaves listlayout empty.
	 */
	private void addView(int type) {

		// Clearing first makes a tab switch replace the rows rather than append to them.
		listlayout.removeAllViews();

		if (type == 1) {
			List<CPSTicketFlight> cpsTicketFlightlist = (List<CPSTicketFlight>) cpsTicketSearchResult
					.getFlightSeflAllMap().get(AbstractMatch.DATA_DYC);
			if (cpsTicketFlightlist != null && cpsTicketFlightlist.size() > 0) {
				// Only the first flight of the list is shown.
				final CPSTicketFlight cpsTicketFlight = cpsTicketFlightlist.get(0);
				for (final CPSTicketCabin cpsTicketCabin : cpsTicketFlight
						.getCabinPPList()) {
					RelativeLayout layout = (RelativeLayout) getLayoutInflater()
							.inflate(R.layout.flight_detail_item4, null);
					TextView cw = (TextView) layout.findViewById(R.id.cw);
					final TextView zk = (TextView) layout.findViewById(R.id.zk);
					final TextView price = (TextView) layout
							.findViewById(R.id.price);
					TextView seatnum = (TextView) layout
							.findViewById(R.id.seatnum);
					final TextView bookbutton = (TextView) layout
							.findViewById(R.id.bookbutton);
					TextView tjimage = (TextView) layout
							.findViewById(R.id.tjimage);
					TextView piaomian = (TextView) layout
							.findViewById(R.id.piaomian);
					final RelativeLayout item1 = (RelativeLayout) layout
							.findViewById(R.id.item1);
					final RelativeLayout item2 = (RelativeLayout) layout
							.findViewById(R.id.item2);
					TextView cws = (TextView) layout.findViewById(R.id.cws);
					final TextView zks = (TextView) layout.findViewById(R.id.zks);
					final TextView sq = (TextView) layout.findViewById(R.id.sq);
					TextView seatnums = (TextView) layout
							.findViewById(R.id.seatnums);
					final TextView zwtj = (TextView) layout
							.findViewById(R.id.zwtj);
					// A billSaleMatch of "1" reveals the piaomian tag.
					if("1".equals(cpsTicketCabin.getBillSaleMatch())){
						piaomian.setVisibility(View.VISIBLE);
					}
					// A non-blank policy name is shown as a label on the row.
					if (StringUtils.isNotBlank(cpsTicketCabin.getPolicyName())) {
						tjimage.setVisibility(View.VISIBLE);
						tjimage.setText(cpsTicketCabin.getPolicyName());
					}

					LinearLayout imagelayout = (LinearLayout) layout
							.findViewById(R.id.imagelayout);
					imagelayout.addView(IconUtils.addIcons(this,
							cpsTicketCabin.getAssurePlanIcon(),
							cpsTicketCabin.getAssurePlanName()));

					cw.setText(cpsTicketCabin.getCabName());
					// The int cast truncates, so a discount of 7.5 is shown as 7折.
					zk.setText((int) cpsTicketCabin.getDiscount() + "折");
					price.setText(FormatUtils.formatPrice(cpsTicketCabin.getSuggestPrice()));
					seatnum.setText(FormatUtils.getSeatNum(
							cpsTicketCabin.getSeatNumC()));
					// A suggested price of 0 means the cabin has no price yet. The row then swaps
					// to item2, whose sq button asks the server for one; priced rows keep item1.
					if (cpsTicketCabin.getSuggestPrice() == 0) {
						item1.setVisibility(View.GONE);
						item2.setVisibility(View.VISIBLE);
						cws.setText(cpsTicketCabin.getCabName());
						zks.setText((int) cpsTicketCabin.getDiscount() + "折");
						seatnums.setText(FormatUtils.getSeatNum(
								cpsTicketCabin.getSeatNumC()));
						// sq sends a PAT request for this flight, cabin, route and date,
						// overwriting resultxml before the parse callback reads it.
						sq.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new WaitProgress(new WaitProgress.WaitProgressCallBack() {
									@Override
									public void execute() {
										PATResponse patResponse = CPSPraseJson
												.orderPAT_ADM(resultxml);
										// On success the pj text becomes the cabin price
										// (parseDouble throws if it is not a number). The discount
										// is then recomputed as pj divided by the standard price
										// at scale 2, times 100. For example, 680 against 1000
										// gives 0.68, then 68, shown as 68折.
										if ("1".equals(patResponse
												.getResultCode())) {
											item1.setVisibility(View.VISIBLE);
											item2.setVisibility(View.GONE);
											cpsTicketCabin
													.setSuggestPrice(Double
															.parseDouble(patResponse
																	.getPj()));
											cpsTicketCabin
													.setDiscount(Arith
															.mul(Arith.div(
																	Double
																			.parseDouble(patResponse
																					.getPj()),
																	cpsTicketFlight
																			.getStandPrice(),
																	2), 100));
											price.setText(FormatUtils.formatPrice(cpsTicketCabin.getSuggestPrice()));
											zk.setText((int) cpsTicketCabin
													.getDiscount()
													+ "折");
											// Once priced, the booking button stores the cabin as
											// the single cabin and leaves at once for login or
											// order editing. Unlike the priced-row path below, it
											// does not check that the other leg has a cabin.
											bookbutton
													.setBackgroundResource(R.drawable.icon_show_booking);
											bookbutton
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															DataCache
																	.setSingleCPSCabin(cpsTicketCabin);
															Intent intent = new Intent();
															if (Ve_yhb.LOGINSTATUS
																	.equals("0")) {
																intent.setClass(
																		FlightRoundOrderDetailActivity.this,
																		LoginActivity.class);
																intent.putExtra(
																		"flag",
																		"3");
															} else {
																intent.setClass(
																		FlightRoundOrderDetailActivity.this,
																		FlightOrderEditActivity.class);
															}
															startActivity(intent);
														}
													});
										} else {
											// On failure zwtj is shown and sq is hidden, so the
											// row cannot be asked again. The toast uses the server
											// message, or a fallback saying the cabin is sold out
											// and cannot be booked.
											if (StringUtils
													.isNotBlank(patResponse
															.getMessage())) {
												zwtj.setVisibility(View.VISIBLE);
												sq.setVisibility(View.GONE);
												Toast.makeText(
														FlightRoundOrderDetailActivity.this,
														patResponse
																.getMessage(),
														Toast.LENGTH_SHORT)
														.show();
											} else {
												zwtj.setVisibility(View.VISIBLE);
												sq.setVisibility(View.GONE);
												Toast.makeText(
														FlightRoundOrderDetailActivity.this,
														"该舱位已销售完毕,不能预订",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									}
								}, new WaitProgress.DataCallBack() {
									@Override
									public void execute() {
										resultxml = r
												.orderPAT(AssemblyXML
														.orderPAT(
																cpsTicketFlight
																		.getFlightNo(),
																cpsTicketCabin
																		.getCabin(),
																cpsTicketFlight
																		.getDepCity(),
																cpsTicketFlight
																		.getArrCity(),
																cpsTicketFlight
																		.getDepDate()));
									}
								}).waitDialog(
										FlightRoundOrderDetailActivity.this);
							}
						});
					} else {
						// A seat count of "0" and one fixed policy name both only change the
						// button background; the click behaviour is the same.
						if ("0".equals(cpsTicketCabin.getSeatNumC())) {
							bookbutton
									.setBackgroundResource(R.drawable.icon_show_shenqing);
						}
						if ("特惠".equals(cpsTicketCabin.getPolicyName())) {
							bookbutton
									.setBackgroundResource(R.drawable.icon_show_shenqing);
						}
						// Stores this cabin as the single cabin. If no round cabin is chosen yet,
						// it switches to tab 2 with a toast asking for the return cabin; otherwise
						// it proceeds. The choice stays in DataCache across tab switches.
						bookbutton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DataCache.setSingleCPSCabin(cpsTicketCabin);
								if (DataCache.getRoundCPSCabin() == null) {
									clickListener2.onClick(huibutton1);
									Toast.makeText(
											FlightRoundOrderDetailActivity.this,
											"请选择回程舱位", Toast.LENGTH_SHORT)
											.show();
								} else {
									Intent intent = new Intent();
									// A LOGINSTATUS of "0" sends the user to login with flag "3";
									// any other value goes straight to order editing.
									if (Ve_yhb.LOGINSTATUS.equals("0")) {
										intent
												.setClass(
														FlightRoundOrderDetailActivity.this,
														LoginActivity.class);
										intent.putExtra("flag", "3");
									} else {
										intent
												.setClass(
														FlightRoundOrderDetailActivity.this,
														FlightOrderEditActivity.class);
									}
									startActivity(intent);
								}
							}
						});
					}
					listlayout.addView(layout);
				}
			}
		} else if (type == 2) {
			// Mirrors tab 1 for the DATA_DEC flight, but stores choices as the round cabin and
			// checks the single cabin instead.
			List<CPSTicketFlight> cpsTicketFlightlist = (List<CPSTicketFlight>) cpsTicketSearchResult
					.getFlightSeflAllMap().get(AbstractMatch.DATA_DEC);
			if (cpsTicketFlightlist != null && cpsTicketFlightlist.size() > 0) {
				final CPSTicketFlight cpsTicketFlight = cpsTicketFlightlist.get(0);
				for (final CPSTicketCabin cpsTicketCabin : cpsTicketFlight
						.getCabinPPList()) {
					final RelativeLayout layout = (RelativeLayout) getLayoutInflater()
							.inflate(R.layout.flight_detail_item4, null);
					TextView cw = (TextView) layout.findViewById(R.id.cw);
					final TextView zk = (TextView) layout.findViewById(R.id.zk);
					final TextView price = (TextView) layout
							.findViewById(R.id.price);
					TextView seatnum = (TextView) layout
							.findViewById(R.id.seatnum);
					final TextView bookbutton = (TextView) layout
							.findViewById(R.id.bookbutton);
					TextView tjimage = (TextView) layout
							.findViewById(R.id.tjimage);
					TextView piaomian = (TextView) layout
							.findViewById(R.id.piaomian);
					final RelativeLayout item1 = (RelativeLayout) layout
							.findViewById(R.id.item1);
					final RelativeLayout item2 = (RelativeLayout) layout
							.findViewById(R.id.item2);
					TextView cws = (TextView) layout.findViewById(R.id.cws);
					final TextView zks = (TextView) layout.findViewById(R.id.zks);
					final TextView sq = (TextView) layout.findViewById(R.id.sq);
					TextView seatnums = (TextView) layout
							.findViewById(R.id.seatnums);
					final TextView zwtj = (TextView) layout
							.findViewById(R.id.zwtj);
					if("1".equals(cpsTicketCabin.getBillSaleMatch())){
						piaomian.setVisibility(View.VISIBLE);
					}
					if (StringUtils.isNotBlank(cpsTicketCabin.getPolicyName())) {
						tjimage.setVisibility(View.VISIBLE);
						tjimage.setText(cpsTicketCabin.getPolicyName());
					}

					LinearLayout imagelayout = (LinearLayout) layout
							.findViewById(R.id.imagelayout);
					imagelayout.addView(IconUtils.addIcons(this,
							cpsTicketCabin.getAssurePlanIcon(),
							cpsTicketCabin.getAssurePlanName()));

					cw.setText(cpsTicketCabin.getCabName());
					zk.setText((int) cpsTicketCabin.getDiscount() + "折");
					price.setText(FormatUtils.formatPrice(cpsTicketCabin.getSuggestPrice()));
					seatnum.setText(FormatUtils.getSeatNum(cpsTicketCabin.getSeatNumC()));
					if (cpsTicketCabin.getSuggestPrice() == 0) {
						item1.setVisibility(View.GONE);
						item2.setVisibility(View.VISIBLE);
						cws.setText(cpsTicketCabin.getCabName());
						zks.setText((int) cpsTicketCabin.getDiscount() + "折");
						seatnums.setText(FormatUtils.getSeatNum(cpsTicketCabin.getSeatNumC()));
						sq.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new WaitProgress(new WaitProgress.WaitProgressCallBack() {
									@Override
									public void execute() {
										PATResponse patResponse = CPSPraseJson
												.orderPAT_ADM(resultxml);
										if ("1".equals(patResponse
												.getResultCode())) {
											item1.setVisibility(View.VISIBLE);
											item2.setVisibility(View.GONE);
											// Same pricing as tab 1: the pj price, and the
											// discount as pj over the standard price, times 100.
											cpsTicketCabin
													.setSuggestPrice(Double
															.parseDouble(patResponse
																	.getPj()));
											cpsTicketCabin
													.setDiscount(Arith
															.mul(Arith.div(
																	Double
																			.parseDouble(patResponse
																					.getPj()),
																	cpsTicketFlight
																			.getStandPrice(),
																	2), 100));
											price.setText(FormatUtils.formatPrice(cpsTicketCabin
													.getSuggestPrice()));
											zk.setText((int) cpsTicketCabin
													.getDiscount()
													+ "折");
											bookbutton
													.setBackgroundResource(R.drawable.icon_show_booking);
											bookbutton
													.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															// The priced-on-demand path stores only the round
															// cabin and does not check the other leg.
															DataCache
																	.setRoundCPSCabin(cpsTicketCabin);
															Intent intent = new Intent();
															if (Ve_yhb.LOGINSTATUS
																	.equals("0")) {
																intent.setClass(
																		FlightRoundOrderDetailActivity.this,
																		LoginActivity.class);
																intent.putExtra(
																		"flag",
																		"3");
															} else {
																intent.setClass(
																		FlightRoundOrderDetailActivity.this,
																		FlightOrderEditActivity.class);
															}
															startActivity(intent);
														}
													});
										} else {
											if (StringUtils
													.isNotBlank(patResponse
															.getMessage())) {
												zwtj.setVisibility(View.VISIBLE);
												sq.setVisibility(View.GONE);
												Toast.makeText(
														FlightRoundOrderDetailActivity.this,
														patResponse
																.getMessage(),
														Toast.LENGTH_SHORT)
														.show();
											} else {
												zwtj.setVisibility(View.VISIBLE);
												sq.setVisibility(View.GONE);
												Toast.makeText(
														FlightRoundOrderDetailActivity.this,
														"该舱位已销售完毕,不能预订",
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									}
								}, new WaitProgress.DataCallBack() {
									@Override
									public void execute() {
										resultxml = r
												.orderPAT(AssemblyXML
														.orderPAT(
																cpsTicketFlight
																		.getFlightNo(),
																cpsTicketCabin
																		.getCabin(),
																cpsTicketFlight
																		.getDepCity(),
																cpsTicketFlight
																		.getArrCity(),
																cpsTicketFlight
																		.getDepDate()));
									}
								}).waitDialog(
										FlightRoundOrderDetailActivity.this);
							}
						});
					} else {
						if ("0".equals(cpsTicketCabin.getSeatNumC())) {
							bookbutton
									.setBackgroundResource(R.drawable.icon_show_shenqing);
						}
						if ("特惠".equals(cpsTicketCabin.getPolicyName())) {
							bookbutton
									.setBackgroundResource(R.drawable.icon_show_shenqing);
						}
						bookbutton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Stores the round cabin; a missing single cabin sends the user to
								// tab 1 with a toast asking for the outbound cabin.
								DataCache.setRoundCPSCabin(cpsTicketCabin);
								if (DataCache.getSingleCPSCabin() == null) {
									clickListener1.onClick(qubutton1);
									Toast.makeText(
											FlightRoundOrderDetailActivity.this,
											"请选择去程舱位", Toast.LENGTH_SHORT)
											.show();
								} else {
									Intent intent = new Intent();
									if (Ve_yhb.LOGINSTATUS.equals("0")) {
										intent
												.setClass(
														FlightRoundOrderDetailActivity.this,
														LoginActivity.class);
										intent.putExtra("flag", "3");
									} else {
										intent
												.setClass(
														FlightRoundOrderDetailActivity.this,
														FlightOrderEditActivity.class);
									}
									startActivity(intent);
								}
							}
						});
					}
					listlayout.addView(layout);
				}
			}
		} else {
			// This local list and the cpsTicketFilghtMore below shadow the field of the same name;
			// only the first entry's cabin pairs are listed.
			List<CPSTicketFilghtMore> list = cpsTicketSearchResult
					.getFlightMoreList();
			if (list != null && list.size() > 0) {
				CPSTicketFilghtMore cpsTicketFilghtMore = list.get(0);
				for (final CPSTicketCabinMore cpsTicketCabinMore : cpsTicketFilghtMore
						.getCabinMores()) {
					RelativeLayout layout = (RelativeLayout) getLayoutInflater()
							.inflate(R.layout.flight_detail_item3, null);
					// The pair's policy supplies the price, the label and the icons; it is used
					// without a null check.
					final CPSTicketCabinPolicy ticketCabinPolicy = cpsTicketCabinMore
							.getTicketCabinPolicy();
					TextView cw1 = (TextView) layout.findViewById(R.id.cw1);
					TextView zk1 = (TextView) layout.findViewById(R.id.zk1);
					TextView tjimage = (TextView) layout.findViewById(R.id.tjimage);
					if (StringUtils.isNotBlank(ticketCabinPolicy.getPolicyName())) {
						tjimage.setVisibility(View.VISIBLE);
						tjimage.setText(ticketCabinPolicy.getPolicyName());
					}
					TextView cw2 = (TextView) layout.findViewById(R.id.cw2);
					TextView zk2 = (TextView) layout.findViewById(R.id.zk2);
					TextView seatnum = (TextView) layout
							.findViewById(R.id.seatnum);
					TextView price = (TextView) layout.findViewById(R.id.price);
					ImageView bookbutton = (ImageView) layout
							.findViewById(R.id.bookbutton);
					LinearLayout imagelayout = (LinearLayout) layout
							.findViewById(R.id.imagelayout);
					imagelayout.addView(IconUtils.addIcons(this,
							ticketCabinPolicy.getAssurePlanIcon(),
							ticketCabinPolicy.getAssurePlanName()));
					// Each cabin label is the cabin name followed by the cabin code.
					cw1.setText(cpsTicketCabinMore.getFirstTicketCabin()
							.getCabName()
							+ cpsTicketCabinMore.getFirstTicketCabin()
									.getCabin());
					cw2.setText(cpsTicketCabinMore.getSecondTicketCabin()
							.getCabName()
							+ cpsTicketCabinMore.getSecondTicketCabin()
									.getCabin());
					// With showType 3 the discounts are printed as stored; otherwise
					// FormatUtils.formatDiscount formats them first.
					if (showType == 3) {
						zk1.setText(cpsTicketCabinMore.getFirstTicketCabin()
								.getDiscount()
								+ "折");
						zk2.setText(cpsTicketCabinMore.getSecondTicketCabin()
								.getDiscount()
								+ "折");
					} else {
						zk1.setText(FormatUtils.formatDiscount(cpsTicketCabinMore
								.getFirstTicketCabin().getDiscount())
								+ "折");
						zk2.setText(FormatUtils.formatDiscount(cpsTicketCabinMore
								.getSecondTicketCabin().getDiscount())
								+ "折");
					}

					// A pair can sell only as many seats as its scarcer leg offers; getSeatNum
					// picks that value before formatting.
					seatnum.setText(FormatUtils.getSeatNum(getSeatNum(cpsTicketCabinMore
							.getFirstTicketCabin().getSeatNumC(),
							cpsTicketCabinMore.getSecondTicketCabin()
									.getSeatNumC())));
					price.setText(FormatUtils.formatPrice(ticketCabinPolicy.getSuggestPrice()));
					// The pair is not bookable if it has no price or if either leg's seat count is
					// "0". The button then gets the unbook background and no listener, so taps do
					// nothing.
					if (ticketCabinPolicy.getSuggestPrice() == 0
							|| "0".equals(cpsTicketCabinMore
									.getFirstTicketCabin().getSeatNumC())
							|| "0".equals(cpsTicketCabinMore
									.getSecondTicketCabin().getSeatNumC())) {
						bookbutton.setBackgroundResource(R.drawable.unbook);
					} else {
						bookbutton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Both cabins and the policy are stored together before leaving,
								// so the next screen receives a consistent set.
								DataCache.setSingleCPSCabin(cpsTicketCabinMore
										.getFirstTicketCabin());
								DataCache.setRoundCPSCabin(cpsTicketCabinMore
										.getSecondTicketCabin());
								DataCache.setCpsTicketCabinPolicy(ticketCabinPolicy);
								Intent intent = new Intent();
								if (Ve_yhb.LOGINSTATUS.equals("0")) {
									intent
											.setClass(
													FlightRoundOrderDetailActivity.this,
													LoginActivity.class);
									intent.putExtra("flag", "3");
								} else {
									intent
											.setClass(
													FlightRoundOrderDetailActivity.this,
													FlightOrderEditActivity.class);
								}
								startActivity(intent);
							}
						});
					}
					listlayout.addView(layout);
				}
			}
		}
	}

	/**
	 * Hides all four per-leg tabs and stretches both tab 3 views across the row. For a 1080-pixel
	 * screen where getDimenT(30) returns 60, the width is 1020.
	 */
	public void setTab() {

		qubutton1.setVisibility(View.GONE);
		qubutton2.setVisibility(View.GONE);

		huibutton1.setVisibility(View.GONE);
		huibutton2.setVisibility(View.GONE);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) wfbutton1
				.getLayoutParams();
		params.leftMargin = 0;
		params.width = AndroidUtils.getScreenWidth() - AndroidUtils.getDimenT(30);
		wfbutton1.setLayoutParams(params);
		// Both views receive the same LayoutParams instance, so a later change to it affects both.
		wfbutton2.setLayoutParams(params);
	}

	/**
	 * A fling keeps scrolling after the finger lifts, so a touch only starts polling. The handler
	 * re-checks every 5 ms while scrollY keeps changing and stops on the first check that finds it
	 * unchanged. Each check shows or hides topchecklayout depending on where checklayout is on
	 * screen.
	 */
	public void initview() {
		scrollview.setOnTouchListener(new View.OnTouchListener() { // 滑动
					// Starts at 0, so a check made while the view is still at scrollY 0 stops
					// polling at once.
					private int lastY = 0;
					// The message code shared by onTouch and the handler; it only marks these
					// polling messages.
					private int touchEventId = -9983761;
					@SuppressLint("HandlerLeak")
					Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// Example: after a lift at scrollY 400 with lastY 0, the handler
							// reschedules and stores 400. The next check sees 520, reschedules
							// again and stores 520. The check after that finds 520 unchanged and
							// stops.
							if (msg.what == touchEventId
									&& lastY != scrollview.getScrollY()) {
								Message message = handler
										.obtainMessage(touchEventId,
												scrollview);
								handler.sendMessageDelayed(message, 5);
								lastY = scrollview.getScrollY();
								// 更新
								checklayout.getLocationOnScreen(location);
								topchecklayout
										.getLocationOnScreen(location2);
								// The comparison uses y coordinates: when checklayout's top is at
								// or above topchecklayout's top, the floating row appears;
								// otherwise it is hidden.
								if (location[1] <= location2[1]) {
									topchecklayout
											.setVisibility(View.VISIBLE);
								} else {
									topchecklayout.setVisibility(View.GONE);

								}
							}
						}
					};

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Both MOVE and UP start polling; UP covers the scrolling that continues
						// after the finger is lifted.
						if (event.getAction() == MotionEvent.ACTION_MOVE) {
							Message message = handler.obtainMessage(
									touchEventId, v);
							handler.sendMessageDelayed(message, 5);
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// 手指移开后调用
							Message message = handler.obtainMessage(
									touchEventId, v);
							handler.sendMessageDelayed(message, 5);
						}
						// Returning false leaves the event to the ScrollView, so normal scrolling
						// is unaffected.
						return false;
					}
				});
	}

	/**
	 * Resets all six tab views, then presses the pair for i; a value outside 1 to 3 leaves every
	 * tab unpressed.
	 */
	private void changeBg(int i) {
		qubutton1.setBackgroundResource(R.drawable.flight_round_button_bg2);
		huibutton1.setBackgroundResource(R.drawable.flight_round_button_bg2);
		wfbutton1.setBackgroundResource(R.drawable.flight_round_button_bg2);

		qubutton2.setBackgroundResource(R.drawable.flight_round_button_bg2);
		huibutton2.setBackgroundResource(R.drawable.flight_round_button_bg2);
		wfbutton2.setBackgroundResource(R.drawable.flight_round_button_bg2);
		switch (i) {
		case 1:
			qubutton1
					.setBackgroundResource(R.drawable.flight_round_button_bg_press2);
			qubutton2
					.setBackgroundResource(R.drawable.flight_round_button_bg_press2);
			break;
		case 2:
			huibutton1
					.setBackgroundResource(R.drawable.flight_round_button_bg_press2);
			huibutton2
					.setBackgroundResource(R.drawable.flight_round_button_bg_press2);
			break;
		case 3:
			wfbutton1
					.setBackgroundResource(R.drawable.flight_round_button_bg_press2);
			wfbutton2
					.setBackgroundResource(R.drawable.flight_round_button_bg_press2);
			break;
		}
	}

	/**
	 * Returns the smaller of two seat-count strings, treating "0" and "A" specially. If either is
	 * "0" the result is "0". Otherwise, if either is "A", the other value is returned, so "A" and
	 * "7" give "7", and two "A" values give "A". Two numbers return the smaller one as originally
	 * written, so "5" and "3" give "3". Any other text makes parseDouble throw
	 * NumberFormatException, which is not caught here.
	 */
	private String getSeatNum(String seatNum1, String seatNum2) {
		if ("0".equals(seatNum1) || "0".equals(seatNum2)) {
			seatNum1 = "0";
		} else if ("A".equals(seatNum1) || "A".equals(seatNum2)) {
			if ("A".equals(seatNum1)) {
				seatNum1 = seatNum2;
			}
		} else {
			double d = Double.parseDouble(seatNum1);
			if (d > Double.parseDouble(seatNum2)) {
				seatNum1 = seatNum2;
			}
		}
		return seatNum1;
	}

}
