/*
 * Binds single flights (CPSTicketFlight) to list rows and turns a row tap into booking navigation.
 * getView fills each row from the flight and its cabin. The tap handler requires departure to be
 * more than an hour away, stores the flight in the shared DataCache and opens the order-detail
 * screen. For round trips it reads the static FlightListRoundActivity.strType to decide whether
 * the tap picks the outbound or the return leg, and rejects a return leg that does not mirror the
 * outbound one. setList filters a copy of the data by carrier, departure band and flight-model
 * type.
 */
package cn.fenritor.android.framework.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.ui.activity.FlightListRoundActivity;
import cn.fenritor.android.framework.ui.activity.FlightOrderDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class FlightListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CPSTicketFlight> list;

	public FlightListAdapter(Context context, List<CPSTicketFlight> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// Any exception, such as a null list, reports zero rows, so the list shows nothing instead
		// of failing.
		try {
			return list.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public CPSTicketFlight getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever setList reorders or removes
		// entries.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		final CPSTicketFlight flight = getItem(position);
		// A fresh row is inflated on every call and the recycled view passed in is ignored; the
		// ViewHolder is only a local holder for the lookups and is not attached to the row.
		view = inflater.inflate(R.layout.flight_list_item, null);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.seatnum = (TextView) view.findViewById(R.id.seatnum);
		viewHolder.arrtime = (TextView) view.findViewById(R.id.arrtime);
		viewHolder.cabname = (TextView) view.findViewById(R.id.cabname);
		viewHolder.deptime = (TextView) view.findViewById(R.id.deptime);
		viewHolder.hkgsname = (TextView) view.findViewById(R.id.hkgsname);
		viewHolder.price = (TextView) view.findViewById(R.id.price);
		viewHolder.flightno = (TextView) view.findViewById(R.id.flightno);
		viewHolder.airport1 = (TextView) view.findViewById(R.id.airport1);
		viewHolder.airport2 = (TextView) view.findViewById(R.id.airport2);
		viewHolder.air_logo = (ImageView) view
				.findViewById(R.id.air_logo);
		viewHolder.jt = (TextView) view.findViewById(R.id.jt);
		viewHolder.deptime.setText(flight.getDepTime());
		viewHolder.arrtime.setText(flight.getArrTime());
		viewHolder.hkgsname.setText(FormatUtils.processHkgs(flight
				.getAirways()));
		viewHolder.flightno.setText(flight.getFlightNo());
		viewHolder.seatnum.setText(FormatUtils.getSeatNum(flight.getCabin()
				.getSeatNumC()));
		viewHolder.price
				.setText(FormatUtils.formatPrice(flight.getCabin().getSuggestPrice()));
		// The discount is appended only when positive, and the int cast drops any fraction; zero
		// or less shows the bare cabin name.
		if (flight.getCabin().getDiscount() > 0) {
			viewHolder.cabname.setText(flight.getCabin().getCabName() + "("
					+ (int) flight.getCabin().getDiscount() + "折)");
		} else {
			viewHolder.cabname.setText(flight.getCabin().getCabName());
		}
		// Each airport label is the processed city followed by the terminal; a null terminal
		// becomes an empty string.
		viewHolder.airport1.setText(FormatUtils.processAirport(flight.getDepCity())+ StringUtils.trimToEmpty(flight.getDepTerm()));
		viewHolder.airport2.setText(FormatUtils.processAirport(flight.getArrCity())+ StringUtils.trimToEmpty(flight.getArrTerm()));
		// The stop-over marker is visible only when the trimmed flag is exactly "1"; null or any
		// other value hides it.
		if(!"1".equals(StringUtils.trimToEmpty(flight.getStopOver()))){
			viewHolder.jt.setVisibility(View.GONE);
		} else {
			viewHolder.jt.setVisibility(View.VISIBLE);
		}
		try {
			// The helper's string is parsed as hexadecimal and used as a drawable resource id. Any
			// failure, such as a non-hex string or an id with no resource, clears the logo instead
			// of breaking the row.
			Bitmap bmp = BitmapFactory.decodeResource(context
					.getResources(), Integer.parseInt(
					FormatUtils.processHkgsImg(flight.getAirways()), 16
					));
			viewHolder.air_logo.setImageBitmap(bmp);
		} catch (Exception e) {
			viewHolder.air_logo.setImageDrawable(null);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v("strType", FlightListRoundActivity.strType+"");
				// Appending ":00" gives a full date-time string that VeDate can parse, so it can
				// be compared with the current time.
				String time = flight.getDepDate()+" "
						+flight.getDepTime()+":00";
				Date dt = VeDate.strToDateLong(time);
				Calendar calendar = Calendar.getInstance();  
				calendar.setTime(dt);
				Calendar calendar2 = Calendar.getInstance();
				long secondTime = calendar.getTimeInMillis() - calendar2.getTimeInMillis();
				double time1 = secondTime;
				// Booking proceeds only when departure is more than 3,600,000 ms (one hour) ahead.
				// A flight leaving in 50 minutes gives about 3,000,000 and gets the timeout dialog
				// instead.
				if(time1 > 3600000){
					Intent intent = new Intent(context,  FlightOrderDetailActivity.class);
					if(DataCache.getType().equals("2")){//往返票
						// strType 0 means the outbound leg is being picked. It is cached and the
						// detail screen is started for a result with request code 0, which
						// requires the context to be an Activity.
						if(FlightListRoundActivity.strType == 0){
							DataCache.setSingleCPSFlight(flight);
							((Activity) context).startActivityForResult(intent, 0);
						}
						else if(FlightListRoundActivity.strType==1){
							// The return leg is cached before the check because the check reads
							// both legs back from DataCache. On a mismatch it is cleared, so a
							// rejected leg does not stay selected.
							DataCache.setRoundCPSFlight(flight);
							if (checkRoundFlight(DataCache.getSingleCPSFlight(), DataCache.getRoundCPSFlight())) {
								((Activity) context).startActivity(intent);
							} else {
								DataCache.setRoundCPSFlight(null);
								showSelfErrorDialog();
							}
						}
					}else if(DataCache.getType().equals("1")) {//单程票
						// For a one-way trip the flight is cached as the single leg. A type other
						// than "1" or "2" makes the tap do nothing.
						DataCache.setSingleCPSFlight(flight);
						context.startActivity(intent);
					}
				}else {
					showTimeOutDialog();
				}
			}
		});

		return view;
	}

	/**
	 * A flight is dropped if any active filter rejects it, and an empty string disables that
	 * filter. A non-null list is copied first, so the caller's list is left unchanged; with a null
	 * list the current data is filtered in place.
	 */
	public void setList(List<CPSTicketFlight> list, String hkgs, String time, String plane) {
		if(list != null){
			this.list = new ArrayList<CPSTicketFlight>(list);
		}
		// Rejections are gathered in a set and removed after the loop, because removing from the
		// list while iterating over it would throw ConcurrentModificationException.
		Set<CPSTicketFlight> delList = new HashSet<CPSTicketFlight>();
		for(CPSTicketFlight flightData:this.list){
			if (!"".equals(hkgs) && !hkgs.equals(flightData.getAirways()) ){
				delList.add(flightData);
			}
			// Each time code has its own boundary hour (12:00, 14:00, 18:00, 24:00), checked for a
			// zero getTwoHourD result. Codes 2 to 4 also check the previous code's boundary for a
			// positive result. Any other code filters nothing.
			if (!"".equals(time)){
				if ("1".equals(time)){
					if(VeDate.getTwoHourD("12:00", flightData.getDepTime()) == 0){
						delList.add(flightData);
					}
				}else if ("2".equals(time)){
					if(VeDate.getTwoHourD("14:00", flightData.getDepTime()) == 0 || VeDate.getTwoHourD("12:00", flightData.getDepTime()) > 0){
						delList.add(flightData);
					}
				}else if ("3".equals(time)){
					if(VeDate.getTwoHourD("18:00", flightData.getDepTime()) == 0 || VeDate.getTwoHourD("14:00", flightData.getDepTime()) > 0){
						delList.add(flightData);
					}
				}else if("4".equals(time)){
					if(VeDate.getTwoHourD("24:00", flightData.getDepTime()) == 0 || VeDate.getTwoHourD("18:00", flightData.getDepTime()) > 0){
						delList.add(flightData);
					}
				}//按航班类型筛选
			}
			// Plane codes 1 to 4 keep only flights whose model-type string equals the same code;
			// any other code keeps everything.
			if(!"".equals(plane)){
				if("1".equals(plane)){
					if(!"1".equals(flightData.getFlightModType())){
						delList.add(flightData);
					}
				}else if ("2".equals(plane)) {
					if(!"2".equals(flightData.getFlightModType())){
						delList.add(flightData);
					}
				}else if ("3".equals(plane)) {
					if(!"3".equals(flightData.getFlightModType())){
						delList.add(flightData);
					}
				}else if ("4".equals(plane)) {
					if(!"4".equals(flightData.getFlightModType())){
						delList.add(flightData);
					}
				}
			}
		}
		this.list.removeAll(delList);//删除筛选的结果 得到剩下的结果
	}

	/**
	 * Returns true when either leg is missing. Otherwise it returns true only when both legs share
	 * the carrier and the return reverses the route: outbound A to B matches a return B to A on
	 * the same carrier, but not B to C.
	 */
	private boolean checkRoundFlight(CPSTicketFlight s, CPSTicketFlight e) {
		if (s == null || e == null) {
			return true;
		}
		if (s.getAirways().equals(e.getAirways())
				&& s.getDepCity().equals(e.getArrCity())
				&& s.getArrCity().equals(e.getDepCity())) {
			return true;
		}
		return false;

	}

	public static final class ViewHolder {
		public TextView deptime;
		public TextView arrtime;
		public TextView airport1;
		public TextView airport2;
		public TextView hkgsname;
		public TextView flightno;
		public TextView seatnum;
		public TextView cabname;
		public TextView price;
		public TextView jt;
		public ImageView air_logo;
	}

	private List<CPSTicketFlight> fliterByTime(String time) {
		List<CPSTicketFlight> list = new ArrayList<CPSTicketFlight>();
		if(!"".equals(time)){
			for(CPSTicketFlight flightData:this.list){
				
			}
		}
		return list;

	}

	/**
	 * Shown when a chosen return leg fails checkRoundFlight; the content view is attached after
	 * show().
	 */
	private void showSelfErrorDialog() {
		AlertViewDialog selectDialog = new AlertViewDialog(context, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		View view = createView1(selectDialog);
		selectDialog.setView(view);
	}

	@SuppressLint("UseSparseArrays")
	private View createView1(final AlertViewDialog selectDialog){
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.show_error_self_dialog, null);
		// Dialog width is the screen width minus getDimenT(20); the height wraps the content.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				AndroidUtils.getScreenWidth()-AndroidUtils.getDimenT(20),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		Button button1 = (Button) layout.findViewById(R.id.button1);
		// The button dismisses the dialog, and touching outside also cancels it.
		button1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();
			}
		});
		return layout;
	}

	/**
	 * Shown when a tapped flight departs within an hour; it is built like the self-error dialog
	 * but uses the timeout layout.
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
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				AndroidUtils.getScreenWidth()-AndroidUtils.getDimenT(20),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		Button button1 = (Button) layout.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();
			}
		});
		return layout;
	}

}
