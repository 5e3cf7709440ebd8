/*
 * Lists one row per seat class of a single train, showing price, seat type and seat count. Classes
 * with "无" seats are greyed out, and so is every row of a train whose cbn is "N". setTrainlistData
 * must supply a non-null TrainData before rows are drawn, because getView reads traindata and the
 * constructor leaves it null.
 */
package cn.fenritor.android.framework.ui.adapter.train;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.ui.activity.train.TrainData;
import cn.fenritor.android.framework.ui.activity.train.TrainPriceModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainParticularListAdapter extends BaseAdapter {

	Context context;
	List<TrainPriceModel> trainlistData = new ArrayList<TrainPriceModel>();
	private TrainData traindata;
	public TrainParticularListAdapter(Context mContext,List<TrainPriceModel> trainlistData) {
		this.context = mContext;
		this.trainlistData = trainlistData;
	}
	
	public void setTrainlistData(List<TrainPriceModel> trainlistData, TrainData traindata) {
		this.trainlistData = trainlistData;
		this.traindata = traindata;
	}
	
	public int getCount() {
		return trainlistData.size();
	}

	public Object getItem(int arg0) {
		return trainlistData.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * A fresh row is inflated on every call, so no styling from an earlier row needs resetting.
	 */
	public View getView(int location, View arg1, ViewGroup arg2) {
		View view = LayoutInflater.from(context).inflate(R.layout.train_particular_item, null);
		TextView price = (TextView) view.findViewById(R.id.price);
		TextView seatType = (TextView) view.findViewById(R.id.seatType);
		TextView seatNum = (TextView) view.findViewById(R.id.seatNum);
		ImageView arricon = (ImageView) view.findViewById(R.id.arricon);
		
		TrainPriceModel tm = trainlistData.get(location);
		price.setText(tm.getPrice());
		seatType.setText(tm.getSeatType());
		
		// "无" greys the three texts and hides the arrow; any other count turns the price red and
		// shows the arrow.
		if("无".equals(StringUtils.trimToEmpty(tm.getSeatNum()))){
			price.setTextColor(Color.parseColor("#8E96A8")); 
			seatNum.setTextColor(Color.parseColor("#8E96A8"));
			seatType.setTextColor(Color.parseColor("#8E96A8"));
			arricon.setVisibility(View.GONE);
		}else{
			price.setTextColor(Color.parseColor("#F00000")); 
			arricon.setVisibility(View.VISIBLE);
		}
		
		// This runs after the seat-count styling so that cbn "N" overrides it: every row is greyed
		// and shows sdt, whatever its count. For "Y" the count text comes from
		// FormatUtils.check_seat_num. Any other cbn leaves the seat count text as inflated.
		if("Y".equals(StringUtils.trimToEmpty(traindata.getCbn()))){
			seatNum.setText(FormatUtils.check_seat_num(tm.getSeatNum()));
		}else if("N".equals(StringUtils.trimToEmpty(traindata.getCbn()))){
			seatNum.setText(StringUtils.trimToEmpty(traindata.getSdt()));
			price.setTextColor(Color.parseColor("#8E96A8")); 
			seatNum.setTextColor(Color.parseColor("#8E96A8"));
			seatType.setTextColor(Color.parseColor("#8E96A8"));
			arricon.setVisibility(View.GONE);
		}
		return view;
	}
}
