/*
 * Collects hotel search criteria (city, hotel name, star rank, price, a filter condition, and
 * check-in and check-out dates) and hands them to the hotel list through DataCache. City, dates
 * and filter are chosen on other screens started for a result. onActivityResult routes each reply
 * by request code into the fields and labels: 1 city, 3 check-in, 4 check-out, 300 filter. Price
 * comes from a dialog that writes into textview11. The starting city comes from the service row
 * read in getData at the end of onCreate, and submit proceeds only when chekcD returns an empty
 * message.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.DialogUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.CityListActivity;
import cn.fenritor.android.framework.ui.activity.FlightTimeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HotelsearchpActivity extends Activity {

	private TextView city;

	private EditText hotelname;

	private TextView textview2;

	private TextView textview3;

	private TextView textview4;
	
	private TextView textview7;
	private TextView textview8;
	private TextView textview9;
	private TextView textview11;
	private TextView textview12;

	private LinearLayout linearlayout1;
	private LinearLayout linearlayout2;
	private LinearLayout linearlayout4;
	private LinearLayout  date_in;
	private LinearLayout  date_out;
	/**
	 * Check-in and check-out as dash-separated date strings; onActivityResult replaces them with
	 * whatever the date screen returns under "formdate".
	 */
	private String nowdate;
	private String nextdate;

	private Spinner starspinner;
	
	private Button submitbtn;
	
	private IVe_csbService iVe_csbService;
	/**
	 * Kept only if getData finds no usable stored city and no city is picked later.
	 */
	private String cityCode = "WUH" ;
	/**
	 * Filter group taken from the filter screen's "groupPosition" reply; it stays "0" when no
	 * filter is chosen.
	 */
	private String conditionsType="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.hotel_search_p); //加载界面xml文件
    	iVe_csbService = (IVe_csbService)BeanFactory.getBean(Ve_csbService.class);
    	city = (TextView) findViewById(R.id.city);
    	hotelname = (EditText) findViewById(R.id.hotelname);
    	
    	//调用城市列表
    	linearlayout1 = (LinearLayout)findViewById(R.id.linearlayout1);
    	linearlayout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HotelsearchpActivity.this, CityListActivity.class);
		        intent.putExtra("CityCode", cityCode);
		        // The current code is passed in, and the pick comes back under request code 1.
		        startActivityForResult(intent, 1);
			}
		});
    	textview2 = (TextView) findViewById(R.id.textview2);
    	textview3 = (TextView) findViewById(R.id.textview3);
    	textview4 = (TextView) findViewById(R.id.textview4);
    	textview7 = (TextView) findViewById(R.id.textview7);
    	textview8 = (TextView) findViewById(R.id.textview8);
    	textview9 = (TextView) findViewById(R.id.textview9);
    	textview12 = (TextView) findViewById(R.id.textview12);
    	nowdate = VeDate.getStringDateShort();
    	nextdate = VeDate.getNextDay(nowdate, "1");
    	setDateView(textview3,textview4,textview2,nowdate);
    	setDateView(textview8,textview9,textview7,nextdate);
    	
    	date_in=(LinearLayout) findViewById(R.id.date_in);
    	date_in.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelsearchpActivity.this, FlightTimeActivity.class);
				intent.putExtra("formdate", nowdate);
				// Request code 3 marks the reply as the check-in date; the date screen is given
				// the current value.
				startActivityForResult(intent, 3);
			}
		});
    	date_out=(LinearLayout) findViewById(R.id.date_out);
    	date_out.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelsearchpActivity.this, FlightTimeActivity.class);
				intent.putExtra("formdate", nextdate);
				startActivityForResult(intent, 4);
			}
		});
    	linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
    	linearlayout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The filter list is requested for the current city, so an empty code is refused
				// here.
				if(!"".equals(cityCode)){
					Intent intent=new Intent(HotelsearchpActivity.this,Filter_conditions_Activity.class);
					intent.putExtra("citycode", cityCode);
					startActivityForResult(intent, 300);
				}else{
					Toast.makeText(HotelsearchpActivity.this, "请先选择城市！", Toast.LENGTH_SHORT).show();
				}
			}
		});
    	textview11 = (TextView) findViewById(R.id.textview11);
    	linearlayout4 = (LinearLayout) findViewById(R.id.linearlayout4);
    	// The price dialog writes its choice straight into textview11, which is read as-is on
    	// submit.
    	linearlayout4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//调用价格选择界面
				DialogUtils.HotelPriceChangeDialog(HotelsearchpActivity.this,textview11);
			}
		});
    	starspinner = (Spinner) findViewById(R.id.starspinner);
		String[] array = {"不限", "一星级", "准一星级", "二星级", "准二星级", "三星级", "准三星级",
				"四星级", "准四星级", "五星级", "准五星级", "其他"};
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		starspinner.setAdapter(arrayAdapter);
		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(!"".equals(chekcD())){
					Toast.makeText(HotelsearchpActivity.this, chekcD(), Toast.LENGTH_SHORT).show();
				}else{
					//加载Activity
					Intent intent = new Intent(HotelsearchpActivity.this, HotellistActivity.class);
					Map<String, String> queryMaps = new HashMap<String, String>();
					queryMaps.put("hotelname", hotelname.getText().toString());
					// Stores the spinner's display text, e.g. "三星级", not its position.
					queryMaps.put("rankCode", starspinner.getSelectedItem().toString());
					queryMaps.put("city", cityCode);
					queryMaps.put("date_in", nowdate);
					queryMaps.put("date_out", nextdate);
					queryMaps.put("price", textview11.getText().toString());
					queryMaps.put("conditionsType", conditionsType);
					queryMaps.put("conditions", textview12.getText().toString());
					// The intent carries no extras; the criteria reach the list screen only
					// through this map in DataCache.
					DataCache.setHotelSearchMap(queryMaps);
					startActivity(intent);
					
			}
				
			}
		});
		// Runs last so a stored city replaces the "WUH" default and the city label.
		getData();
    }
    
    private void setDateView(TextView dateView1,TextView dateView2,TextView dateView3,String nDate){
		String[] strs = nDate.split("-");
		dateView3.setText("周"+VeDate.getWeekz1(nDate));
		dateView1.setText(strs[1]+"月");
		dateView2.setText(strs[2]);
	}
    private void getData(){
    	List<Map<String, Object>> l = iVe_csbService.queryOne("1004");
		if(l!=null && l.size()>0){
			// A "value" of "0" is skipped and the default stays; otherwise "value" gives the code
			// and "cssm" the shown name.
			if(!l.get(0).get("value").equals("0")){
				cityCode = (String)l.get(0).get("value");
				city.setText((String)l.get(0).get("cssm"));
			}
		}
    }
    @Override
   //从Activity返回的值
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A null Intent, as when the started screen ends without setting a result, changes
    	// nothing.
    	if(data!=null){
    		 if (requestCode == 1 ) {
    			 city.setText(data.getStringExtra("city"));
    			 cityCode = data.getStringExtra("city_code");
    		 }
    		 // The filter reply is taken only when the result code is also 300. The city check
    		 // above sits outside this chain, but the request codes never overlap.
    		 if(requestCode == 300 && resultCode == 300){
    			 textview12.setText(data.getStringExtra("name"));
    			 conditionsType= data.getStringExtra("groupPosition");
    		 }else if(requestCode == 3){
    			 // The returned string is stored first and then drawn; chekcD later compares the
    			 // two stored dates.
    			 nowdate=data.getStringExtra("formdate");
    			 setDateView(textview3,textview4,textview2,data.getStringExtra("formdate"));
    		 }else if(requestCode == 4){
    			 nextdate=data.getStringExtra("formdate");
    			 setDateView(textview8,textview9,textview7,data.getStringExtra("formdate"));
    		 } 
    	}
    	super.onActivityResult(requestCode, resultCode, data);
	}
    
    /**
     * Checks the dates before the city, so with both wrong only the date message is shown; an
     * empty result lets submit proceed. isBlank also rejects a null code, which the city reply
     * sets when "city_code" is missing.
     */
    private String chekcD(){
    	String checkResult = "";
		if(VeDate.getDays(nextdate, nowdate)<0){
			checkResult = "退房时间不能小与入住时间！";
		}else if(StringUtils.isBlank(cityCode)){
			checkResult = "请选择入住城市！";
		}
		
		return checkResult;
	}
}
