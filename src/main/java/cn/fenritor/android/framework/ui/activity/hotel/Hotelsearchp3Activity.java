/*
 * Lets the user pick a check-in date, a check-out date and a search radius, then opens the map
 * screen with them. Both dates are kept as dash-separated strings in nowdate and nextdate. They
 * start as today and the following day, and the calendar dialogs replace them. setDateView redraws
 * the month, day and weekday labels from each string. The seek bar only rewrites the text in
 * result, and that text is what gets sent as the radius. On submit, chekcD must return an empty
 * string before the dates are stored in DataCache and passed as extras.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.CalendarControl;

import java.util.HashMap;
import java.util.Map;

public class Hotelsearchp3Activity extends BaseActivity {

	private TextView textview2;

	private TextView textview3;

	private TextView textview4;
	private TextView textview7;
	private TextView textview8;
	private TextView textview9;
	private LinearLayout  date_in;
	private LinearLayout  date_out;
	/**
	 * Check-in date string; setDateView splits it on '-' and reads its second and third parts.
	 */
	private String nowdate;
	/**
	 * Check-out date string; it starts one day after nowdate and is compared with it only in
	 * chekcD.
	 */
	private String nextdate;
	private SeekBar seekbar;
	/**
	 * Holds the radius label; its text, not the seek bar's progress, is sent as the "round" extra.
	 */
	private TextView result;
	private Button submitbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.hotel_search_p3); //加载界面xml文件
    	textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview4 = (TextView) findViewById(R.id.textview4);
		textview7 = (TextView) findViewById(R.id.textview7);
		textview8 = (TextView) findViewById(R.id.textview8);
		textview9 = (TextView) findViewById(R.id.textview9);
		result = (TextView) this.findViewById(R.id.result);
		seekbar = (SeekBar) findViewById(R.id.seekbar1);
        submitbtn = (Button) findViewById(R.id.submitbtn);
        /**
		 * 拖地滚动条
		 */
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			/**
			 * 滚动时.改变相应的值
			 */
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress is rounded to the nearest multiple of 10 before choosing the label.
				// Steps are 100米 up to 1000米 at 50, then 200米 up to 2000米 at 100.
				switch ((progress + 5) / 10 * 10) {
				
				// Example: progress 44 becomes (49 / 10) * 10 = 40 and shows 900米. A rounded value
				// with no case leaves the label as it was.
				case 0:
					result.setText("500米");		
					break;
				case 10:
					result.setText("600米");
					break;
				case 20:
					result.setText("700米");
					break;
				case 30:
					result.setText("800米");
					break;
				case 40:
					result.setText("900米");
					break;
				case 50:
					result.setText("1000米");
					break;
				case 60:
					result.setText("1200米");
					break;
				case 70:
					result.setText("1400米");
					break;
				case 80:
					result.setText("1600米");
					break;
				case 90:
					result.setText("1800米");
					break;
				case 100:
					result.setText("2000米");
					break;
				}
			}
		});
      nowdate = VeDate.getStringDateShort();
      nextdate = VeDate.getNextDay(nowdate, "1");
      setDateView(textview3,textview4,textview2,nowdate);
      setDateView(textview8,textview9,textview7,nextdate);
      date_in=(LinearLayout) findViewById(R.id.date_in);
      date_in.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the calendar at the current check-in value; the callback receives the date
			// parts as f1, f2 and m and rebuilds the string from them.
			DialogUtils.calendarDialog(Hotelsearchp3Activity.this, nowdate.toString(),true,new CalendarControl.DateCallBack2() {
				
				@Override
				public void execute(View v, String f1, String f2, String m,
						Dialog dialog) {
					// Pads one-digit parts so the rebuilt string always has a two-digit month and
					// day, e.g. '3' becomes '03'.
					if(f2.length()<2){
						f2="0"+f2;
					}
					if(m.length()<2){
						m="0"+m;
					}
					nowdate=f1+"-"+f2+"-"+m;
					setDateView(textview3,textview4,textview2,nowdate);
					dialog.dismiss();
				}
			});
		}
	});
	 date_out=(LinearLayout) findViewById(R.id.date_out);
	 date_out.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same flow as check-in, but it edits nextdate and the second label group; the
				// order of the two dates is checked only on submit.
				DialogUtils.calendarDialog(Hotelsearchp3Activity.this, nextdate.toString(),true,new CalendarControl.DateCallBack2() {
					
					@Override
					public void execute(View v, String f1, String f2, String m,
							Dialog dialog) {
						if(f2.length()<2){
							f2="0"+f2;
						}
						if(m.length()<2){
							m="0"+m;
						}
						nextdate=f1+"-"+f2+"-"+m;
						setDateView(textview8,textview9,textview7,nextdate);
						dialog.dismiss();
					}
				});
			}
		});
	 submitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A non-empty message means the dates are rejected; chekcD is called again to get
				// the toast text.
				if(!"".equals(chekcD())){
					Toast.makeText(Hotelsearchp3Activity.this, chekcD(), Toast.LENGTH_SHORT).show();
				}else{
					//加载Activity
					Intent intent = new Intent(Hotelsearchp3Activity.this, ItemizedOverlayActivity.class);
					// The dates go both into the shared DataCache map and into intent extras.
					Map<String, String> queryMaps = new HashMap<String, String>();
					queryMaps.put("date_in", nowdate);
					queryMaps.put("date_out", nextdate);
					DataCache.setHotelSearchMap(queryMaps);
					intent.putExtra("date_in", nowdate);
					intent.putExtra("date_out", nextdate);
					intent.putExtra("round", result.getText().toString());
					intent.putExtra("sss", "11");
					Hotelsearchp3Activity.this.startActivity(intent);
			}
				
			}
		});
      
    }
    /**
     * Writes the month (second part plus 月), the day (third part) and the weekday (周 plus
     * VeDate.getWeekz1) into the three given views; nDate needs at least three dash-separated
     * parts.
     */
    private void setDateView(TextView dateView1,TextView dateView2,TextView dateView3,String nDate){
		String[] strs = nDate.split("-");
		dateView3.setText("周"+VeDate.getWeekz1(nDate));
		dateView1.setText(strs[1]+"月");
		dateView2.setText(strs[2]);
	}
    /**
     * Returns an empty string when the stay is accepted, otherwise the message to show; it rejects
     * only when VeDate.getDays(nextdate, nowdate) is negative.
     */
    private String chekcD(){
    	String checkResult = "";
		if(VeDate.getDays(nextdate, nowdate)<0){
			checkResult = "退房时间不能小与入住时间！";
		}
		
		return checkResult;
	}
}
