/*
 * Lets the user choose passengers and, in partial mode, flight segments of one ticket order, then
 * submits a refund request for them. onResume rebuilds the passenger rows and segment rows from
 * the intent's order detail and refund bean, then switches to segment-selection mode through
 * type3listener. Row click listeners add or remove ids in passengerId and flgihtid, and the shared
 * type field decides whether segment ids are checked and sent. On submit, check() validates first;
 * the data callback then joins the ids and stores the server reply in responsedata, which the
 * result callback parses, so the data callback must finish before the result callback runs.
 */
package cn.fenritor.android.framework.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketRefundBean;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketRefundBean.HDBean;
import cn.fenritor.android.framework.core.bean.cps.CjrBean;
import cn.fenritor.android.framework.core.bean.cps.RangeBean;
import cn.fenritor.android.framework.core.bean.cps.TicketOrdersDetailSearchResponse;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TicketRefundActivity extends BaseActivity {
	private String id;
	private String pnr;
	private LinearLayout hblayout, cjrlayout;
	private TextView pnrtext;
	private TicketOrdersDetailSearchResponse detailSearchResponse;
	private CPSTicketRefundBean cpsTicketRefundBean;
	private LinearLayout type2, type3, submitbut;// 2 退整张票 ，3 退部份航段
	private ImageView image2, image3;
	/**
	 * Holds "2" for whole-ticket refund and "1" for partial-segment refund (set by type3listener,
	 * not "3" as the field comment above says); check() and the request builder test only for "1".
	 */
	private String type = "2";
	private RequestData r;
	/**
	 * Written by the data callback and read by the result callback of the submit WaitProgress.
	 */
	private String responsedata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_refund_layout);
		r = new RequestDataImpl();
		id = getIntent().getStringExtra("orderid");
		pnr = getIntent().getStringExtra("pnr");
		// Both objects come from the intent's "bundle" extra; detailSearchResponse must be present
		// because initData reads it on every resume, while cpsTicketRefundBean may be null and
		// then every segment is shown as not refundable.
		detailSearchResponse = (TicketOrdersDetailSearchResponse) getIntent()
				.getBundleExtra("bundle").get("detailSearchResponse");
		cpsTicketRefundBean = (CPSTicketRefundBean) getIntent()
				.getBundleExtra("bundle").get("cpsTicketRefundBean");
		hblayout = (LinearLayout) findViewById(R.id.hblayout);
		cjrlayout = (LinearLayout) findViewById(R.id.cjrlayout);
		pnrtext = (TextView) findViewById(R.id.pnrtext);

		// The header shows the order id; the pnr extra is not displayed.
		pnrtext.setText(id);
		type2 = (LinearLayout) findViewById(R.id.type2);
		type3 = (LinearLayout) findViewById(R.id.type3);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		// Starts with the whole-ticket icon selected, but onResume immediately switches to partial
		// mode.
		image2.setBackgroundResource(R.drawable.jpcx_29);
		type2.setOnClickListener(type2listener);
		type3.setOnClickListener(type3listener);
		submitbut = (LinearLayout) findViewById(R.id.submitbut);
		submitbut.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// check() has already shown a toast when it fails, so nothing is sent.
				if (!check()){
					return ;
				}
				WaitProgress progress = new WaitProgress(
						new WaitProgressCallBack() {

							@Override
							public void execute() {
								// A result code of "1" means the refund was accepted and closes
								// the screen; any other code leaves the user here to retry.
								if("1".equals(CPSPraseJson.applyticketrefund(responsedata).getResultCode())){
								 Toast.makeText(TicketRefundActivity.this, "申请成功",
											Toast.LENGTH_SHORT).show();
								 finish();
								}else{
									 Toast.makeText(TicketRefundActivity.this, "申请退票失败",
												Toast.LENGTH_SHORT).show();
								}
							}
						}, new DataCallBack() {

							@Override
							public void execute() {
								// Ids are joined with trailing commas and the last comma is cut,
								// e.g. ["A","B"] gives "A,B," then "A,B"; check() guarantees at
								// least one passenger, so lastIndexOf never returns -1 here.
								String passengeridss = "";
								String flightidss = "";
								for (String element : passengerId) {
									passengeridss = passengeridss + element
											+ ",";
								}
								passengeridss = passengeridss.substring(0,
										passengeridss.lastIndexOf(","));
								// Segment ids are sent only in partial mode; in whole-ticket mode
								// flightidss stays an empty string.
								if ("1".equals(type)) {
									for (String element : flgihtid) {
										flightidss = flightidss + element + ",";

									}
									flightidss = flightidss.substring(0,
											flightidss.lastIndexOf(","));
								}
								// The raw reply is only stored here; parsing and the UI toast
								// happen in the result callback.
								responsedata = r.applyTicketRefund(AssemblyXML
										.applyTicketRefund(id, passengeridss,
												flightidss));
								
							}
						});
				progress.waitDialog(TicketRefundActivity.this);
			}
		});
	}

	/**
	 * Tests the segment selection first (only in partial mode), then the passenger selection, and
	 * shows one toast for the first failure only.
	 */
	private boolean check() {
		boolean cok = false;
		if ("1".equals(type) && flgihtid.size() < 1) {
			Toast.makeText(TicketRefundActivity.this, "请选择退票航段",
					Toast.LENGTH_SHORT).show();
		} else if (passengerId.size() < 1) {
			Toast.makeText(TicketRefundActivity.this, "请选择乘机人",
					Toast.LENGTH_SHORT).show();
		} else {
			cok = true;
		}
		return cok;
	}

	/**
	 * Whole-ticket mode hides every segment's check area; flgihtid is left as is, but it is
	 * ignored because the request builder reads it only when type is "1".
	 */
	OnClickListener type2listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			image2.setBackgroundResource(R.drawable.jpcx_29);
			image3.setBackgroundResource(R.drawable.jpcx_11);
			type = "2";
			for (View v1 : ll) {
				LinearLayout checklayout = (LinearLayout) v1
						.findViewById(R.id.checklayout);
				checklayout.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Partial mode shows every segment's check area, resets each check icon and tag to unchecked
	 * and empties flgihtid, so the list matches what is displayed.
	 */
	OnClickListener type3listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			image2.setBackgroundResource(R.drawable.jpcx_11);
			image3.setBackgroundResource(R.drawable.jpcx_29);
			type = "1";
			for (View v1 : ll) {
				LinearLayout checklayout = (LinearLayout) v1
						.findViewById(R.id.checklayout);
				ImageView check = (ImageView) v1.findViewById(R.id.check);
				checklayout.setVisibility(View.VISIBLE);
				check.setBackgroundResource(R.drawable.jpcx_11);
				check.setTag("1");
			}
			flgihtid.clear();
		}
	};
	/**
	 * Ids of selected segments; the per-row tags ensure each id is added once and removed on the
	 * next click.
	 */
	private List<String> flgihtid = new ArrayList<String>();
	private List<String> passengerId = new ArrayList<String>();

	/**
	 * Rows are rebuilt on every resume, so earlier selections are lost; initData must run first
	 * because type3listener walks the segment rows it puts in ll.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
		type3listener.onClick(type3);
	}

	private void initData() {

		// 乘机人
		addCjrLayout();
		// 航段
		initHb();
	}

	/**
	 * 乘机人
	 */
	private void addCjrLayout() {
		List<CjrBean> cjrBeans = detailSearchResponse.getPassengers()
				.getPassenger();
		cjrlayout.removeAllViews();
		// the rebuilt rows start unchecked, so drop earlier selections
		passengerId.clear();
		// Each passenger gets an outer full-width row wrapping a vertical container, which holds
		// the clickable line from addOneCjr1.
		for (CjrBean cjrBean : cjrBeans) {
			LinearLayout ll = new LinearLayout(this);
			LayoutParams lp = new LayoutParams(-1, -2);
			ll.setLayoutParams(lp);
			LinearLayout wrapll = new LinearLayout(this);
			wrapll.setLayoutParams(lp);

			wrapll.setOrientation(LinearLayout.VERTICAL);
			wrapll.setGravity(Gravity.CENTER_VERTICAL);
			addOneCjr1(wrapll, cjrBean);
			ll.addView(wrapll);
			cjrlayout.addView(ll);
		}
	}

	/**
	 * Builds one clickable passenger line with a check icon, name and identification number; the
	 * icon's tag is "1" when unchecked and "2" when checked.
	 */
	private void addOneCjr1(LinearLayout cjrlayout, final CjrBean cjrBean) {
		LinearLayout ll = new LinearLayout(this);
		LayoutParams lp = new LayoutParams(-1, AndroidUtils.getDimenT(40));
		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundResource(R.drawable.datepick_press);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		final ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.drawable.jpcx_11);
		LayoutParams lp1 = new LayoutParams(-2, -2);
		lp1.leftMargin = AndroidUtils.getDimen(R.dimen.dip_10);
		lp1.width = AndroidUtils.getDimen(R.dimen.dip_20);
		lp1.height = AndroidUtils.getDimen(R.dimen.dip_20);
		imageView.setLayoutParams(lp1);

		TextView PassName = new TextView(this);
		PassName.setTextAppearance(this, R.style.BlackBigText_15_g);
		PassName.setText(cjrBean.getPassenger());
		PassName.setWidth(AndroidUtils.getDimenT(80));
		PassName.setGravity(Gravity.CENTER);
		TextView SFZH = new TextView(this);
		LayoutParams lp2 = new LayoutParams(AndroidUtils.getDimenT(160), -2);
		SFZH.setLayoutParams(lp2);
		SFZH.setId(R.id.SFZH);
		SFZH.setTextAppearance(this, R.style.BlackBigText_15_g);
		SFZH.setText(cjrBean.getIdentificationNumbers());

		imageView.setTag("1");
		ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles on the tag: unchecked adds the passenger id, checked removes it, keeping
				// passengerId in step with the icon.
				if ("1".equals(imageView.getTag().toString())) {
					imageView.setBackgroundResource(R.drawable.jpcx_29);
					imageView.setTag("2");
					passengerId.add(cjrBean.getPassengerId());
				} else {
					imageView.setBackgroundResource(R.drawable.jpcx_11);
					imageView.setTag("1");
					passengerId.remove(cjrBean.getPassengerId());
				}
			}
		});
		ll.addView(imageView);
		ll.addView(PassName);
		ll.addView(SFZH);
		cjrlayout.addView(ll);
	}

	/**
	 * 航班数据
	 */
	private void initHb() {
		// Each order segment is matched to a refund segment from the refund bean's first passenger
		// only, by concatenating codes, e.g. departure "PEK" and arrival "SHA" give "PEKSHA",
		// compared with cfcode+ddcode; if several match, the last one wins.
		List<RangeBean> rangeBeans = detailSearchResponse.getSegments()
				.getSegment();
		hblayout.removeAllViews();
		// Cleared so the mode listeners touch only the rows built in this pass.
		ll.clear();
		for (int i = 0; i < rangeBeans.size(); i++) {
			RangeBean rangeBean = rangeBeans.get(i);
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.flight_info_layout2, null);
			TextView date = (TextView) layout.findViewById(R.id.date);
			TextView hc = (TextView) layout.findViewById(R.id.hc);
			TextView hbh = (TextView) layout.findViewById(R.id.hbh);
			TextView cw = (TextView) layout.findViewById(R.id.cw);
			TextView dpttime = (TextView) layout.findViewById(R.id.dpttime);
			TextView arrtime = (TextView) layout.findViewById(R.id.arrtime);
			TextView tp = (TextView) layout.findViewById(R.id.tp);
			final ImageView check = (ImageView) layout
					.findViewById(R.id.check);

			HDBean beanb = null;
			if (cpsTicketRefundBean != null
					&& cpsTicketRefundBean.getCjrs() != null
					&& cpsTicketRefundBean.getCjrs().size() > 0) {
				List<HDBean> beans = cpsTicketRefundBean.getCjrs().get(0)
						.getHds();

				for (HDBean hdBean2 : beans) {
					if ((rangeBean.getDepartureCity() + rangeBean
							.getArrivalCity()).equals(hdBean2.getCfcode()
							+ hdBean2.getDdcode())) {
						beanb = hdBean2;
					}
				}
			}
			// Without a matching refund segment the row shows a cannot-refund notice and its check
			// icon is hidden, so it cannot be selected.
			if (null == beanb) {
				tp.setVisibility(View.VISIBLE);
				tp.setText("暂不能申请退票");
				check.setVisibility(View.INVISIBLE);
			} else if ("1".equals(beanb.getTp())) {
				tp.setVisibility(View.VISIBLE);
				check.setVisibility(View.INVISIBLE);
			} else {
				// Only these rows get a click listener; clicking toggles the segment's hdId in
				// flgihtid, using the same "1"/"2" tag scheme as the passenger rows.
				final String flightid = beanb.getHdId();
				check.setTag("1");
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if ("1".equals(check.getTag().toString())) {
							check.setBackgroundResource(R.drawable.jpcx_29);
							check.setTag("2");
							flgihtid.add(flightid);
						} else {
							check.setBackgroundResource(R.drawable.jpcx_11);
							check.setTag("1");
							flgihtid.remove(flightid);
						}
					}
				});

			}

			// Departure time is expected as a date and a time separated by a space: the first ten
			// characters are shown as the date and the part after the space as the time; a value
			// without a space throws ArrayIndexOutOfBoundsException.
			date.setText(rangeBean.getDepartureTime().substring(0, 10));
			hc.setText(FormatUtils.route(rangeBean.getDepartureCity()
					+ rangeBean.getArrivalCity()));
			hbh.setText(rangeBean.getFlightNumber());
			cw.setText(rangeBean.getCabinName());
			dpttime.setText(rangeBean.getDepartureTime().split(" ")[1]);
			arrtime.setText(rangeBean.getArrivalTime().split(" ")[1]);
			final LinearLayout titlelayout = (LinearLayout) layout
					.findViewById(R.id.titlelayout);
			// Only the first segment keeps the layout's own title background; later ones get a
			// fixed green.
			if (i != 0) {
				titlelayout.setBackgroundColor(Color.parseColor("#96C140"));
			}
			hblayout.addView(layout);
			// Recorded so the type listeners can show, hide and reset each row's check area.
			ll.add(layout);
		}

	}

	private List<View> ll = new ArrayList<View>();
}
