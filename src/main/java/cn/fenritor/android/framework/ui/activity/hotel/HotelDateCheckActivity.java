/*
 * Lets the user change a hotel stay's check-in date and night count, then returns both. Starting
 * values come from the shared NewHotelSearchConditions dates and NewHotelSearchActivity.days, or
 * from a "map" inside the "bundle" extra when one is passed. Tapping the check-in row opens
 * FlightTimeActivity (request 100), and tapping the nights row opens NewHotelNightCountActivity
 * (request 200). onActivityResult merges their answers into date1, date2 and days. The finish row
 * writes those values back to the shared state and returns them.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelNightCountActivity;
import cn.fenritor.android.framework.core.newhotel.activity.NewHotelSearchActivity;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.FlightTimeActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.HashMap;

public class HotelDateCheckActivity extends BaseActivity{
	private LinearLayout finish;
	private String days;
	private String date1;
	private String date2;
	private HashMap<String, Object> map;
	/**
	 * Static flag shared across activities: set true before the night-count screen opens and after
	 * a new check-in arrives, and false before the date picker opens.
	 */
	public static  boolean zhujiwanFirst ;
	private LinearLayout zhujiwanlayout,checkinlayout;
	private TextView checkin,zhujiwan;
	
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.hotel_check_date_layout);
		TopView view=(TopView) this.findViewById(R.id.topview);
		view.setTitle("重选日期");
		date1=NewHotelSearchConditions.getDatein();
		date2=NewHotelSearchConditions.getDateout();
		days=NewHotelSearchActivity.days;	
		// 旧版酒店房型页在 bundle 的 map 里传入当前的入住、离店日期
		if(getIntent().getBundleExtra("bundle")!=null){
			map=(HashMap<String, Object>) getIntent().getBundleExtra("bundle").getSerializable("map");
			date1=(String) map.get("checkInDate");
			date2=(String) map.get("checkOutDate");
			// When dates are passed in, the night count is recomputed from those two dates instead
			// of taken from the shared days.
			days=VeDate.getTwoDay(date2, date1);
		}
		checkin=(TextView) findViewById(R.id.checkin);
		zhujiwan=(TextView) findViewById(R.id.zhujiwan);
		checkin.setText(date1);
		zhujiwan.setText("住"+days+"晚");
		
		zhujiwanlayout=(LinearLayout) findViewById(R.id.zhujiwanlayout);
		zhujiwanlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent().setClass(HotelDateCheckActivity.this, NewHotelNightCountActivity.class);
				intent.putExtra("nightcount", date1);
				intent.putExtra("dateOut",date2); 
				intent.putExtra("flag", "reChoose");
				zhujiwanFirst=true;
				startActivityForResult(intent, 200);	
				
			}
		});
		checkinlayout=(LinearLayout) findViewById(R.id.checkinlayout);
		checkinlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelDateCheckActivity.this,FlightTimeActivity.class);
				intent.putExtra("formdate", date1);
				zhujiwanFirst=false;
				startActivityForResult(intent, 100);
			}
		});
		
		finish = (LinearLayout) findViewById(R.id.finish);
		finish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				NewHotelSearchConditions.setDatein(date1);
				NewHotelSearchConditions.setDateout(date2);
				System.err.println(NewHotelSearchConditions.getDateout()+"dateout");
				NewHotelSearchActivity.days = days;
				
				// Result code 1 tells the caller the shared search dates were updated; they also go
				// back as date1 and date2.
				intent.putExtra("date1", date1);
				intent.putExtra("date2", date2);
				setResult(1, intent);
				HotelDateCheckActivity.this.finish();
			}
		});

	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry no intent change nothing. resultCode is not read, so any result that
		// carries data is handled.
		if(data!=null){
			switch (requestCode) {
			case 100:
				date1=data.getStringExtra("formdate");
				// The check-out ends up as the new check-in plus the current night count: a
				// check-in moved to the 10th with 2 nights gives a check-out on the 12th. The
				// one-day value computed first is overwritten.
				date2=VeDate.getNextDay(date1, "1");
				zhujiwanFirst=true;
				date2=VeDate.getNextDay(date1, days);
				System.err.println(date2+"离店日期");
				Integer.parseInt(VeDate.getTwoDay(date1, date2));
				checkin.setText(date1);
				break;
			case 200:
				// The night-count screen returns the count under "value". date1 stays as it is,
				// and date2 and days change only if both checks below pass.
				String newDays = data.getExtras().getString("value");
				String newDate2=VeDate.getNextDay(date1, newDays);
				// The span and order checks read the check-out just computed. A span over 15 days,
				// or a check-out not after check-in, only shows a toast.
				long daysss = VeDate.getDays(newDate2,date1);
				if(daysss>15){
					Toast.makeText(this, "入住日期与离店日期跨度不能超过15天，请您重新选择离店日期", Toast.LENGTH_SHORT).show();	
				}else{
				if(VeDate.getDays(newDate2,date1)>0){
					days = newDays;
					date2 = newDate2;
					zhujiwan.setText("住"+days+"晚");
				}else{
					Toast.makeText(this, "【离店日期】必须大于【入住日期】", Toast.LENGTH_SHORT).show();
				}
				}
				
				break;

			default:
				break;
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
