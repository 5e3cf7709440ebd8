/*
 * Binds recommended round-trip combinations to list rows, each row stacking an outbound and a
 * return sub-view under one combined price. getView builds both sub-views with createView. On tap
 * it books the pair only when FlightListRoundActivity.strType is 2 and the outbound leg departs
 * more than an hour from now. Booking stores both legs in DataCache and passes the whole
 * combination to the round-trip order screen as an intent extra. setList either replaces the data
 * outright or filters a copy on the outbound leg's carrier, departure band, cabin class and
 * flight-model type.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFilghtMore;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.ui.activity.FlightListRoundActivity;
import cn.fenritor.android.framework.ui.activity.FlightRoundOrderDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class FlightListRoundAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CPSTicketFilghtMore> list = new ArrayList<CPSTicketFilghtMore>();
	/**
	 * A null argument becomes an empty list, so getCount and getView start from a usable list.
	 */
	public FlightListRoundAdapter(Context context,
			List<CPSTicketFilghtMore> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if(list != null)
			this.list = list;
		else
			this.list = new ArrayList<CPSTicketFilghtMore>();
	}

	/**
	 * Replaces the data without copying or filtering; a null stored here is tolerated by getCount.
	 */
	public void setList(List<CPSTicketFilghtMore> list) {
		this.list = list;
	}

	/**
	 * A combination is dropped if any active filter rejects it, and an empty string disables that
	 * filter. Every test looks only at the first leg, so the return leg never affects filtering. A
	 * non-null list is copied first; a null list means the current data is filtered in place.
	 */
	public void setList(List<CPSTicketFilghtMore> list, String hkgs, String time, String cw, String plane) {
		if(list != null){
			this.list = new ArrayList<CPSTicketFilghtMore>(list);
		}
		// Rejections are gathered in a set and removed after the loop, so the list is not changed
		// while it is being iterated.
		Set<CPSTicketFilghtMore> delList = new HashSet<CPSTicketFilghtMore>();
		for(CPSTicketFilghtMore cpsTicketFilghtMore:this.list){
			CPSTicketFlight flightData = cpsTicketFilghtMore.getFirstTicketFlight();
			if (!"".equals(hkgs) && !hkgs.equals(flightData.getAirways()) ){
				delList.add(cpsTicketFilghtMore);
			}
			// Codes 1 to 4 check departure against the boundary hours 12:00, 14:00, 18:00 and
			// 24:00, and codes 2 to 4 also check the previous code's boundary. Other codes filter
			// nothing.
			if (!"".equals(time)){
				if ("1".equals(time)){
					if(VeDate.getTwoHourD("12:00", flightData.getDepTime()) == 0){
						delList.add(cpsTicketFilghtMore);
					}
				}else if ("2".equals(time)){
					if(VeDate.getTwoHourD("14:00", flightData.getDepTime()) == 0 || VeDate.getTwoHourD("12:00", flightData.getDepTime()) > 0){
						delList.add(cpsTicketFilghtMore);
					}
				}else if ("3".equals(time)){
					if(VeDate.getTwoHourD("18:00", flightData.getDepTime()) == 0 || VeDate.getTwoHourD("14:00", flightData.getDepTime()) > 0){
						delList.add(cpsTicketFilghtMore);
					}
				}else if("4".equals(time)){
					if(VeDate.getTwoHourD("24:00", flightData.getDepTime()) == 0 || VeDate.getTwoHourD("18:00", flightData.getDepTime()) > 0){
						delList.add(cpsTicketFilghtMore);
					}
				}//按航班类型筛选
			}
			// Cabin code 1 keeps cabin names containing "经济舱". Code 2 keeps names containing
			// either "公务舱" or "头等舱". Other codes keep everything.
			if(!"".equals(cw)){
				if("1".equals(cw)){//经济舱
					if(flightData.getCabin().getCabName().indexOf("经济舱") == -1){
						delList.add(cpsTicketFilghtMore);
					}
				}else if ("2".equals(cw)) {//头等舱。公务舱
					if(flightData.getCabin().getCabName().indexOf("公务舱") == -1 && flightData.getCabin().getCabName().indexOf("头等舱") == -1){
						delList.add(cpsTicketFilghtMore);
					}
				}
			}
			// Plane codes 1 to 4 keep only combinations whose first-leg model type equals the same
			// code.
			if(!"".equals(plane)){
				if("1".equals(plane)){
					if(!"1".equals(flightData.getFlightModType())){
						delList.add(cpsTicketFilghtMore);
					}
				}else if ("2".equals(plane)) {
					if(!"2".equals(flightData.getFlightModType())){
						delList.add(cpsTicketFilghtMore);
					}
				}else if ("3".equals(plane)) {
					if(!"3".equals(flightData.getFlightModType())){
						delList.add(cpsTicketFilghtMore);
					}
				}else if ("4".equals(plane)) {
					if(!"4".equals(flightData.getFlightModType())){
						delList.add(cpsTicketFilghtMore);
					}
				}
			}
		}
		this.list.removeAll(delList);//删除筛选的结果 得到剩下的结果
	}

	@Override
	public CPSTicketFilghtMore getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// Null-safe because the plain setList may store null.
		return list != null ? list.size() : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// A new row is inflated on each call, so the two leg views added below never pile up on a
		// recycled row.
		view = inflater.inflate(R.layout.flight_list_round_item, null);
		final CPSTicketFilghtMore cpsTicketFilghtMore = getItem(position);
		LinearLayout singlelayout = (LinearLayout) view.findViewById(R.id.singlelayout);
		LinearLayout roundlayout = (LinearLayout) view.findViewById(R.id.roundlayout);
		TextView price = (TextView) view.findViewById(R.id.price);
		// The price is the combination's suggested price from its cabin policy, not either leg's
		// own cabin price.
		price.setText(FormatUtils.formatPrice(cpsTicketFilghtMore.getCabinMore().getTicketCabinPolicy().getSuggestPrice()));
		singlelayout.addView(createView(cpsTicketFilghtMore.getFirstTicketFlight(), 1));
		roundlayout.addView(createView(cpsTicketFilghtMore.getSecondTicketFlight(), 2));

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing unless the static strType is 2.
				if(FlightListRoundActivity.strType == 2){
					// The outbound leg's time gets ":00" appended for parsing, for example 08:30
					// becomes 08:30:00. Booking needs that departure to be more than 3,600,000 ms
					// (one hour) ahead; otherwise the timeout dialog is shown.
					String time = cpsTicketFilghtMore.getFirstTicketFlight().getDepDate()+" "
							+cpsTicketFilghtMore.getFirstTicketFlight().getDepTime()+":00";
					Date dt = VeDate.strToDateLong(time);
					Calendar calendar = Calendar.getInstance();  
					calendar.setTime(dt);
					Calendar calendar2 = Calendar.getInstance();
					long secondTime = calendar.getTimeInMillis() - calendar2.getTimeInMillis();
					double time1 = secondTime;
					if(time1 > 3600000){
						// Both legs go into DataCache before the order screen starts. The
						// combination also travels in the intent under "cpsTicketFilghtMore".
						DataCache.setSingleCPSFlight(cpsTicketFilghtMore.getFirstTicketFlight());
						DataCache.setRoundCPSFlight(cpsTicketFilghtMore.getSecondTicketFlight());
						Toast.makeText(context, "已选取推荐往返组合", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(context,  FlightRoundOrderDetailActivity.class);
						intent.putExtra("cpsTicketFilghtMore", cpsTicketFilghtMore);
						context.startActivity(intent);
					}else {
						showTimeOutDialog();
					}
				}
			}

		});

		return view;
	}

	/**
	 * Builds one leg's view. Type 1 gets the outbound icon; any other value gets the return icon,
	 * and its departure time and airport are tinted.
	 */
	private View createView(CPSTicketFlight cpsTicketFlight, int type){
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.flight_list_round_item_one, null);
		ImageView typelogo =  (ImageView) layout.findViewById(R.id.typelogo);
		ImageView air_logo =  (ImageView) layout.findViewById(R.id.air_logo);
		TextView flightno = (TextView) layout.findViewById(R.id.flightno);
		TextView hkgsname = (TextView) layout.findViewById(R.id.hkgsname);
		TextView deptime = (TextView) layout.findViewById(R.id.deptime);
		TextView airport1 = (TextView) layout.findViewById(R.id.airport1);
		TextView arrtime = (TextView) layout.findViewById(R.id.arrtime);
		TextView airport2 = (TextView) layout.findViewById(R.id.airport2);
		TextView jt = (TextView) layout.findViewById(R.id.jt);
		if(!"1".equals(StringUtils.trimToEmpty(cpsTicketFlight.getStopOver()))){
			jt.setVisibility(View.GONE);
		} else {
			jt.setVisibility(View.VISIBLE);
		}
		if (type == 1) {
			typelogo.setBackgroundResource(R.drawable.flight_go);
		} else {
			typelogo.setBackgroundResource(R.drawable.flight_back);
			deptime.setTextColor(Color.parseColor("#5ED7C1"));
			airport1.setTextColor(Color.parseColor("#5ED7C1"));
		}

		// The helper's string is parsed as hexadecimal to get a drawable id; any failure clears
		// the logo.
		try {
			Bitmap bmp = BitmapFactory.decodeResource(context
					.getResources(), Integer.parseInt(
					FormatUtils.processHkgsImg(cpsTicketFlight.getAirways()), 16
					));
			air_logo.setImageBitmap(bmp);
		} catch (Exception e) {
			air_logo.setImageDrawable(null);
		}
		flightno.setText(cpsTicketFlight.getFlightNo());
		hkgsname.setText(FormatUtils.processHkgs(cpsTicketFlight.getAirways()));
		deptime.setText(cpsTicketFlight.getDepTime());
		arrtime.setText(cpsTicketFlight.getArrTime());
		// Unlike the single-flight rows, these airport labels omit the terminal.
		airport1.setText(FormatUtils.processAirport(cpsTicketFlight.getDepCity()));
		airport2.setText(FormatUtils.processAirport(cpsTicketFlight.getArrCity()));
		return layout;
	}
	/**
	 * Shown when a tapped combination's outbound leg departs within an hour; the content is
	 * attached after the dialog is shown.
	 */
	private void showTimeOutDialog() {
		AlertViewDialog selectDialog = new AlertViewDialog(context, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		View view = createView(selectDialog);
		selectDialog.setView(view);
	}
	@SuppressLint("UseSparseArrays")
	private View createView(final AlertViewDialog selectDialog){
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.show_timeout_dialog, null);
		// Dialog width is the screen width minus getDimenT(20); the height wraps the content.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				AndroidUtils.getScreenWidth()-AndroidUtils.getDimenT(20),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		Button button1 = (Button) layout.findViewById(R.id.button1);
		// The button only dismisses the dialog, and touching outside also cancels it.
		button1.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();
			}
		});
		return layout;
	}
}
