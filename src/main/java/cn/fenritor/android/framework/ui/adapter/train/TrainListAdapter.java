/*
 * Backs the train search results list. setTrainList rebuilds the rows from a search result
 * filtered by train type, seat type and departure and arrival periods. getView binds each train to
 * a recycled row and shows the price model chosen by get_price. Seat filtering also reorders or
 * sorts each kept train's price models in place, on TrainData objects the caller still shares.
 * Tapping a row stores the train in TrainDataCache and starts TrainParticularActivity with an
 * intent that carries no extras.
 */
package cn.fenritor.android.framework.ui.adapter.train;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.datasort.SortUtil;
import cn.fenritor.android.framework.ui.activity.train.TrainData;
import cn.fenritor.android.framework.ui.activity.train.TrainDataCache;
import cn.fenritor.android.framework.ui.activity.train.TrainParticularActivity;
import cn.fenritor.android.framework.ui.activity.train.TrainPriceModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class TrainListAdapter extends BaseAdapter{
	private List<TrainData> trainList;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * A blank filter is skipped, and "不限" means no restriction. For seattype, "不限" also sorts each
	 * train's price models. Marked trains go into a set and are removed after the loop. This keeps
	 * the loop's indexes from shifting, and a train marked by several filters is removed only
	 * once.
	 */
	public void setTrainList(List<TrainData> list,String traintype,String seattype,String deptime,String arrtime){
		if(list != null){
			// Copying keeps removeAll from shrinking the caller's list, but the TrainData elements
			// themselves stay shared.
			trainList = new ArrayList<TrainData>(list);
		}else{
			trainList = new ArrayList<TrainData>();
		}
		Set<TrainData> delList = new HashSet<TrainData>();
		for(int i=0;i<trainList.size();i++){
			TrainData train = trainList.get(i);
			if(StringUtils.isNotBlank(traintype)){
				if(!"不限".equals(traintype)){
					// indexOf matches G, D or C anywhere in the train code, not just as the first
					// letter. For example, "K1234" contains none of them and is dropped by the
					// high-speed filter. A train with a blank code passes both type filters.
					if("高铁/动车(G/D/C)".equals(traintype) && StringUtils.isNotBlank(train.getTrc())){
						if(train.getTrc().indexOf("G") == -1 && train.getTrc().indexOf("D") == -1 && train.getTrc().indexOf("C") == -1){
							delList.add(train);
						}
					}else if("普通(Z/K/T数字等开头)".equals(traintype)&& StringUtils.isNotBlank(train.getTrc()) && (train.getTrc().indexOf("G") != -1 || train.getTrc().indexOf("D") != -1 || train.getTrc().indexOf("C") != -1)){
						delList.add(train);
					}
				}
			}
			if(StringUtils.isNotBlank(seattype) && !"不限".equals(seattype)){
				// check_seart returns false for an unknown seat name or a blank per-class field,
				// and such a train is dropped.
				boolean is_has = check_seart(train,seattype);
				if(is_has){
					List<TrainPriceModel> modelList = train.getPriceModel();
					List<TrainPriceModel> repmodelList = new ArrayList<TrainPriceModel>(train.getPriceModel());
					// The loop reads the original list while editing a copy, so it never modifies
					// the list it iterates. A matching seat type with "无" drops the train.
					// Otherwise that model moves to index 0, where get_price and the detail list
					// see it first. For example, [二等座, 一等座] with seattype "一等座" becomes [一等座,
					// 二等座].
					for(TrainPriceModel model:modelList){
						if(seattype.equals(StringUtils.trimToEmpty(model.getSeatType()))){
							if(model.getSeatNum().equals("无")){
								delList.add(train);
							}else{
								repmodelList.remove(model);
								repmodelList.add(0, model); 
							}
						}
					}					
					trainList.get(i).setPriceModel(repmodelList);
				}else{
					delList.add(train);
				}
			}else if(StringUtils.isNotBlank(seattype) && "不限".equals(seattype)){
				List<TrainPriceModel> modelList = new ArrayList<TrainPriceModel>(train.getPriceModel());
				// The sorted copy, ordered by SortUtil with argument 1, replaces the train's
				// models.
				SortUtil.sortTrainModelByPrice(modelList, 1);
				trainList.get(i).setPriceModel(modelList);
			}
			if(StringUtils.isNotBlank(deptime)){
				if(!"不限".equals(deptime)){
					// The period must contain "-", or timePeriod[1] throws. A train is kept only
					// when getTwoHourD returns a positive value against the first bound and zero
					// against the second. Any other pair of results marks it; the arrival filter
					// below applies the same rule to getArt.
					String[] timePeriod = deptime.split("-");
					if(!(VeDate.getTwoHourD(train.getStt(), timePeriod[0]) > 0 && VeDate.getTwoHourD(train.getStt(), timePeriod[1]) == 0)){
						delList.add(train);
					}
				}
			}
			if(StringUtils.isNotBlank(arrtime)){
				if(!"不限".equals(arrtime)){
					String[] timePeriod = arrtime.split("-");
					if(!(VeDate.getTwoHourD(train.getArt(), timePeriod[0]) > 0 && VeDate.getTwoHourD(train.getArt(), timePeriod[1]) == 0)){
						delList.add(train);
					}
				}
			}
		}
		trainList.removeAll(delList);
	}
	
	/**
	 * Unlike setTrainList, this stores the given list itself rather than a copy.
	 */
	public TrainListAdapter(Context context, List<TrainData> list) {
		this.context = context;
		if(list != null){
			this.trainList = list;
		}else{
			this.trainList = new ArrayList<TrainData>();
		}
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		int count = 0;
		try {
			count = trainList.size() ;
		} catch (Exception e) {
		}
		return count;
	}

	public TrainData getItem(int position) {
		return this.trainList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		final TrainData train = getItem(position);
		final ViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.train_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.train_name = (TextView) convertView.findViewById(R.id.train_name);
			viewHolder.train_arr_time = (TextView) convertView.findViewById(R.id.train_arr_time);
			viewHolder.train_dep_time = (TextView) convertView.findViewById(R.id.train_dep_time);
			viewHolder.train_dep_city = (TextView) convertView.findViewById(R.id.train_dep_city);
			viewHolder.train_arr_city = (TextView) convertView.findViewById(R.id.train_arr_city);
			viewHolder.train_price = (TextView) convertView.findViewById(R.id.train_price);
			viewHolder.train_seat = (TextView) convertView.findViewById(R.id.train_seat);
			viewHolder.train_time_consuming = (TextView) convertView.findViewById(R.id.train_time_consuming);
			viewHolder.train_seat_num = (TextView) convertView.findViewById(R.id.train_seat_num);
			viewHolder.train_start_station = (TextView) convertView.findViewById(R.id.train_start_station);
			viewHolder.train_end_station = (TextView) convertView.findViewById(R.id.train_end_station);
			viewHolder.ard= (TextView) convertView.findViewById(R.id.ard);
			viewHolder.train_seat_no= (TextView) convertView.findViewById(R.id.train_seat_no);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.train_name.setText(StringUtils.trimToEmpty(train.getTrc()));
		viewHolder.train_name .getPaint().setFlags(viewHolder.train_name.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// ard counts days past departure. "0" shows nothing and "1" shows "次日". Any other value is
		// parsed and shown plus one, so "2" becomes "3日", and non-numeric text throws
		// NumberFormatException.
		if("1".equals(train.getArd())){
			viewHolder.ard.setText("次日");
		}else if("0".equals(train.getArd())){
			viewHolder.ard.setText("");
		}else{
			viewHolder.ard.setText((Integer.parseInt(train.getArd())+1)+"日");
		}
		viewHolder.train_arr_time.setText(train.getArt());
		viewHolder.train_dep_time.setText(train.getStt());
		viewHolder.train_dep_city.setText(train.getFsn());
		// Compares this search's trimmed departure station with the train's first station, marking
		// "始" when they match and "过" otherwise. The end-station check below works the same way
		// with "终".
		if(StringUtils.trimToEmpty(train.getFsn()).equals(StringUtils.trimToEmpty(train.getSsn()))){
			viewHolder.train_start_station.setText("始");
			viewHolder.train_start_station.setBackgroundColor(Color.parseColor("#E9A22E"));
		}else{
			viewHolder.train_start_station.setText("过");
			viewHolder.train_start_station.setBackgroundColor(Color.parseColor("#5797D7"));
		}
		
		viewHolder.train_arr_city.setText(train.getTsn());
		
		if(StringUtils.trimToEmpty(train.getTsn()).equals(StringUtils.trimToEmpty(train.getEsn()))){
			viewHolder.train_end_station.setText("终");
			viewHolder.train_end_station.setBackgroundColor(Color.parseColor("#008000"));
		}else{
			viewHolder.train_end_station.setText("过");
			viewHolder.train_end_station.setBackgroundColor(Color.parseColor("#5797D7"));
		}
		
		viewHolder.train_time_consuming.setText(FormatUtils.chekc_time_consuming(train.getRt()));
		List<TrainPriceModel> modelList = train.getPriceModel();
		// Price and seat texts are cleared and both seat views hidden first. Otherwise a recycled
		// row would keep its previous train's values when this train has no price models or its
		// cbn is neither "Y" nor "N".
		viewHolder.train_price.setText("");
		viewHolder.train_seat.setText("");
		viewHolder.train_seat_num.setVisibility(View.GONE);
		viewHolder.train_seat_no.setVisibility(View.GONE);
		if(modelList != null && modelList.size()>0){
			TrainPriceModel model = get_price(modelList);
			if("无".equals(model.getSeatNum())){
				viewHolder.train_seat_num.setBackgroundColor(Color.parseColor("#87656A6D"));
			}else{
				viewHolder.train_seat_num.setBackgroundColor(Color.parseColor("#877AB900"));
			}
			
			// cbn "Y" shows the formatted seat count and switches to a third background when the
			// text contains "还剩". cbn "N" hides the count and shows sdt instead.
			if("Y".equals(StringUtils.trimToEmpty(train.getCbn()))){
				String waitnum = FormatUtils.check_seat_num(model.getSeatNum());
				viewHolder.train_seat_num.setText(waitnum);
				if(waitnum.contains("还剩")){
					viewHolder.train_seat_num.setBackgroundColor(Color.parseColor("#E67065"));
				}
				viewHolder.train_seat_num.setVisibility(View.VISIBLE);
				viewHolder.train_seat_no.setVisibility(View.GONE);
			}else if("N".equals(StringUtils.trimToEmpty(train.getCbn()))){
				viewHolder.train_seat_num.setVisibility(View.GONE);
				viewHolder.train_seat_no.setVisibility(View.VISIBLE);
				viewHolder.train_seat_no.setText(StringUtils.trimToEmpty(train.getSdt()));
			}
			
			// Every "¥" is removed and the result trimmed, so "¥123.5 " shows as "123.5".
			viewHolder.train_price.setText(StringUtils.trimToEmpty(model.getPrice().replaceAll("¥","")));
			viewHolder.train_seat.setText(model.getSeatType());
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The train must be cached before the activity starts, because the intent passes
				// nothing else.
				TrainDataCache.setTrain(train);
				Intent intent = new Intent(context,TrainParticularActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	public static final class ViewHolder {
		public TextView train_name;
		public TextView train_arr_time;
		public TextView train_dep_time;
		public TextView train_dep_city;
		public TextView train_arr_city;
		public TextView train_price;
		public TextView train_time_consuming;
		public TextView train_seat_num;
		public TextView train_seat;
		public TextView train_start_station;
		public TextView train_end_station;
		public TextView ard;
		public TextView train_seat_no;
	}
	
	/**
	 * Returns the first model whose seat count is non-blank and not "无", or the first model when
	 * none qualifies. getView only calls it with a non-empty list.
	 */
	private TrainPriceModel get_price(List<TrainPriceModel> modelList) {
		TrainPriceModel model;
		for (Iterator<TrainPriceModel> iterator = modelList.iterator(); iterator.hasNext();) {
			model = (TrainPriceModel) iterator.next();
			if(StringUtils.isNotBlank(model.getSeatNum()) && !"无".equals(model.getSeatNum())){
				return model;
			}
		}
		model = modelList.get(0);
		return model;
	}
	
	/**
	 * Maps each of six seat names to the train's matching per-class field and reports whether that
	 * field is non-blank. Any other name yields false.
	 */
	private boolean check_seart(TrainData train,String seart){
		return seart.equals("一等座")?StringUtils.isNotBlank(train.getYdp()):
					seart.equals("二等座")?StringUtils.isNotBlank(train.getEdp()):
					seart.equals("硬座")?StringUtils.isNotBlank(train.getYzp()):
					seart.equals("软座")?StringUtils.isNotBlank(train.getRzp()):
					seart.equals("硬卧")?StringUtils.isNotBlank(train.getYwp()):
					seart.equals("软卧")?StringUtils.isNotBlank(train.getRwp()):false;
	}
}
