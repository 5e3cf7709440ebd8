/*
 * Shows one refund order read only from intent extras: the refund number from "tfdh", the order
 * fields from the serialized "response", and one inflated row per returned ticket. No request is
 * made here; the status text comes from FlightRefundListAdapter.getStatus with the return flag.
 */
package cn.fenritor.android.framework.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.TicketReturn;
import cn.fenritor.android.framework.core.bean.cps.TicketReturnOrderDetailQueryResponse;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.FlightRefundListAdapter;

public class TicketRefundDetailActivity extends BaseActivity {
	private LinearLayout hblayout;
	private TextView tpdh, yddh, tply, tpzt, sqsj;
	private TicketReturnOrderDetailQueryResponse response;
	private String tfdh = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_refund_detail_layout);
		// The response extra must be present, since its getters are called straight away.
		response=(TicketReturnOrderDetailQueryResponse) getIntent().getSerializableExtra("response");
		tfdh=getIntent().getStringExtra("tfdh");
		hblayout = (LinearLayout) findViewById(R.id.hblayout);
		tpdh = (TextView) findViewById(R.id.tpdh);
		yddh = (TextView) findViewById(R.id.yddh);
		tply = (TextView) findViewById(R.id.tply);
		tpzt = (TextView) findViewById(R.id.tpzt);
		sqsj = (TextView) findViewById(R.id.sqsj);
		tpdh.setText(tfdh);
		yddh.setText(response.getOldorderid());
		tply.setText(response.getRefundreason());
		tpzt.setText(FlightRefundListAdapter.getStatus(response.getReturnflag()));
		sqsj.setText(response.getApplytime());
		initHb();
	}

	/**
	 * Clears the container and adds one row per TicketReturn in list order; i counts rows so only
	 * the first keeps the layout's title background.
	 */
	private void initHb() {
		hblayout.removeAllViews();
		int i=0;
		for (TicketReturn pcb : response.getTicketreturn()) {
		
			LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.flight_info_layout3, null);
			TextView date = (TextView) layout.findViewById(R.id.date);
			TextView hc = (TextView) layout.findViewById(R.id.hc);
			TextView hbh = (TextView) layout.findViewById(R.id.hbh);
			TextView cw = (TextView) layout.findViewById(R.id.cw);
			TextView passenger = (TextView) layout.findViewById(R.id.passengername);
			TextView price = (TextView) layout.findViewById(R.id.price);
			date.setText(pcb.getDepttime());
			hc.setText(FormatUtils.route(pcb.getAirrange()));
			hbh.setText(pcb.getFlightno());
			// The seat level is shown with the cabin suffix appended.
			cw.setText(pcb.getSeatlevel() + "舱");
			passenger.setText(pcb.getPassengername());
			price.setText(pcb.getRefundprice());
			final LinearLayout titlelayout=(LinearLayout) layout.findViewById(R.id.titlelayout);
			if(i!=0){
				titlelayout.setBackgroundColor(Color.parseColor("#96C140"));
			}
			hblayout.addView(layout);
			i++;
			
		}

	}
}
