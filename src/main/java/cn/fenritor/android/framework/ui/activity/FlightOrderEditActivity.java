/*
 * Collects everything needed to book a one-way or round-trip flight: the chosen legs, passengers,
 * contact, insurance copies and optional itinerary mailing, and shows the running total. Flight,
 * cabin, policy and passenger data come from the static DataCache, and other screens started for a
 * result change that cache, after which onActivityResult and onResume rebuild the views from it.
 * Network calls go through WaitProgress, where a DataCallBack stores the raw reply and a
 * WaitProgressCallBack parses it on the activity side; several calls share the response field for
 * this. Submitting checks passengers and contact, books via bookCPS, saves each order locally with
 * insertFlightOrder, then opens the order list or the order detail screen.
 */
package cn.fenritor.android.framework.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.LocContact;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.BookTicketListResponse;
import cn.fenritor.android.framework.core.bean.cps.BookingResponse;
import cn.fenritor.android.framework.core.bean.cps.CPSPolicyResult;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.bean.cps.Insurance;
import cn.fenritor.android.framework.core.bean.cps.InsuranceResponse;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersDetailSearchResponse;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.CheckColumn;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IFlightOrderService;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.FlightOrderService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.train.JudgeLoginHy;
import cn.fenritor.android.framework.ui.activity.train.JudgeLoginHy.LoginCallBack;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * DataCache.getType() picks the trip kind throughout: "1" builds one leg and "2" builds an
 * outbound and a return leg.
 */
