/*
 * Collects the departure city, arrival city and travel date for a train search and opens
 * TrainListActivity with them. City choices come back from TrainCityListActivity and are saved in
 * SharedPreferences, so the next visit restores them; the date comes from FlightTimeActivity. On
 * submit the form values become the shared TrainQueryRequest in TrainDataCache, which the list
 * screen reads. The cached result list is cleared whenever this form resumes, so the list screen
 * runs a fresh query.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.FlightTimeActivity;
import cn.fenritor.android.framework.ui.view.BarButton;
import cn.fenritor.android.framework.ui.view.SubmitButtonView;

public class TrainOrderActivity extends BaseActivity implements View.OnClickListener {
	BarButton from_city, to_city, from_date;

	ImageView city_change;

	SubmitButtonView submitbtn;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order);
		initview();
		init_show_value();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null){
			// Request codes 1, 2 and 3 match the from-city, to-city and date pickers started in
			// onClick. Each city result is saved under its own preference keys so init_show_value
			// can restore it.
			if (requestCode == 1) {
				from_city.setCode(data.getStringExtra("city_code"));
				from_city.setText(data.getStringExtra("city"));
				SharedPreferencesUtils.put("train_fromCode", data.getStringExtra("city_code"));
				SharedPreferencesUtils.put("train_fromCity", data.getStringExtra("city"));
			} else if (requestCode == 2) {
				to_city.setCode(data.getStringExtra("city_code"));
				to_city.setText(data.getStringExtra("city"));
				SharedPreferencesUtils.put("train_toCode", data.getStringExtra("city_code"));
				SharedPreferencesUtils.put("train_toCity", data.getStringExtra("city"));
			}else if(requestCode == 3){
				from_date.setText(data.getStringExtra("formdate"));
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	public void initview() {
		from_city = (BarButton) findViewById(R.id.from_city);
		from_city.setOnClickListener(this);
		to_city = (BarButton) findViewById(R.id.to_city);
		to_city.setOnClickListener(this);
		from_date = (BarButton) findViewById(R.id.from_date);
		from_date.setOnClickListener(this);
		city_change = (ImageView) findViewById(R.id.city_change);
		city_change.setOnClickListener(this);
		submitbtn = (SubmitButtonView) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(this);
	}

	/**
	 * 设置初始值
	 */
	private void init_show_value(){
		// A date text equal to the empty string is replaced with the day after today.
		if("".equals(from_date.getTextView().getText())){
			from_date.getTextView().setText(VeDate.getNextDay(VeDate.getStringDateShort(), "1"));
		}
		// Fixed default stations are set first, then replaced by saved ones, but only when both
		// the saved code and the saved name for that side are non-empty.
		from_city.setCode("WCN");
		from_city.setText("武昌");
		to_city.setCode("GZQ");
		to_city.setText("广州");
		if(!"".equals(SharedPreferencesUtils.get("train_fromCode")))
			if(!"".equals(SharedPreferencesUtils.get("train_fromCity"))){
				from_city.setCode(SharedPreferencesUtils.get("train_fromCode"));
				from_city.setText(SharedPreferencesUtils.get("train_fromCity"));
			}
		if(!"".equals(SharedPreferencesUtils.get("train_toCode")))
			if(!"".equals(SharedPreferencesUtils.get("train_toCity"))){
				to_city.setCode(SharedPreferencesUtils.get("train_toCode"));
				to_city.setText(SharedPreferencesUtils.get("train_toCity"));
			}
	}
	
	public void DataCache() {
		// Builds a new request from what the form shows and replaces the shared search request
		// that TrainListActivity sends.
		TrainQueryRequest request = new TrainQueryRequest();
		request.setTrainDate(from_date.getTextView().getText().toString());
		request.setFromStation(from_city.getCode());
		request.setToStation(to_city.getCode());
		TrainDataCache.setTrainSearchCache(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Empties the cached results. TrainListActivity queries only when that list is empty, so
		// it fetches again after the next submit.
		TrainDataCache.getInstent().getTrainList().clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitbtn:
			// The request must be stored before the list screen starts, because that screen reads
			// it on resume; the city names are passed only for its title.
			DataCache();
			Intent intent = new Intent();
			intent.setClass(TrainOrderActivity.this, TrainListActivity.class);
			intent.putExtra("fromCityN", from_city.getTextView().getText().toString());
			intent.putExtra("toCityN", to_city.getTextView().getText().toString());
			startActivity(intent);
			break;
		case R.id.from_city:
			intent = new Intent(TrainOrderActivity.this,
					TrainCityListActivity.class);
			intent.putExtra("CityCode", from_city.getCode());
			startActivityForResult(intent, 1);
			break;
		case R.id.to_city:
			intent = new Intent(TrainOrderActivity.this,
					TrainCityListActivity.class);
			intent.putExtra("CityCode", to_city.getCode());
			startActivityForResult(intent, 2);
			break;
		case R.id.city_change:
			// Swaps the names and codes between the two buttons and saves the swapped pair, so the
			// swap is kept the next time the form loads.
			String string_from_city = to_city.getTextView().getText().toString().trim();

			String string_to_city = from_city.getTextView().getText().toString()
					.trim();
			String toCode = to_city.getCode();
			String fromCode = from_city.getCode();
			from_city.getTextView().setText(string_from_city);
			to_city.getTextView().setText(string_to_city);
			from_city.setCode(toCode);
			to_city.setCode(fromCode);
			SharedPreferencesUtils.put("train_toCode", fromCode);
			SharedPreferencesUtils.put("train_toCity", string_to_city);
			SharedPreferencesUtils.put("train_fromCode", toCode);
			SharedPreferencesUtils.put("train_fromCity", string_from_city);
			break;
		case R.id.from_date:
			intent = new Intent(TrainOrderActivity.this,
					FlightTimeActivity.class);
			intent.putExtra("formdate", from_date.getTextView().getText().toString());
			// Opens the calendar on the current date; the chosen date comes back as formdate under
			// request code 3.
			intent.putExtra("munthNum", 2);
			startActivityForResult(intent, 3);
			break;
			default:break;
		}

	}
}
