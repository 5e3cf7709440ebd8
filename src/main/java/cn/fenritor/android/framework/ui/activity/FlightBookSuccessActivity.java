/*
 * Shows the orders just booked: each BookingResponse in the launching intent gets an order-number
 * heading and an inflated flight card, and tapping a card loads that order's details. The cards
 * are built once, on the first onResume, from the intent extra read in onCreate. The first booking
 * is filled from DataCache's single-trip flight and cabin, and each later one from its round-trip
 * pair. A tap fetches the order through RequestData into the shared response field, then parses it
 * and either opens the detail screen or, on a non-zero status, goes back to ControlActivity2.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.BookTicketListResponse;
import cn.fenritor.android.framework.core.bean.cps.BookingResponse;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlightBookSuccessActivity extends BaseActivity {

	private LinearLayout infolayout;
	private RequestData r;
	/**
	 * Holds the raw reply of the latest order lookup; all cards share it, so each tap overwrites
	 * it before it is parsed.
	 */
	private String response = "";
	private BookTicketListResponse bookTicketListResponse;
	/**
	 * Guards initView so that coming back to this screen does not append the cards a second time.
	 */
	private boolean viewInited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_book_success_layout);
		r = new RequestDataImpl();
		// Must be present, because initView iterates its booking list without a null check.
		bookTicketListResponse = (BookTicketListResponse) getIntent().getSerializableExtra("bookTicketListResponse");
		infolayout = (LinearLayout) findViewById(R.id.infolayout);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (!viewInited) {
			initView();
			viewInited = true;
		}
	}
	
	/**初始化视图**/
	private void initView() {
		// Counts the cards built so far: 0 selects the outbound data, and any other value selects
		// the return data and a recoloured title bar. With two bookings, the first card shows
		// DataCache's single flight and the second its round flight.
		int i = 0;
		for (final BookingResponse bookingResponse : bookTicketListResponse.getBookTicket()) {
			TextView textView = new TextView(this);
			textView.setText("订单编号："+bookingResponse.getOrderNo());
			textView.setTextAppearance(this, R.style.text_18_black);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = AndroidUtils.getDimenT(10);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			infolayout.addView(textView, layoutParams);
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.flight_info_layout2, null);
			TextView date = (TextView) layout.findViewById(R.id.date);
			TextView hc = (TextView) layout.findViewById(R.id.hc);
			TextView hbh = (TextView) layout.findViewById(R.id.hbh);
			TextView cw = (TextView) layout.findViewById(R.id.cw);
			TextView dpttime = (TextView) layout.findViewById(R.id.dpttime);
			TextView arrtime = (TextView) layout.findViewById(R.id.arrtime);
			TextView tp = (TextView) layout.findViewById(R.id.tp);
			ImageView arrowimg = (ImageView) layout.findViewById(R.id.arrowimg);
			tp.setVisibility(View.VISIBLE);
			arrowimg.setVisibility(View.VISIBLE);
			if(i == 0){
				CPSTicketFlight ticketFlight = DataCache.getSingleCPSFlight();
				CPSTicketCabin ticketCabin = DataCache.getSingleCPSCabin();
				date.setText("（去程）"+ticketFlight.getDepDate());
				hc.setText(FormatUtils.route(ticketFlight.getDepCity()+ticketFlight.getArrCity()));
				hbh.setText(ticketFlight.getFlightNo());
				cw.setText(ticketCabin.getCabin()+"舱");
				dpttime.setText(ticketFlight.getDepTime());
				arrtime.setText(ticketFlight.getArrTime());
				tp.setText(ticketFlight.getFlyTime());
				tp.setTextColor(Color.BLACK);
			}else{
				CPSTicketFlight ticketFlight = DataCache.getRoundCPSFlight();
				CPSTicketCabin ticketCabin = DataCache.getRoundCPSCabin();
				date.setText("（回程）"+ticketFlight.getDepDate());
				hc.setText(FormatUtils.route(ticketFlight.getDepCity()+ticketFlight.getArrCity()));
				hbh.setText(ticketFlight.getFlightNo());
				cw.setText(ticketCabin.getCabin()+"舱");
				dpttime.setText(ticketFlight.getDepTime());
				arrtime.setText(ticketFlight.getArrTime());
				tp.setText(ticketFlight.getFlyTime());
				tp.setTextColor(Color.BLACK);
			}
			LinearLayout titlelayout = (LinearLayout) layout.findViewById(R.id.titlelayout);
			if(i != 0){
				titlelayout.setBackgroundColor(Color.parseColor("#96C140"));
			}
			infolayout.addView(layout);
			i++;
			// The booking is captured as final, so each card queries its own order number rather
			// than the last one in the loop.
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// This callback parses response, which it expects the DataCallBack below to
					// have filled for this card's order.
					new WaitProgress(new WaitProgressCallBack() {
						@Override
						public void execute() {
							Map<String, Object> map = PraseXML.queryTicketOrderDetail(response);
							// Status "0" opens the detail screen with the parsed map; any other
							// status shows a toast, starts ControlActivity2 and closes this
							// screen.
							if("0".equals(StringUtils.trimToEmpty(map.get("Status").toString()))){//查询成功
								Intent intent = new Intent(FlightBookSuccessActivity.this,Order_Flight_Detail_Activity.class);
								intent.putExtra("map", (HashMap<String, Object>) map);
								intent.putExtra("Version", "1");
								startActivity(intent);
							}else{
								Toast.makeText(FlightBookSuccessActivity.this, "请求数据失败！", Toast.LENGTH_SHORT).show();
								Intent intent = new Intent(FlightBookSuccessActivity.this,ControlActivity2.class);
								startActivity(intent);
								finish();
							}
						}
					}, new DataCallBack() {
						@Override
						public void execute() {
							// Network lookup by the tapped booking's order number, with
							// surrounding whitespace trimmed and null turned into an empty string.
							response = r.searchOrderByDDBH(StringUtils.trimToEmpty(StringUtils.trimToEmpty(bookingResponse.getOrderNo())));
						}
					}).waitDialog(FlightBookSuccessActivity.this);
				}
			});
		}
	}
	
}
