/*
 * Shows one flight order's detail screen from a TicketOrdersDetailSearchResponse passed in the
 * Intent: passenger rows, flight segment cards, a price breakdown and action buttons whose
 * visibility follows the order, pay and PNR status codes. onCreate must call initData before it
 * fills the price views, because addOneCjr1 builds the fee totals and the passenger name string
 * that the price views and the pay action read. The refund-or-change and cancel actions each run a
 * RequestData call through WaitProgress into the shared responsedata field, then parse that field.
 * A successful cancel marks the order status "7" locally and reruns initButton. Back navigation,
 * from the back key or the top arrow, opens the order list and finishes this screen.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Products;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketRefundBean;
import cn.fenritor.android.framework.core.bean.cps.CjrBean;
import cn.fenritor.android.framework.core.bean.cps.RangeBean;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersDetailSearchResponse;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.SysConfiguration;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.pay.PayOrderActivity;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.FlightOrderListAdapter;
import cn.fenritor.android.framework.ui.view.BackArrowView;
import cn.fenritor.android.framework.ui.view.BackArrowView.BackArrowCallBack;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Order_Flight_Detail_Activity extends BaseActivity{

	/**
	 * Order snapshot from the Intent; every view fill and button rule reads it, and the cancel
	 * flow changes its status in place.
	 */
	private TicketOrdersDetailSearchResponse detailSearchResponse;
	private LinearLayout cjrlayout, hblayout, reservationlayout;
	private List<CjrBean> cjrlist;
	private List<RangeBean> hblist;
	private TextView ordertext, orderstatus, payprice, price1, price2, price3, price4, price5, pay, paystatus;
	private TextView pnrstatus;
	private BackArrowView backarrow;
	private String hkgscode;
	/**
	 * Version and Pnr start as "0", but onCreate overwrites both from the order and the Intent;
	 * responsedata holds the raw reply of whichever network call ran last, refund or cancel.
	 */
	private String Version = "0", Pnr = "0", responsedata, forward;
	private String id;
	private String vpnrstatus;

	/**
	 * Cancel-order and refund-or-change buttons, shown or hidden by order status in initButton.
	 */
	private Button qxdd, tfgq;

	private RequestData r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_flight_detail_layout);
		TopView topView=(TopView) findViewById(R.id.topview);
		topView.setTitle("机票订单详细");
		// forward is trimmed to empty when absent, so only an explicit "1" turns off the back-key
		// override in onKeyDown.
		forward = StringUtils.trimToEmpty(getIntent().getStringExtra("forward"));
		reservationlayout = (LinearLayout) findViewById(R.id.reservationlayout);
		// The reservation block is shown only when the flag extra is exactly "1".
		if ("1".equals(getIntent().getExtras().getString("flag"))) {
			reservationlayout.setVisibility(View.VISIBLE);
		} else {
			reservationlayout.setVisibility(View.GONE);
		}
		backarrow = topView.getBackButton();
		backarrow.setArrowCallBack(new BackArrowCallBack() {
			@Override
			public void execute() {
				returnPage();
			}
		});
		r = new RequestDataImpl();
		detailSearchResponse = (TicketOrdersDetailSearchResponse) getIntent().getSerializableExtra("detailSearchResponse");
		Version = detailSearchResponse.getVersion();
		Pnr = getIntent().getStringExtra("Pnr");
		cjrlayout = (LinearLayout) findViewById(R.id.cjrlayout);
		hblayout = (LinearLayout) findViewById(R.id.hblayout);
		ordertext = (TextView) findViewById(R.id.ordertext);
		orderstatus = (TextView) findViewById(R.id.orderstatus);
		ordertext.setText(detailSearchResponse.getOrderNumber());
		// Must run before the price views are filled, because addCjrLayout inside it sums price2_
		// and price3_ over all passengers.
		initData();

		price1 = (TextView) findViewById(R.id.price1);
		price2 = (TextView) findViewById(R.id.price2);
		price3 = (TextView) findViewById(R.id.price3);
		price4 = (TextView) findViewById(R.id.price4);
		price5 = (TextView) findViewById(R.id.price5);
		price1.setText(detailSearchResponse.getYhjg() + "");
		// Airport and fuel totals are shown truncated by the int cast, so 100.5 appears as "100",
		// while price5_ below still adds the unrounded 100.5.
		price2.setText((int) price2_ + "");
		price3.setText((int) price3_ + "");
		price4.setText(detailSearchResponse.getBxyh() + "");

		// Total due is the order-level yhjg, plus the summed airport fees, plus the summed fuel
		// costs, plus the order-level bxyh, added through Arith. For example, 1000 + 100 + 60 + 20
		// gives 1180.0, which is shown as the last breakdown line and as the pay price, and is
		// later sent as the payment amount.
		price5_ = Arith.add(Arith.add(Arith.add(Double.parseDouble(detailSearchResponse.getYhjg()), price2_), price3_), Double.parseDouble(detailSearchResponse.getBxyh()));
		price5.setText(price5_ + "");
		payprice = (TextView) findViewById(R.id.payprice);
		payprice.setText(price5_ + "");
	}

	//初始化
	private void initData() {
		addCjrLayout();
		initHb();
		initButton();
	}

	/**
	 * 底部按钮的状态
	 */
	private void initButton() {
		// Also called again after a successful cancel, so each branch here sets visibility and
		// listeners from the current status.
		orderstatus.setText(FlightOrderListAdapter.status(detailSearchResponse.getOrderStatus()));
		//取消订单
		qxdd = (Button) findViewById(R.id.qxdd);
		// Cancel is offered only for status codes 0, 1, 2 and A; the status "7" set after a cancel
		// hides it.
		if ("0".equals(detailSearchResponse.getOrderStatus())
				|| "1".equals(detailSearchResponse.getOrderStatus())
				|| "2".equals(detailSearchResponse.getOrderStatus())
				|| "A".equals(detailSearchResponse.getOrderStatus())) {
			qxdd.setVisibility(View.VISIBLE);
		} else {
			qxdd.setVisibility(View.GONE);
		}
		qxdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {//点击取消
				showTrueDialog();
			}
		});
		//退票改签
		tfgq = (Button) findViewById(R.id.tfgq);
		// Refund or change is offered only for status codes 3 and 9.
		if ("3".equals(detailSearchResponse.getOrderStatus())
				|| "9".equals(detailSearchResponse.getOrderStatus())) {
			tfgq.setVisibility(View.VISIBLE);
		} else {
			tfgq.setVisibility(View.GONE);
		}
		tfgq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The DataCallBack fetches the refund data into responsedata, and the
				// WaitProgressCallBack parses that same field, so the two share state through it.
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						CPSTicketRefundBean cpsTicketRefundBean = CPSPraseJson.CPSTgq(responsedata);
						// Result code "1" means the refund query succeeded; the order, the PNR and
						// the parsed refund bean are passed on, with the two beans in a nested
						// bundle under "bundle".
						if ("1".equals(cpsTicketRefundBean.getResultCode())) {
							Intent intent = new Intent(Order_Flight_Detail_Activity.this, TicketRefundActivity.class);
							intent.putExtra("orderid", detailSearchResponse.getOrderNumber());
							intent.putExtra("pnr", Pnr);
							Bundle bundle = new Bundle();
							bundle.putSerializable("detailSearchResponse", detailSearchResponse);
							bundle.putSerializable("cpsTicketRefundBean", cpsTicketRefundBean);
							intent.putExtra("bundle", bundle);
							startActivity(intent);
						} else {
							Toast.makeText(Order_Flight_Detail_Activity.this, "获取退票信息失败", Toast.LENGTH_SHORT).show();
						}

					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						responsedata = r.searchTicketRefundHd(AssemblyXML.searchTicketRefundHd(detailSearchResponse.getOrderNumber()));
					}
				}).waitDialog(Order_Flight_Detail_Activity.this);

			}
		});
		//支付
		pay = (TextView) findViewById(R.id.pay);
		paystatus = (TextView) findViewById(R.id.paystatus);
		// Pay status "0" means unpaid and "1" means paid; any other code leaves the pay views as
		// the layout defines them.
		if ("0".equals(detailSearchResponse.getPayStatus())) {
			// Payment needs both an order status of 1, 2, 3, 5 or A and a PNR status absent from
			// the comma-separated NO_PAY_PNR_STATUS list, which is split and matched as whole
			// entries.
			if (("1".equals(detailSearchResponse.getOrderStatus())
					|| "2".equals(detailSearchResponse.getOrderStatus())
					|| "3".equals(detailSearchResponse.getOrderStatus())
					|| "5".equals(detailSearchResponse.getOrderStatus())
					|| "A".equals(detailSearchResponse.getOrderStatus()))
					&&
					!Arrays.asList(SysConfiguration.NO_PAY_PNR_STATUS.split(",")).contains(detailSearchResponse.getPnrStatus())) {
				pay.setVisibility(View.VISIBLE);
				pay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only the literal PNR "0" blocks payment and shows the error toast.
						if (!"0".equals(Pnr)) {
							Products p = new Products();
							p.setSubject("机票订单支付");
							p.setBody("机票订单支付");
							// price5_ is read at click time, so it holds the total computed at the
							// end of onCreate.
							p.setPrice(price5_ + "");
							p.setCldh(StringUtils.trimToEmpty(detailSearchResponse.getOrderNumber()));
							p.setResId(VeDate.getNo(4));
							Map<String, String> map_pay = new HashMap<String, String>();
							// cjrstring ends with a comma after each name, so "A,B," is cut at the
							// last comma to "A,B".
							map_pay.put("cjrname", cjrstring.substring(0, cjrstring.lastIndexOf(",")));
							map_pay.put("callno", "");
							p.setMap(map_pay);
							p.setVersion(Version);
							p.setPnr(Pnr);
							Intent intent = new Intent();
							intent.setClass(Order_Flight_Detail_Activity.this, PayOrderActivity.class);
							intent.putExtra("products", p);
							startActivity(intent);
						} else {
							Toast.makeText(Order_Flight_Detail_Activity.this, "订单发生异常，请电话咨询订单详情！", Toast.LENGTH_LONG).show();

						}
					}
				});

			} else {
				paystatus.setText("未支付，不可支付");
				pay.setVisibility(View.GONE);
			}

		} else if ("1".equals(detailSearchResponse.getPayStatus())) {
			paystatus.setText("已支付");
			pay.setVisibility(View.GONE);
		}
	}

	private double totalsetpri = 0;

	//添加乘机人View
	private void addCjrLayout() {
		totalsetpri = 0;
		cjrlist = detailSearchResponse.getPassengers().getPassenger();
		// Clears earlier rows so that a rebuild does not duplicate passengers.
		cjrlayout.removeAllViews();
		int index = 1;
		boolean first = true;
		// Each passenger gets an outer row holding a vertical container, into which addOneCjr1
		// adds the name, ID type and ID number line.
		for (CjrBean cjrBean : cjrlist) {
			LinearLayout layout = new LinearLayout(this);
			LayoutParams params = new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layout.setLayoutParams(params);
			LinearLayout layout1 = new LinearLayout(this);
			layout1.setLayoutParams(params);
			layout1.setOrientation(LinearLayout.VERTICAL);
			layout1.setGravity(Gravity.CENTER_VERTICAL);
			addOneCjr1(layout1, cjrBean, index, first);
			first = false;
			layout.addView(layout1);
			cjrlayout.addView(layout);
			index++;
		}
	}

	/**
	 * Comma-terminated passenger names, appended by addOneCjr1 and trimmed of the final comma when
	 * paying.
	 */
	private String cjrstring = "";
	/**
	 * Running fee sums over the passengers, filled by addOneCjr1; price5_ is set in onCreate as
	 * the grand total.
	 */
	private double price1_ = 0, price2_ = 0, price3_ = 0, price4_ = 0, price5_ = 0;

	/**
	 * Builds one horizontal row of height AndroidUtils.getDimenT(40) for a passenger, holding the
	 * name, ID type label and ID number. It also adds that passenger's selling price, airport fee,
	 * fuel cost and insurance to the running totals.
	 */
	private void addOneCjr1(LinearLayout layout, CjrBean cjrBean, int index,
							boolean first) {
		LinearLayout layout1 = new LinearLayout(this);
		LayoutParams params = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AndroidUtils.getDimenT(40));
		layout1.setLayoutParams(params);
		layout1.setOrientation(LinearLayout.HORIZONTAL);
		layout1.setGravity(Gravity.CENTER_VERTICAL);
		TextView PassName = new TextView(this);
		PassName.setTextAppearance(this, R.style.BlackBigText_15_g);
		PassName.setText(cjrBean.getPassenger());
		PassName.setWidth(AndroidUtils.getDimenT(60));
		PassName.setGravity(Gravity.CENTER);
		cjrstring += cjrBean.getPassenger() + ",";
		TextView SFZH = new TextView(this);
		LayoutParams params2 = new LayoutParams(
				AndroidUtils.getDimenT(60),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		SFZH.setLayoutParams(params2);
		SFZH.setTextAppearance(this, R.style.BlackBigText_15_g);
		String zjlx_ = "证件号";
		// Passenger type is trimmed before matching: NI is labelled as an ID card and PP as a
		// passport, while anything else, including empty, keeps the generic ID-number label.
		if ("NI".equals(StringUtils.trimToEmpty(cjrBean.getPassengerType()))) {
			zjlx_ = "身份证";
		} else if ("PP".equals(StringUtils.trimToEmpty(cjrBean.getPassengerType()))) {
			zjlx_ = "护    照";
		}
		SFZH.setText(zjlx_);
		TextView SFZH_EDIT = new TextView(this);
		SFZH_EDIT.setSingleLine();
		SFZH_EDIT.setTextAppearance(this, R.style.BlackBigText_15_g);
		SFZH_EDIT.setText(cjrBean.getIdentificationNumbers());

		// Each fee string is trimmed and parsed; a null or blank value becomes "", which
		// Double.parseDouble rejects with NumberFormatException.
		price1_ = Arith.add(price1_, Double.parseDouble(StringUtils.trimToEmpty(cjrBean.getSellingPrice())));
		price2_ = Arith.add(price2_, Double.parseDouble(StringUtils.trimToEmpty(cjrBean.getAirportBuildingFee())));
		price3_ = Arith.add(price3_, Double.parseDouble(StringUtils.trimToEmpty(cjrBean.getFuelCosts())));
		price4_ = Arith.add(price4_, Double.parseDouble(StringUtils.trimToEmpty(cjrBean.getInsurancePrice())));

		layout1.addView(PassName);
		layout1.addView(SFZH);
		layout1.addView(SFZH_EDIT);
		layout.addView(layout1);
	}

	/**
	 * Inflates one flight_info_layout card per segment and fills it from the RangeBean; the lll
	 * block and the refund-rules text are hidden in every card.
	 */
	private void initHb() {
		hblist = detailSearchResponse.getSegments().getSegment();

		hblayout.removeAllViews();
		int i = 0;
		for (RangeBean rangeBean : hblist) {
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.flight_info_layout, null);
			TextView date = (TextView) layout.findViewById(R.id.t_title);
			TextView hbh = (TextView) layout.findViewById(R.id.hbh);
			TextView cw = (TextView) layout.findViewById(R.id.cw);
			TextView dpttime = (TextView) layout.findViewById(R.id.dpttime);
			TextView arrtime = (TextView) layout.findViewById(R.id.arrtime);
			TextView tgq = (TextView) layout.findViewById(R.id.tgqtj);
			TextView airport1 = (TextView) layout.findViewById(R.id.airport1);
			TextView airport2 = (TextView) layout.findViewById(R.id.airport2);
			TextView airtype = (TextView) layout.findViewById(R.id.airtype);
			TextView hkgs = (TextView) layout.findViewById(R.id.hkgs);
			LinearLayout lll=(LinearLayout)layout.findViewById(R.id.lll);
			lll.setVisibility(View.GONE);

			airport1.setText(FormatUtils.processAirport(rangeBean.getDepartureCity()));
			airport2.setText(FormatUtils.processAirport(rangeBean.getArrivalCity()));
			airtype.setText("机型：" + rangeBean.getAircraftType());
			// The first two characters of the flight number are passed to FormatUtils.processHkgs,
			// so a flight number shorter than two characters throws.
			hkgs.setText(FormatUtils.processHkgs(rangeBean.getFlightNumber().substring(0, 2)));
			// Departure time must be at least ten characters long; its first ten characters form
			// the date in the title, followed by the route built from the joined departure and
			// arrival city codes.
			date.setText(rangeBean.getDepartureTime().substring(0, 10) + "  "
					+ FormatUtils.route(rangeBean.getDepartureCity() + rangeBean.getArrivalCity()));
			hbh.setText(rangeBean.getFlightNumber());
			cw.setText(rangeBean.getCabinName() + "舱");
			// Times are split on spaces and the second piece is shown, so each time string needs a
			// space-separated date part and time part.
			dpttime.setText(rangeBean.getDepartureTime().split(" ")[1]);
			arrtime.setText(rangeBean.getArrivalTime().split(" ")[1]);
			LinearLayout titlelayout = (LinearLayout) layout.findViewById(R.id.titlelayout);
			titlelayout.setBackgroundColor(Color.parseColor("#09A4ED"));
			tgq.setVisibility(View.GONE);
			hblayout.addView(layout);
			i++;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, and only when forward is not "1"; otherwise the
		// default back behaviour applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0&&!"1".equals(forward)) {
			returnPage();
			return true;
	    }
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts the order list screen and finishes this one, so back leads to the list rather than to
	 * the screen that launched this detail.
	 */
	private void returnPage() {
		Intent intent = new Intent(Order_Flight_Detail_Activity.this, FlightOrderListActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * The dialog is shown before its content view and title are set; createView wires its two
	 * buttons.
	 */
	private void showTrueDialog() {
		final AlertViewDialog selectDialog = new AlertViewDialog(this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		View view = createView(selectDialog);
		selectDialog.setView(view);
		selectDialog.setTitle("确定取消此订单吗？");
		
	}
	private View createView(final AlertViewDialog dialog) {
		final LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.check_true_cancel, null);
		Button button1 = (Button) layout.findViewById(R.id.button1);
		final Button button2 = (Button) layout.findViewById(R.id.button2);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the confirmation first, then runs the cancel call in WaitProgress: the
				// DataCallBack stores the reply in responsedata and the WaitProgressCallBack
				// parses it.
				dialog.dismiss();
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						if ("1".equals(CPSPraseJson.cancelTicketOrder(responsedata).getResultCode())) {
							Toast.makeText(Order_Flight_Detail_Activity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
							// On result code "1" the status is set to "7" locally and initButton
							// reruns. This hides cancel and refund, and also hides pay when the
							// pay status is 0 or 1, because none of their status lists holds "7".
							detailSearchResponse.setOrderStatus("7");
							initButton();
						}else{
							Toast.makeText(Order_Flight_Detail_Activity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
						}
					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						responsedata = r.cancelTicketOrder(AssemblyXML.cancelTicketOrder(
								detailSearchResponse.getOrderNumber()));
					
					}
				}).waitDialog(Order_Flight_Detail_Activity.this);
			}
		});
		button2.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// The second button only dismisses the dialog, leaving the order unchanged.
				dialog.dismiss();
				
			}
		});
		return layout;
	}
}
