/*
 * Offers stays of 1 to 15 nights starting from a given date and returns the chosen count and
 * checkout date with result code 4. initview reads the extras, works out which count is currently
 * selected and builds the rows. onCreate then attaches the adapter and the tap handler.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.StringUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.newhotel.adapter.NewHotelNightAdapter;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelNight;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

public class NewHotelNightCountActivity extends BaseActivity{
	private ListView keywordshowlist;
	private List<NewHotelNight> nightList;
	private NewHotelNightAdapter nightAdapter;
	private NewHotelNight hotelNight;
	private String nightCount,date1,date2;
	private String dateOut;
	private String flag;
	private TextView title_value;
	private String count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhotle_keyword_show);
		initview();
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("住几晚");
		// The adapter is attached only after initview, because initview is what creates it.
		keywordshowlist.setAdapter(nightAdapter);
		keywordshowlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped row's two TextViews give the returned "value" and "date" extras, both
				// as displayed text.
				TextView value = (TextView)view.findViewById(R.id.nigeht_itemcon);
				TextView date = (TextView)view.findViewById(R.id.nigeht_itemname);
				String response = value.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("value",response);
				intent.putExtra("date",date.getText().toString());
				setResult(4,intent);
					finish();
			}
		});
	}

	private void initview() {
		nightCount = getIntent().getExtras().getString("nightcount");
		dateOut = getIntent().getExtras().getString("dateOut");
		flag = getIntent().getExtras().getString("flag");
		keywordshowlist = (ListView)findViewById(R.id.keywordshowlist);
	// The "nightcount" extra is used as the start date. If it is null or empty, it falls back to
	// VeDate.getStringDateShort.
	if(nightCount==null||"".equals(nightCount))
		nightCount=VeDate.getStringDateShort();
	// By default the selected count is the number of days between the saved search checkout and
	// checkin dates, or "1" if either date is blank.
	if(StringUtils.isNotBlank(NewHotelSearchConditions.getDatein())&&StringUtils.isNotBlank(NewHotelSearchConditions.getDateout()))	
		count = String.valueOf(VeDate.getDays(NewHotelSearchConditions.getDateout(),NewHotelSearchConditions.getDatein()));
	else count = "1";	
	// With flag "reChoose", the intent's dateOut and the start date replace the saved search dates
	// when working out the count.
	if(StringUtils.isNotBlank(flag)&&flag.equals("reChoose"))
		count = String.valueOf(VeDate.getDays(dateOut, nightCount));
		nightList = getDate(nightCount, 15);
		nightAdapter = new NewHotelNightAdapter(this,count,nightList); 
	}
	/**
	 * Row i, for i from 1 to num, holds count i and the date VeDate.getNextDay gives for offset i,
	 * plus that date's weekday. For example, num 15 produces rows "1" through "15".
	 */
	private List<NewHotelNight> getDate(String date,int num) {
		List<NewHotelNight> nights = new ArrayList<NewHotelNight>();
		for (int i = 1; i <= num; i++) {
			hotelNight = new NewHotelNight();
			hotelNight.setNightCount(String.valueOf(i));
			hotelNight.setDateOut(VeDate.getNextDay(date, String.valueOf(i)));
			hotelNight.setWeek(VeDate.getWeek(VeDate.getNextDay(date, String.valueOf(i))));
			nights.add(hotelNight);
		}	
		return nights;
	}
}