public class FlightOrderEditActivity extends BaseActivity {
	LinearLayout layoutGo;
	LinearLayout layoutBack;
	/**
	 * Shared request client for the insurance and refund-rule lookups; submission and detail
	 * search create their own RequestDataImpl.
	 */
	private RequestData r;
	Resources resources;
	LinearLayout travel_itinerary;
	ImageView imageView;
	private Map<String, String> m;
	private TextView tv_name;
	private TextView tv_address;
	private boolean isSUCCESS = false;
	private EditText lxr_name;
	private EditText lxr_dh;
	private Button addpassenger, addpassenger1, addpassenger2;
	private RelativeLayout submitbtn;
	private LinearLayout pricelayout;
	private LinearLayout personlayout;
	/**
	 * Only written by the passenger-picker result, under the key "cjrname".
	 */
	private Map<String, String> map_pay = new HashMap<String, String>();
	private Button reCabin;
	private TextView totalprice;
	private String status;
	/**
	 * Raw reply of whichever request ran last; each DataCallBack overwrites it and the matching
	 * WaitProgressCallBack parses it right after.
	 */
	private String response = "";
	private BookTicketListResponse bookTicketListResponse;
	/**
	 * Insurance copies per passenger as a decimal string, kept between the value of getInsFS() and
	 * 2 by the check1 and check3 handlers and multiplied into the price by setPrice.
	 */
	private String insNum = "0";
	private RelativeLayout insLayout;
	private TextView insNmae;
	private TextView insPrice;
	private TextView check1;
	private TextView check2;
	private TextView check3;
	private TextView insuranceInfo;
	private InsuranceResponse insuranceResponse;
	/**
	 * Taken from DataCache when the activity is built; if it is null, onResume fetches one from
	 * the server and keeps it only in this field.
	 */
	private Insurance insurance = DataCache.getInsurance();
	private TextView priceall;
	private LinearLayout hbinfo;
	/**
	 * Request code for CheckLxrActivity, whose result fills the contact name and phone.
	 */
	public static final int REQUEST_CONTACT = 1;
	/**
	 * Request code for the system contact picker, whose result adds a passenger to DataCache.
	 */
	public static final int REQUEST_CONTACT2 = 3;
	private ImageView addlxr;
	private String contactId;
	private String[] contactName;
	private RelativeLayout insurance_select_layout;
	/**
	 * Comma-separated passenger ids returned by ClkSelectActivity and sent back to it on the next
	 * pick.
	 */
	String ids = "";
	private IVe_csbService iVe_csbService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_edit_layout);
		TopView topView = (TopView) findViewById(R.id.topview);
		topView.setTitle("填写订单");
		// Fetched here; this activity makes no call on it.
		iVe_csbService = (IVe_csbService) BeanFactory.getBean(Ve_csbService.class);
		r = new RequestDataImpl();
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_name = (TextView) findViewById(R.id.tv_names);
		totalprice = (TextView) findViewById(R.id.totalprice);
		imageView = (ImageView) findViewById(R.id.imageView1);
		insLayout = (RelativeLayout) findViewById(R.id.insLayout);
		insNmae = (TextView) findViewById(R.id.insNmae);
		insPrice = (TextView) findViewById(R.id.insPrice);
		check1 = (TextView) findViewById(R.id.check1);
		check2 = (TextView) findViewById(R.id.check2);
		check3 = (TextView) findViewById(R.id.check3);
		insuranceInfo = (TextView) findViewById(R.id.insuranceInfo);
		pricelayout = (LinearLayout) findViewById(R.id.pricelayout);
		priceall = (TextView) findViewById(R.id.priceall);

		travel_itinerary = (LinearLayout) findViewById(R.id.travel_itinerary);

		// 实例化视图
		layoutGo = new LinearLayout(this);
		layoutBack = new LinearLayout(this);
		// Both legs inflate the same layout separately, so each has its own copies of the ids that
		// initHbInfo looks up.
		layoutGo = (LinearLayout) getLayoutInflater().inflate(R.layout.flight_info_layout, null);
		layoutBack = (LinearLayout) getLayoutInflater().inflate(R.layout.flight_info_layout, null);

		// 设置政策信息
		if (DataCache.getCpsTicketCabinPolicy() != null) {
			pricelayout.setVisibility(View.VISIBLE);
			priceall.setText("￥" + (int) DataCache.getCpsTicketCabinPolicy().getSuggestPrice());
		}
		// Runs before any click, so check2 and insNum start at the required copy count or at 0.
		checkInsurance();
		resources = getResources();

		// The icon toggles through DataCache.getFlag(): 0 opens the itinerary screen for an
		// address, 1 clears the request back to 0 and hides the address.
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DataCache.getFlag() == 0) {
					Drawable drawable = resources.getDrawable(R.drawable.table_on);
					imageView.setImageDrawable(drawable);
					Intent intent = new Intent(FlightOrderEditActivity.this, TravelItineraryActivity.class);
					startActivityForResult(intent, REQUEST);
				} else if (DataCache.getFlag() == 1) {
					DataCache.setFlag(0);
					Drawable drawable = resources.getDrawable(R.drawable.table_off);
					imageView.setImageDrawable(drawable);
					tv_name.setText("是否需要行程单");
					tv_address.setVisibility(View.GONE);
				}
			}
		});
		// Only reachable once an address is shown; passes flag 1 so the itinerary screen opens in
		// edit mode for the current address.
		travel_itinerary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tv_address.getVisibility() == View.VISIBLE) {
					Intent intent = new Intent(FlightOrderEditActivity.this, TravelItineraryActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("flag", 1);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQUEST);
				}
			}
		});
		// Minus button: stops at the required count, so with getInsFS() returning 1 and insNum "1"
		// the click does nothing.
		check3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!String.valueOf(getInsFS()).equals(insNum)) {
					insNum = (Integer.parseInt(insNum) - 1) + "";
					check2.setText(insNum);
					setPrice();
				}
			}
		});
		// Plus button: caps at 2, so "0" → "1" → "2" and further clicks are ignored.
		check1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"2".equals(insNum)) {
					insNum = (Integer.parseInt(insNum) + 1) + "";
					check2.setText(insNum);
					setPrice();
				}

			}
		});
		insuranceInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showInsuranceInfo();
			}
		});

		lxr_name = (EditText) findViewById(R.id.lxr_name);
		lxr_dh = (EditText) findViewById(R.id.lxr_dh);
		addpassenger1 = (Button) findViewById(R.id.addpassenger1);
		addpassenger2 = (Button) findViewById(R.id.addpassenger2);
		addpassenger = (Button) findViewById(R.id.addpassenger);
		// When LOGINSTATUS is "1" the contact is prefilled from the user record; otherwise the
		// saved-passenger button is hidden, since that list comes from the user record.
		if (Ve_yhb.LOGINSTATUS.equals("1")) {
			Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();
			lxr_name.setText(ve_yhb.getXm());
			String ph = ve_yhb.getPhone();

			// A stored phone such as "111,222" is cut to its first entry "111"; a single number
			// passes through unchanged.
			if (StringUtils.isNotBlank(ph)) {
				String[] phs = ph.split(",");
				if (phs.length > 1) {
					ph = phs[0];
				}
			}
			lxr_dh.setText(ph);
		} else {
			addpassenger1.setVisibility(View.GONE);
		}
		addpassenger.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSelectDialog(null);
			}
		});
		// Starts the saved-passenger list with the ids already picked; the result arrives under
		// request code 200.
		addpassenger1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FlightOrderEditActivity.this, ClkSelectActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("ids", ids);
				intent.putExtra("bundle", bundle);
				startActivityForResult(intent, 200);
			}
		});
		// Opens the system contact picker; the chosen contact is turned into a passenger in
		// onActivityResult.
		addpassenger2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setData(ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, REQUEST_CONTACT2);
			}
		});

		hbinfo = (LinearLayout) findViewById(R.id.hbinfo);
		// The third argument of initHbInfo marks the leg: "1" outbound, "2" return, "" single leg,
		// which sets the title style and the request code of the change-flight button.
		if ("2".equals(DataCache.getType())) {
			initHbInfo(DataCache.getSingleCPSFlight(), DataCache.getSingleCPSCabin(), "1", layoutGo);
			initHbInfo(DataCache.getRoundCPSFlight(), DataCache.getRoundCPSCabin(), "2", layoutBack);
		} else if ("1".equals(DataCache.getType())) {
			initHbInfo(DataCache.getSingleCPSFlight(), DataCache.getSingleCPSCabin(), "", layoutGo);

		}
		addlxr = (ImageView) findViewById(R.id.addlxr);
		// Picks a stored contact; the result fills lxr_name and lxr_dh under REQUEST_CONTACT.
		addlxr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FlightOrderEditActivity.this, CheckLxrActivity.class);
				startActivityForResult(intent, REQUEST_CONTACT);
			}
		});
		submitbtn = (RelativeLayout) findViewById(R.id.submitbtn);
		// Submission order: passenger checks, then contact checks, then booking; a guest user is
		// first sent through JudgeLoginHy with the typed contact, and xdd runs only from its
		// callback.
		submitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (checkCjr()) {
					if ("".equals(checkMember())) {
						if ("1".equals(Ve_yhb.LOGINSTATUS)) {
							xdd();
						} else {
							new JudgeLoginHy(lxr_dh.getText().toString(), lxr_name.getText().toString(),
									FlightOrderEditActivity.this).judge(new LoginCallBack() {

								@Override
								public void execute() {
									xdd();
								}

							});
						}
					} else {
						// checkMember is evaluated again here only to get the same message for the
						// toast.
						Toast.makeText(getApplicationContext(), checkMember(), Toast.LENGTH_LONG).show();
					}
				}

			}

			// Books the order: the DataCallBack sends bookCPS and parses the reply into
			// bookTicketListResponse, then the first callback acts on it.
			private void xdd() {
				new WaitProgress(new WaitProgressCallBack() {

					@Override
					public void execute() {
						// An empty or missing booking list ends the flow with a toast, so nothing
						// is saved locally.
						if (bookTicketListResponse == null || bookTicketListResponse.getBookTicket() == null
								|| bookTicketListResponse.getBookTicket().size() == 0) {
							Toast.makeText(FlightOrderEditActivity.this, "请求数据失败！", Toast.LENGTH_SHORT).show();
							return;
						}
						// More than one booking takes this branch, and the two inserts expect one
						// order per leg. Any exception from them is caught, so the order list
						// still opens.
						if (bookTicketListResponse == null || bookTicketListResponse.getBookTicket().size() != 1) {
							try {
								insertFlightOrder(DataCache.getSingleCPSFlight(), bookTicketListResponse.getBookTicket().get(0).getOrderNo());
								insertFlightOrder(DataCache.getRoundCPSFlight(), bookTicketListResponse.getBookTicket().get(1).getOrderNo());
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(FlightOrderEditActivity.this, FlightOrderListActivity.class);
							startActivity(intent);
						}
						else {
							// With exactly one booking, the order is saved against the outbound
							// flight, then a second wait dialog fetches its details.
							final BookingResponse bookingResponse = bookTicketListResponse.getBookTicket().get(0);
							insertFlightOrder(DataCache.getSingleCPSFlight(), bookingResponse.getOrderNo());
							new WaitProgress(new WaitProgressCallBack() {

								@Override
								public void execute() {
									// Parses the detail reply stored by the DataCallBack below;
									// only a result code of "1" opens the detail screen, with the
									// PNR of the booking and flag "1".
									TicketOrdersDetailSearchResponse detailSearchResponse = CPSPraseJson.ticketOrdersDetailSearch(response);
									if ("1".equals(StringUtils.trimToEmpty(detailSearchResponse.getResultCode()))) {
										Intent intent = new Intent(FlightOrderEditActivity.this, Order_Flight_Detail_Activity.class);
										intent.putExtra("detailSearchResponse", detailSearchResponse);
										intent.putExtra("Version", "1");
										intent.putExtra("Pnr", bookingResponse.getPnrNo());
										intent.putExtra("flag", "1");
										startActivity(intent);
									} else {
										Toast.makeText(FlightOrderEditActivity.this, "请求数据失败！", Toast.LENGTH_SHORT).show();
									}
								}
							}, new DataCallBack() {

								@Override
								public void execute() {
									// Uses a fresh client and the trimmed order number of the
									// single booking.
									RequestData r = new RequestDataImpl();
									response = r.ticketOrdersDetailSearch(AssemblyXML.ticketOrdersDetailSearch(StringUtils.trimToEmpty(bookingResponse.getOrderNo())));
								}
							}).waitDialog(FlightOrderEditActivity.this);
						}
					}

				}, new DataCallBack() {

					@Override
					public void execute() {
						// Sends the contact name, phone and insNum with the booking request; the
						// passenger and flight data are assembled by AssemblyXML.bookCPS.
						RequestData requestData = new RequestDataImpl();
						String resultxml = requestData.bookCPS(AssemblyXML.bookCPS(lxr_name.getText().toString(), lxr_dh.getText().toString(), insNum));
						bookTicketListResponse = CPSPraseJson.bookingCps(resultxml);

					}
				}).waitDialog(FlightOrderEditActivity.this);
			}

		});
		// The itinerary row is shown only when the company id from SysConfiguration equals "XJHT".
		if ("XJHT".equals(SysConfiguration.getCOMPID())) {
			travel_itinerary.setVisibility(View.VISIBLE);
		} else {
			travel_itinerary.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when the order may go on; each failure shows its own toast and returns at once.
	 * Needs at least one passenger and a certificate number on every one.
	 */
	private boolean checkCjr() {
		if (DataCache.getPassengers().size() < 1) {
			Toast.makeText(getApplicationContext(), "请添加乘机人", Toast.LENGTH_LONG).show();
			return false;
		}
		for (Passenger p : DataCache.getPassengers()) {

			if (StringUtils.isBlank(p.getCertNumber())) {
				Toast.makeText(getApplicationContext(), "请为乘机人填写证件号码", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		// Two entries count as the same person when name and certificate number match but
		// passengerId differs; comparing an entry with itself passes because its id matches.
		// Example: A(id 1, cert X) and A(id 2, cert X) are rejected.
		if (DataCache.getPassengers().size() > 1) {
			for (Passenger passenger1 : DataCache.getPassengers()) {
				for (Passenger pas : DataCache.getPassengers()) {
					if (passenger1.getPassengerName().equals(pas.getPassengerName())) {

						if (passenger1.getCertNumber().equals(pas.getCertNumber())) {
							if (!passenger1.getPassengerId().equals(pas.getPassengerId())) {
								Toast.makeText(getApplicationContext(), "乘机人不能重复！", Toast.LENGTH_LONG).show();
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Runs on every return to the screen, so passengers added by other screens or by
	 * onActivityResult are redrawn and repriced here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initPersonContent();
		// Without cached insurance, the first item of a successful reply ("1" and a non-empty
		// list) becomes the insurance; otherwise the insurance row keeps its layout visibility and
		// the price has no insurance part.
		if (insurance == null) {
			new WaitProgress(new WaitProgressCallBack() {

				@Override
				public void execute() {
					Log.v("", "onResume");
					insuranceResponse = CPSPraseJson.getInsurance(response);
					if ("1".equals(insuranceResponse.getResultCode()) && insuranceResponse.getInsurances().size() > 0) {
						insLayout.setVisibility(View.VISIBLE);
						insurance = insuranceResponse.getInsurances().get(0);
						insNmae.setText(insurance.getInsuranceName());
						insPrice.setText("￥" + insurance.getInsuranceSettlementPrice());
						setPrice();
					}
				}
			}, new DataCallBack() {

				@Override
				public void execute() {
					response = r.getInsurance(AssemblyXML.getInsurance());
				}
			}).waitDialog(this);
		} else {
			insLayout.setVisibility(View.VISIBLE);
			insNmae.setText(insurance.getInsuranceName());
			insPrice.setText("￥" + insurance.getInsuranceSettlementPrice());
			setPrice();
		}
		// Flag 1 means an itinerary address has been chosen, so the recipient and address are
		// shown from DataCache.getAddressInfo().
		if (DataCache.getFlag() == 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.table_off);
			imageView.setImageDrawable(drawable);
		} else if (DataCache.getFlag() == 1) {

			tv_address.setText("地址:" + DataCache.getAddressInfo().getAddressInfo());
			tv_address.setVisibility(View.VISIBLE);
			tv_name.setText("行程单收件人:" + DataCache.getAddressInfo().getName());
			Drawable drawable = getResources().getDrawable(R.drawable.table_on);
			imageView.setImageDrawable(drawable);
		}

	}

	/**
	 * Rebuilds the passenger rows from DataCache each time, with a placeholder row when the list
	 * is empty, then refreshes the total.
	 */
	private void initPersonContent() {
		personlayout = (LinearLayout) findViewById(R.id.personlayout);
		personlayout.removeAllViews();
		List<Passenger> passengers = DataCache.getPassengers();
		if (passengers.size() < 1) {
			initNonePerson(personlayout);
		} else {
			int passengersize = passengers.size();
			// Only the first 9 rows are drawn; the list itself is not cut, so checks, booking and
			// setPrice still count every passenger.
			if (passengers.size() > 9) {
				Toast.makeText(this, "最多只能选取前9位乘机人信息", Toast.LENGTH_SHORT).show();
				passengersize = 9;
			}
			for (int i = 0; i < passengersize; i++) {
				Passenger passenger = passengers.get(i);
				personlayout.addView(initOnePerson(passenger));
				// A separator goes after every row except the last list entry; with more than 9
				// passengers the ninth row also gets one.
				if (i != passengers.size() - 1) {
					personlayout.addView(drawLine());
				}
			}
		}
		setPrice();
	}

	/**
	 * Thin full-width separator with 10 px side margins.
	 */
	private View drawLine() {
		ImageView imageView = new ImageView(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		params.rightMargin = 10;
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(R.drawable.split_line);
		return imageView;
	}

	/**
	 * Placeholder row that opens ClkInfoEditActivity in create mode when tapped.
	 */
	private void initNonePerson(LinearLayout personlayout) {
		LinearLayout layout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.flight_detail_border2);
		TextView textView = new TextView(this);
		LayoutParams textviewparams = new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtils.getDimenT(50));
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(textviewparams);
		textView.setText("您还未添加乘机人信息");
		textView.setTextAppearance(this, R.style.BlackBigText_15_g);
		layout.addView(textView);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSelectDialog(null);
			}
		});
		personlayout.addView(layout);
	}

	/**
	 * Sets the starting copy count: the value of getInsFS() when any source asks for insurance,
	 * else 0; it is called again after a leg is changed.
	 */
	public void checkInsurance() {

		if (checkIns()) {

			insNum = getInsFS() + "";
			check2.setText(insNum);
		} else {
			check2.setText("0");
			insNum = "0";
		}

	}

	/**
	 * True when any source gives a positive count: Qzbxfs of the outbound, return or policy, then
	 * Bxfs of the policy, outbound or return, in that order.
	 */
	private boolean checkIns() {
		if (StringUtils.isNotBlank(DataCache.getSingleCPSCabin().getQzbxfs())) {
			int bx = Integer.parseInt(DataCache.getSingleCPSCabin().getQzbxfs());
			if (bx > 0) {
				return true;
			}
		}
		if (DataCache.getRoundCPSCabin() != null && StringUtils.isNotBlank(DataCache.getRoundCPSCabin().getQzbxfs())) {
			int bx = Integer.parseInt(DataCache.getRoundCPSCabin().getQzbxfs());
			if (bx > 0) {
				return true;
			}
		}

		// Qzbxfs is text and is parsed as an integer; blank values are skipped.
		if (DataCache.getCpsTicketCabinPolicy() != null && StringUtils.isNotBlank(DataCache.getCpsTicketCabinPolicy().getQzbxfs())) {

			int bx = Integer.parseInt(DataCache.getCpsTicketCabinPolicy().getQzbxfs());
			if (bx > 0) {
				return true;
			}
		}

		if (DataCache.getCpsTicketCabinPolicy() != null && DataCache.getCpsTicketCabinPolicy().getBxfs() > 0) {
			return true;
		}
		if (DataCache.getSingleCPSCabin().getBxfs() > 0) {
			return true;
		}
		if (DataCache.getRoundCPSCabin() != null && DataCache.getRoundCPSCabin().getBxfs() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Works out the required copies. Each cabin uses Qzbxfs and falls back to Bxfs when it is
	 * below 1, and the larger of the two legs is kept. A set policy then replaces that result with
	 * its own Qzbxfs, still falling back to Bxfs when below 1.
	 */
	private int getInsFS() {
		int bxfs = 0;
		if (StringUtils.isNotBlank(DataCache.getSingleCPSCabin().getQzbxfs())) {
			bxfs = Integer.parseInt(DataCache.getSingleCPSCabin().getQzbxfs());
		}
		if (bxfs < 1) {
			bxfs = DataCache.getSingleCPSCabin().getBxfs();
		}
		if (DataCache.getRoundCPSCabin() != null) {
			int bxfs2 = 0;
			if (StringUtils.isNotBlank(DataCache.getRoundCPSCabin().getQzbxfs())) {
				bxfs2 = Integer.parseInt(DataCache.getRoundCPSCabin().getQzbxfs());
			}
			if (bxfs2 < 1) {
				bxfs2 = DataCache.getRoundCPSCabin().getBxfs();
			}
			if (bxfs2 > bxfs) {
				bxfs = bxfs2;
			}
		}
		if (DataCache.getCpsTicketCabinPolicy() != null) {
			if (StringUtils.isNotBlank(DataCache.getCpsTicketCabinPolicy().getQzbxfs())) {
				bxfs = Integer.parseInt(DataCache.getCpsTicketCabinPolicy().getQzbxfs());
			}
			if (bxfs < 1) {
				bxfs = DataCache.getCpsTicketCabinPolicy().getBxfs();
			}
		}
		// The result is capped at 2 to match the plus button. Example: outbound Qzbxfs "1", no
		// return, policy Qzbxfs "3" gives 3, returned as 2.
		if (bxfs > 2) {
			bxfs = 2;
		}
		return bxfs;
	}

	/**
	 * Builds one passenger row; the ticket type label is hidden but keeps its space.
	 */
	private View initOnePerson(final Passenger passenger) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.flight_order_edit_person_item, null);
		((TextView) layout.findViewById(R.id.ticket_type)).setVisibility(View.INVISIBLE);
		TextView name = (TextView) layout.findViewById(R.id.name);
		TextView cardtype = (TextView) layout.findViewById(R.id.cardtype);
		TextView cardnum = (TextView) layout.findViewById(R.id.cardnum);
		TextView phonenum = (TextView) layout.findViewById(R.id.phonenum);
		TextView zz = (TextView) layout.findViewById(R.id.zz);
		ImageView cancel = (ImageView) layout.findViewById(R.id.cancel);
		// Without a certificate type both certificate fields are hidden; without a mobile phone
		// the phone and its label are hidden.
		if (StringUtils.isBlank(passenger.getCertType())) {
			cardtype.setVisibility(View.GONE);
			cardnum.setVisibility(View.GONE);
		}
		name.setText(passenger.getPassengerName());
		if (StringUtils.isBlank(passenger.getMobilePhone())) {
			phonenum.setVisibility(View.GONE);
			zz.setVisibility(View.GONE);
		}
		// "NI" and "PP" get their own labels; any other type, including an empty one, is labelled
		// as other.
		String t = "";
		if ("NI".equals(passenger.getCertType())) {
			t = "身份证：";
		} else if ("PP".equals(passenger.getCertType())) {
			t = "护    照：";
		} else {
			t = "其    他：";
		}
		cardtype.setText(t);
		cardnum.setText(passenger.getCertNumber());
		phonenum.setText(passenger.getMobilePhone());
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removes this exact object from DataCache and redraws, which also reprices.
				DataCache.getPassengers().remove(passenger);
				initPersonContent();
			}
		});
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSelectDialog(passenger);
			}
		});
		return layout;
	}

	/**
	 * Computes the order total shown in totalprice: per-passenger fare plus fees plus insurance,
	 * times the number of passengers in DataCache, cut to whole yuan.
	 */
	private void setPrice() {
		double price = 0.0;
		// One way: cabin price + airport fee + fuel tax + insurance price × insNum. Example: 800 +
		// "50" + "0" + 30 × 1 = 880, and with 2 passengers the display reads ￥1760.
		if ("1".equals(DataCache.getType())) {
			price = DataCache.getSingleCPSCabin().getSuggestPrice();
			price += Double.parseDouble(DataCache.getSingleCPSFlight().getAirConFee());
			price += Double.parseDouble(DataCache.getSingleCPSFlight().getFuelTax());
			if (insurance != null && !"0".equals(insNum)) {
				price = Arith.add(price, Arith.mul(Double.parseDouble(insurance.getInsuranceSettlementPrice()), Double.parseDouble(insNum)));
			}
		} else if ("2".equals(DataCache.getType())) {
			// Round trip: the two cabin prices are added unless a policy gives one package price;
			// both legs' airport fees and fuel taxes are then added.
			if (DataCache.getCpsTicketCabinPolicy() == null) {
				price = Arith.add(DataCache.getSingleCPSCabin().getSuggestPrice(), DataCache.getRoundCPSCabin().getSuggestPrice());

			} else {
				price = DataCache.getCpsTicketCabinPolicy().getSuggestPrice();
			}
			price += Double.parseDouble(DataCache.getRoundCPSFlight().getAirConFee());
			price += Double.parseDouble(DataCache.getRoundCPSFlight().getFuelTax());
			price += Double.parseDouble(DataCache.getSingleCPSFlight().getAirConFee());
			price += Double.parseDouble(DataCache.getSingleCPSFlight().getFuelTax());
			// In the round-trip branch the insurance amount (price × insNum) is added on two
			// lines, so it enters the total twice.
			if (insurance != null && !"0".equals(insNum)) {
				price = Arith.add(price, Arith.mul(Double.parseDouble(insurance.getInsuranceSettlementPrice()), Double.parseDouble(insNum)));

				price = Arith.add(price, Arith.mul(Double.parseDouble(insurance.getInsuranceSettlementPrice()), Double.parseDouble(insNum)));

			}

		}

		// The total is cast to int, dropping any fraction, so 880.5 per passenger × 2 shows ￥1761.
		try {
			int passengerCount = DataCache.getPassengers().size();
			totalprice.setText("￥" + ((int) Arith.mul(price, passengerCount)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns "" when the contact is complete and valid, else the message to show; a non-empty
	 * result from CheckColumn.checkPhone counts as an invalid phone.
	 */
	private String checkMember() {
		String message = "";
		if (!StringUtils.isBlank(lxr_name.getText().toString()) && !StringUtils.isBlank(lxr_dh.getText().toString())) {
			String phone = CheckColumn.checkPhone(lxr_dh.getText().toString());
			if (!"".equals(phone)) {
				message = "请填写正确的联系人电话";
			}
		} else {
			message = "请填写完整的联系人信息";
		}
		return message;
	}

	/**
	 * Results arrive before onResume, which redraws passengers and price, so the branches here
	 * mostly update DataCache and the contact fields.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// CheckLxrActivity returns the contact inside a Bundle extra "bundle" under
			// "locContact".
			if (requestCode == REQUEST_CONTACT) {
				Bundle bundle = data.getBundleExtra("bundle");
				LocContact locContact = (LocContact) bundle.get("locContact");
				lxr_name.setText(locContact.getLxrname());
				lxr_dh.setText(locContact.getLxrdh());
			} else if (requestCode == REQUEST_CONTACT2) {
				if (resultCode == RESULT_OK) {
					// 取得联系人名字
					if (data == null) {
						return;
					}
					Uri result = data.getData();
					contactId = result.getLastPathSegment();
					contactName = getPhoneContacts(contactId);
					Passenger passenger = new Passenger();
					// A generated id keeps the new passenger distinct for the duplicate check in
					// checkCjr; no certificate is set, so checkCjr blocks submission until one is
					// entered.
					passenger.setPassengerId(VeDate.getNo(4));
					passenger.setPassengerName(contactName[0]);
					passenger.setMobilePhone(contactName[1]);
					DataCache.getPassengers().add(passenger);
				}
			} else if (requestCode == 200) {
				ids = data.getStringExtra("IDS");
				String[] id = ids.split(",");
				if (id.length > 0) {
					List<Passenger> passengers = new ArrayList<Passenger>();
					for (int i = 0; i < id.length; i++) {
						Passenger passenger = Ve_yhb.getPassengerById(id[i]);
						passengers.add(passenger);
						String passenger_name = "";
						if (i == id.length - 1) {
							passenger_name += passenger.getPassengerName();
						} else {
							passenger_name += "," + passenger.getPassengerName();
						}
						// Each pass overwrites "cjrname", so the map holds the value from the last
						// pass.
						map_pay.put("cjrname", passenger_name);
					}
					// The looked-up passengers are appended to DataCache, not replacing those
					// already there.
					DataCache.getPassengers().addAll(passengers);

					setPrice();
				}

			} else if (requestCode == 300) {
				if (data != null) {
					lxr_name.setText(data.getStringExtra("xm"));
					lxr_dh.setText(data.getStringExtra("dh"));
				}
			}
			// 修改机票信息
			if (DataCache.getType().equals("2")) {
				// 201 rebuilds both legs, keeping outbound before return in hbinfo, because
				// initHbInfo appends at the end.
				if (requestCode == 201 && resultCode == 201) {
					hbinfo.removeViewInLayout(layoutGo);
					hbinfo.removeViewInLayout(layoutBack);
					initHbInfo(DataCache.getSingleCPSFlight(), DataCache.getSingleCPSCabin(), "1", layoutGo);
					initHbInfo(DataCache.getRoundCPSFlight(), DataCache.getRoundCPSCabin(), "2", layoutBack);
					checkInsurance();
				} else if (requestCode == 202 && resultCode == 202) {
					hbinfo.removeViewInLayout(layoutBack);
					initHbInfo(DataCache.getRoundCPSFlight(), DataCache.getRoundCPSCabin(), "2", layoutBack);
					checkInsurance();
				}
			} else if (DataCache.getType().equals("1")) {
				if (requestCode == 203 && resultCode == 203) {
					hbinfo.removeViewInLayout(layoutGo);
					initHbInfo(DataCache.getSingleCPSFlight(), DataCache.getSingleCPSCabin(), "", layoutGo);
					checkInsurance();
				}
			}
		}

		// The itinerary screen uses REQUEST as both request and result code; this check sits
		// outside the null-data test, so it runs even without returned data.
		if (requestCode == REQUEST && resultCode == REQUEST) {
			Drawable drawable = getResources().getDrawable(R.drawable.table_on);
			imageView.setImageDrawable(drawable);
			imageView.invalidate();
			if (DataCache.getFlag() == 1) {

				tv_address.setText("地址:" + DataCache.getAddressInfo().getAddressInfo());
				tv_name.setVisibility(View.VISIBLE);
				tv_name.setText("行程单收件收件人:" + DataCache.getAddressInfo().getName());
			}

		}
		// Any result for request code 100 starts a new instance of this screen.
		if (requestCode == 100) {
			Intent intent = new Intent(FlightOrderEditActivity.this, FlightOrderEditActivity.class);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 添加订单信息
	private void insertFlightOrder(CPSTicketFlight flight, String flightNo) {
		// Saves one order locally through FlightOrderService. The second argument, which callers
		// pass as the booking's order number, is stored under "flightNo", the flight number goes
		// under "hbh" and the comma-joined passenger names under "ddtime".
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", VeDate.getNo(0));
		contentValues.put("cfcity", flight.getDepCity());
		contentValues.put("ddcity", flight.getArrCity());
		contentValues.put("flightNo", flightNo);
		// Departure time gains seconds, so "2020-01-01" and "09:30" are stored as "2020-01-01
		// 09:30:00".
		contentValues.put("cftime", flight.getDepDate() + " " + flight.getDepTime() + ":00");
		List<Passenger> passengers = DataCache.getPassengers();
		String s = "";
		for (int i = 0; i < passengers.size(); i++) {
			Passenger p = passengers.get(i);
			if (i == 0) {
				s += p.getPassengerName();
			} else {
				s += "," + p.getPassengerName();
			}
		}
		contentValues.put("ddtime", s);
		contentValues.put("hbh", flight.getFlightNo());
		IFlightOrderService service = (IFlightOrderService) BeanFactory.getBean(FlightOrderService.class);
		service.addOrderinfo(contentValues);
	}

	// 格式化时间
	private String formatTime(String time) {
		// Inserts a colon after the first two characters: "0930" becomes "09:30"; strings shorter
		// than 2 characters throw.
		return time.substring(0, 2) + ":" + time.substring(2);
	}

	/**
	 * Fills an inflated leg layout from flight and cabin data, wires its change-flight and
	 * refund-rule buttons, and appends it to hbinfo. The flag also sets the static
	 * FlightListRoundActivity.strType (0 outbound, 1 return) for the screens started from here.
	 */
	private void initHbInfo(final CPSTicketFlight flightData, final CPSTicketCabin cabinData, final String flag, LinearLayout layout) {
		if (flag.equals("1")) {
			FlightListRoundActivity.strType = 0;
		} else if (flag.equals("2")) {
			FlightListRoundActivity.strType = 1;
		}

		layout.setPadding(5, 5, 5, 5);

		TextView title = (TextView) layout.findViewById(R.id.t_title);
		ImageView airlogo = (ImageView) layout.findViewById(R.id.airlogo);
		TextView hkgs = (TextView) layout.findViewById(R.id.hkgs);
		TextView hbh = (TextView) layout.findViewById(R.id.hbh);
		TextView airtype = (TextView) layout.findViewById(R.id.airtype);
		TextView dpttime = (TextView) layout.findViewById(R.id.dpttime);
		TextView airport1 = (TextView) layout.findViewById(R.id.airport1);
		TextView arrtime = (TextView) layout.findViewById(R.id.arrtime);
		TextView airport2 = (TextView) layout.findViewById(R.id.airport2);
		TextView fee = (TextView) layout.findViewById(R.id.fee);
		LinearLayout pricelayout = (LinearLayout) layout.findViewById(R.id.pricelayout);

		TextView pp = (TextView) layout.findViewById(R.id.pp);
		TextView cw = (TextView) layout.findViewById(R.id.cw);
		TextView tgqbutton = (TextView) layout.findViewById(R.id.tgqbutton);
		tgqbutton.setVisibility(View.VISIBLE);
		reCabin = (Button) layout.findViewById(R.id.reCabin);
		reCabin.setVisibility(View.VISIBLE);
		// The change-flight button sets strType again before starting, so the next screen sees the
		// leg that was tapped, and uses 201/202 for outbound/return of a round trip or 203 for one
		// way, matching the checks in onActivityResult.
		reCabin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FlightOrderEditActivity.this, FlightOrderDetailsActivity.class);
				if (DataCache.getType() == "2") {
					if (flag.equals("1")) {
						FlightListRoundActivity.strType = 0;
						startActivityForResult(intent, 201);
						overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					} else if (flag.equals("2")) {
						FlightListRoundActivity.strType = 1;
						startActivityForResult(intent, 202);
						overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					}
				} else if (DataCache.getType() == "1") {
					startActivityForResult(intent, 203);
					overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}

			}
		});

		final LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.tgqlayout);
		final TextView view = (TextView) layout.findViewById(R.id.tgqtj);
		final LinearLayout titlelayout = (LinearLayout) layout.findViewById(R.id.titlelayout);
		final ImageView view1 = (ImageView) layout.findViewById(R.id.arrow);

		// Refund and change rules are read from cabinData's note when present; otherwise they are
		// fetched, shown and saved into the note, so later taps need no request.
		tgqbutton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isNotBlank(cabinData.getNote())) {
					showTGQDialog(cabinData.getNote());
				} else {
					new WaitProgress(new WaitProgressCallBack() {

						@Override
						public void execute() {
							CPSPolicyResult cpsPolicyResult = CPSPraseJson.getCPS(response);
							if ("1".equals(cpsPolicyResult.getResultCode())) {
								showTGQDialog(cpsPolicyResult.getGaiqianRetirement());
								cabinData.setNote(cpsPolicyResult.getGaiqianRetirement());
							} else {
								Toast.makeText(FlightOrderEditActivity.this, "获取退改签规定失败", Toast.LENGTH_SHORT).show();
							}

						}
					}, new DataCallBack() {

						@Override
						public void execute() {

							// With a policy set, its own policy id and type are sent; otherwise
							// the cabin's. Both use the outbound date "fromdate" from the search
							// map.
							if (DataCache.getCpsTicketCabinPolicy() != null) {
								response = r.getTgq(AssemblyXML.getTGQ(DataCache.getCpsTicketCabinPolicy().getPolicyIdSelf(), DataCache.getCpsTicketCabinPolicy()
										.getPolicyType(), flightData.getDepCity(), flightData.getArrCity(), flightData.getFlightNo(), cabinData.getCabin(),
										(String) DataCache.getFlightSearchMap().get("fromdate")));
							} else {
								response = r.getTgq(AssemblyXML.getTGQ(cabinData.getPolicyIdSelf(), cabinData.getPolicyType(), flightData.getDepCity(), flightData
										.getArrCity(), flightData.getFlightNo(), cabinData.getCabin(), (String) DataCache.getFlightSearchMap().get("fromdate")));
							}

						}
					}).waitDialog(FlightOrderEditActivity.this);
				}

			}
		});
		TextView flytime = (TextView) layout.findViewById(R.id.flytime);
		flytime.setText(flightData.getFlyTime());
		// The per-leg price row is shown only when there is no package price; otherwise the total
		// package price is shown in the top price row instead.
		if (DataCache.getCpsTicketCabinPolicy() == null) {
			pricelayout.setVisibility(View.VISIBLE);
		}
		pp.setText("￥" + FormatUtils.formatPrice(cabinData.getSuggestPrice()));
		// Without a policy the discount is shown with its fraction dropped, so 7.5 is shown as
		// "7折"; a discount of 0 or below shows the cabin name alone.
		if (cabinData.getDiscount() > 0) {
			// A package's cabins (policy set) carry the discount in hundredths, as the package rows read it.
			cw.setText(cabinData.getCabName() + "/" + (DataCache.getCpsTicketCabinPolicy() != null
					? FormatUtils.formatDiscount(cabinData.getDiscount()) : String.valueOf((int) cabinData.getDiscount())) + "折");
		} else {
			cw.setText(cabinData.getCabName());
		}
		// Round-trip legs get a direction prefix, their own date key ("fromdate" or "backdate")
		// and a header color; a single leg shows just the outbound date and route.
		if ("2".equals(DataCache.getType())) {
			if ("1".equals(flag)) {
				title.setText("(去程)"
						+ StringUtils.trimToEmpty((String) DataCache.getFlightSearchMap().get("fromdate")) + "     "
						+ FormatUtils.getCityByAirport(flightData.getDepCity()) + " → "
						+ FormatUtils.getCityByAirport(flightData.getArrCity()));

				titlelayout.setBackgroundColor(Color.parseColor("#09A4ED"));
			} else if ("2".equals(flag)) {
				title.setText("(回程)" + StringUtils.trimToEmpty((String) DataCache.getFlightSearchMap().get("backdate")) + "     "
						+ FormatUtils.getCityByAirport(flightData.getDepCity()) + " → "
						+ FormatUtils.getCityByAirport(flightData.getArrCity()));

				titlelayout.setBackgroundColor(Color.parseColor("#96C140"));
			}
		} else {
			title.setText(StringUtils.trimToEmpty((String) DataCache.getFlightSearchMap().get("fromdate")) + "     "
					+ FormatUtils.getCityByAirport(flightData.getDepCity()) + " → "
					+ FormatUtils.getCityByAirport(flightData.getArrCity()));
		}

		// The airline code is mapped to a hexadecimal string parsed as a drawable resource id; if
		// mapping, parsing or decoding fails, the logo is cleared with null.
		Bitmap image = null;
		try {
			image = BitmapFactory
					.decodeResource(getResources(), Integer.parseInt(FormatUtils.processHkgsImg(flightData.getAirways()), 16));
			airlogo.setImageBitmap(image);
		} catch (Exception e) {
			airlogo.setImageBitmap(image);
		}

		hkgs.setText(FormatUtils.processHkgs(flightData.getAirways()));
		hbh.setText(flightData.getFlightNo());
		airtype.setText("机型：" + flightData.getFlightMod());
		dpttime.setText(flightData.getDepTime());
		airport1.setText(FormatUtils.processAirport(flightData.getDepCity()) + flightData.getDepTerm());
		arrtime.setText(flightData.getArrTime());
		airport2.setText(FormatUtils.processAirport(flightData.getArrCity()) + flightData.getArrTerm());
		fee.setText("￥" + flightData.getAirConFee() + "/￥" + flightData.getFuelTax());
		hbinfo.addView(layout);
	}

	/**
	 * Opens ClkInfoEditActivity without a result code: "updateOrCreate" is "1" to add a passenger,
	 * or "2" with the passenger to edit it. Changes show up through onResume.
	 */
	private void showSelectDialog(Passenger passenger) {
		Intent intent = new Intent(this, ClkInfoEditActivity.class);
		if (passenger == null) {
			Bundle bundle = new Bundle();
			bundle.putString("updateOrCreate", "1");
			intent.putExtra("bundle", bundle);
		} else {
			Bundle bundle = new Bundle();
			bundle.putSerializable("passenger", passenger);
			bundle.putString("updateOrCreate", "2");
			intent.putExtra("bundle", bundle);
		}
		startActivity(intent);
	}

	/**
	 * Always false.
	 */
	private boolean isET() {

		return false;
	}

	/**
	 * Returns {display name, first phone} for a contact id; both stay "" if the contact row is
	 * missing or a query throws.
	 */
	private String[] getPhoneContacts(String contactId) {
		Cursor cursor = null;
		String name = "";// 联系人姓名

		// 联系人电话
		String phone = "";
		try {
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			cursor = getContentResolver().query(uri, null, "_id=?", new String[] { contactId }, null);
			// 获得联系人姓名
			if (cursor.moveToFirst()) {
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

				// 条件为联系人ID
				String contactIds = contactId;
				// All phone numbers of the contact are joined with trailing commas, and only the
				// first is kept.
				if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
					Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null, "contact_id = ?", new String[] { contactIds }, null);
					if (phones.moveToFirst()) {
						int numberColumn = phones.getColumnIndex(Phone.NUMBER);
						while (true) {
							phone += phones.getString(numberColumn) + ",";
							if (!phones.moveToNext()) {
								break;
							}
						}
					}
					phones.close();
				}
				phone = phone.split(",")[0];
			} else {
				Toast.makeText(this, "该联系人未设置手机号码", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Spaces and hyphens are removed, so "123-45 67" becomes "1234567".
		return new String[] { name, phone.replaceAll(" ", "").replaceAll("-", "") };
	}

	/**
	 * The dialog is shown first and its content and title are set after.
	 */
	private void showTGQDialog(String tgq) {
		AlertViewDialog selectDialog = new AlertViewDialog(this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setView(createTGQ(tgq));
		selectDialog.setTitle("退改签规定");
	}

	/**
	 * Splits the rule text on ";" into items and each item at its first ":" into a heading and a
	 * body. Example: "A:x;EI:y" yields heading "A" with body "x"; the "EI" item is dropped.
	 */
	@SuppressLint("UseSparseArrays")
	private View createTGQ(String tgq) {
		LinearLayout linearLayout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(AndroidUtils.getScreenWidth() - AndroidUtils.getDimenT(20), LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setPadding(AndroidUtils.getDimenT(5), AndroidUtils.getDimenT(5), AndroidUtils.getDimenT(5), AndroidUtils.getDimenT(15));
		try {
			HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
			HashMap<Integer, String> hashMaps = new HashMap<Integer, String>();
			String[] items = tgq.split(";");
			for (int i = 0; i < items.length; i++) {
				if (items.length > 0) {
					// An item without ":" gives index -1, and substring(0, -1) throws, sending
					// control to the catch before any view is added.
					int index = items[i].indexOf(":");
					hashMap.put(i, items[i].substring(index + 1));
					hashMaps.put(i, items[i].substring(0, index));
				}
			}
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			for (int j = 0; j < hashMap.size(); j++) {
				TextView tv = new TextView(this);
				tv.setTextColor(getResources().getColor(R.color.royalblue));
				tv.setLayoutParams(layoutParams);
				tv.setTextSize(15);
				tv.setText(hashMaps.get(j));
				TextView tvs = new TextView(this);
				tvs.setTextColor(Color.BLACK);
				tvs.setText(hashMap.get(j));
				tvs.setTextSize(14);
				// Items whose heading contains "EI" are parsed but not displayed.
				if (!hashMaps.get(j).contains("EI")) {
					linearLayout.addView(tv, layoutParams);
					linearLayout.addView(tvs, layoutParams);
				}
			}

			return linearLayout;
		} catch (Exception e) {
			TextView tvs = new TextView(this);
			tvs.setTextColor(Color.BLACK);
			tvs.setText(tgq);
			tvs.setTextSize(14);
			linearLayout.addView(tvs);
		}

		return linearLayout;

	}

	/**
	 * Same dialog pattern as showTGQDialog, filled by createInsuranceInfo; it reads the insurance
	 * field.
	 */
	private void showInsuranceInfo() {
		AlertViewDialog selectDialog = new AlertViewDialog(this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setView(createInsuranceInfo());
		selectDialog.setTitle("保险说明");
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Clears the itinerary address and flag in DataCache so the next order screen starts
		// without an itinerary request; the view updates after it act on this instance only.
		DataCache.setAddressInfo(null);
		DataCache.setFlag(0);
		Drawable drawable = resources.getDrawable(R.drawable.table_off);
		imageView.setImageDrawable(drawable);
		tv_name.setText("是否需要行程单");
		tv_address.setVisibility(View.GONE);
	}

	/**
	 * Scrollable view with the insurance name, price and description.
	 */
	public View createInsuranceInfo() {
		ScrollView scrollView = new ScrollView(this);
		LayoutParams params = new LayoutParams(AndroidUtils.getScreenWidth() - AndroidUtils.getDimenT(20), LayoutParams.WRAP_CONTENT);
		scrollView.setLayoutParams(params);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(AndroidUtils.getDimenT(5), AndroidUtils.getDimenT(5), AndroidUtils.getDimenT(5), AndroidUtils.getDimenT(5));
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView insuranceName = new TextView(this);
		TextView insuranceSettlementPrice = new TextView(this);
		TextView insuranceDescriptionTitle = new TextView(this);
		TextView insuranceDescription = new TextView(this);
		insuranceName.setText("保险名称：" + insurance.getInsuranceName() + "\n");
		insuranceSettlementPrice.setText("保险售价：￥" + insurance.getInsuranceSettlementPrice() + "\n");
		insuranceDescriptionTitle.setText("保险说明：");
		insuranceDescription.setText(StringUtils.trimToEmpty(insurance.getInsuranceDescription()) + "\n");
		insuranceName.setTextAppearance(this, R.style.BlackBigText_15_g);
		insuranceSettlementPrice.setTextAppearance(this, R.style.BlackBigText_15_g);
		insuranceDescriptionTitle.setTextAppearance(this, R.style.BlackBigText_15_g);
		insuranceDescription.setTextAppearance(this, R.style.BlackBigText_15_g);
		layoutParams.topMargin = AndroidUtils.getDimenT(7);
		linearLayout.addView(insuranceName);
		linearLayout.addView(insuranceSettlementPrice);
		linearLayout.addView(insuranceDescriptionTitle);
		linearLayout.addView(insuranceDescription, layoutParams);
		scrollView.addView(linearLayout);
		return scrollView;
	}

	/**
	 * The request and result code of the itinerary screen.
	 */
	public static final int REQUEST = 1086;
}
