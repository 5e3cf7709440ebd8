/*
 * Shows the details of one flight chosen earlier, read from DataCache rather than from the
 * launching Intent. onCreate picks the flight by trip type and FlightListRoundActivity.strType,
 * and init fills the header views. A flight flagged as a stopover starts a background request
 * whose parsed result reaches the handler, which adds one line per stop. onResume then fills the
 * cabin list, either from the flight stored in DataCache.FLIGHTDATA under its flight number or by
 * fetching more cabins through WaitProgress and storing the result there. The flight field is
 * shared by all these steps and must be set before onResume runs.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketCabin;
import cn.fenritor.android.framework.core.bean.cps.CPSTicketFlight;
import cn.fenritor.android.framework.core.bean.cps.StopListResponse;
import cn.fenritor.android.framework.core.bean.cps.StopResponse;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.CPSPraseJson;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.FlightDetailAdapter;
import cn.fenritor.android.framework.ui.view.FlightDetailInfoBgView;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class FlightOrderDetailActivity extends BaseActivity{

	private ImageView airlogo;
	private TextView hkgs,hbh,airtype,dpttime,airport1,arrtime,airport2,fee,flytime;
	String response = "";
	private ListView listview;
	private FlightDetailAdapter imageAdapter;
	CPSTicketFlight flight;
	String hclx="";
	Bundle bundle;
	RequestData requestData;
	TopView topview;
	RelativeLayout cont;
	FlightDetailInfoBgView daoda_view,qifei_view;
	LinearLayout detail_bg,contlayout;
	public boolean timeFlag=false;
	LinearLayout cwlayout;
	String resultxml;
	private TextView title;
	String tripLabel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_detail_info);	
		requestData=new RequestDataImpl();
		// Type "2" is a round trip: strType 0 takes the outbound flight held as the single flight,
		// and any other value takes the return flight. hclx keeps strType as text for the title
		// label; type "1" takes the single flight and leaves hclx empty.
		if(DataCache.getType().equals("2")){
			hclx=FlightListRoundActivity.strType+"";
			if(FlightListRoundActivity.strType==0)
			flight=DataCache.getSingleCPSFlight();
			else
				flight=DataCache.getRoundCPSFlight();
		}else if(DataCache.getType().equals("1")){
			flight=DataCache.getSingleCPSFlight();
		}
		init(cont,flight,hclx);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 combined with a login status of "1" opens the order edit screen;
		// the result code itself is not checked.
		if(requestCode == 100&&Ve_yhb.LOGINSTATUS.equals("1")){
			Intent intent=new Intent();
			intent.setClass(FlightOrderDetailActivity.this, FlightOrderEditActivity.class);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void init(View view,CPSTicketFlight flight,String hclx) {
		topview=(TopView) findViewById(R.id.topview);
		topview.setTitle("航班详情");
		title=(TextView) findViewById(R.id.t_title);
		airlogo=(ImageView) findViewById(R.id.airlogo);	
		hkgs=(TextView) findViewById(R.id.hkgs);	
		hbh=(TextView) findViewById(R.id.hbh);	
		airtype=(TextView) findViewById(R.id.airtype);	
		dpttime=(TextView) findViewById(R.id.dpttime);	
		airport1=(TextView) findViewById(R.id.airport1);	
		arrtime=(TextView) findViewById(R.id.arrtime);	
		airport2=(TextView) findViewById(R.id.airport2);	
		fee=(TextView) findViewById(R.id.fee);	
		flytime=(TextView) findViewById(R.id.flytime);	
		listview=(ListView) findViewById(R.id.listview);
		//查询标题拼装判断
		if (DataCache.getType().equals("1")) {//单程
			tripLabel = "（单程）";
		} else {//往返
			if (hclx.equals("0")) {//去程
				tripLabel = "（去程）";
			} else if (hclx.equals("1")) {//返程
				tripLabel = "（回程）";
			}
		}
		// The date comes from the search map, "backdate" only when strType is 1 and "fromdate" for
		// 0 or any other value.
		if (FlightListRoundActivity.strType==0) {
			title.setText(DataCache.getFlightSearchMap().get("fromdate") +"     "+ FormatUtils.getCityByAirport(flight.getDepCity()) + " → " + FormatUtils.getCityByAirport(flight.getArrCity()) + tripLabel);
			
		} else if(FlightListRoundActivity.strType==1) {
			title.setText(DataCache.getFlightSearchMap().get("backdate") +"     "+ FormatUtils.getCityByAirport(flight.getDepCity()) + " → " + FormatUtils.getCityByAirport(flight.getArrCity()) + tripLabel);
		}else{
			title.setText(DataCache.getFlightSearchMap().get("fromdate") +"     "+ FormatUtils.getCityByAirport(flight.getDepCity()) + " → " + FormatUtils.getCityByAirport(flight.getArrCity()) + tripLabel);
		}
		
		hkgs.setText(FormatUtils.processHkgs(flight.getAirways()));
		// processHkgsImg yields the logo resource id as a base-16 string; if parsing or decoding
		// throws, the logo is cleared instead of ending the screen.
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),Integer.parseInt(FormatUtils.processHkgsImg(flight.getAirways()),16));
			airlogo.setImageBitmap(bitmap);
		} catch (Exception e) {
			airlogo.setImageDrawable(null);
		}
		hbh.setText(flight.getFlightNo());
		airport1.setText(FormatUtils.processAirport(flight.getDepCity())+flight.getDepTerm());
		airport2.setText(FormatUtils.processAirport(flight.getArrCity())+flight.getArrTerm());
		// Both charges are shown as "￥airConFee/￥fuelTax", so 50 and 110 give "￥50/￥110".
		fee.setText("￥"+flight.getAirConFee()+"/￥"+flight.getFuelTax());
		dpttime.setText(flight.getDepTime());
		arrtime.setText(flight.getArrTime());
		flytime.setText(flight.getFlyTime());
		airtype.setText("机型："+flight.getFlightMod());
		cwlayout=(LinearLayout) findViewById(R.id.cwlayout);
		// Only a stopover flag of exactly "1" after trimming starts the stop lookup; null trims to
		// empty and skips it.
		if("1".equals(StringUtils.trimToEmpty(flight.getStopOver()))){
			LinearLayout jtlayout=(LinearLayout) findViewById(R.id.jtlayout);
			getStopOver(flight,jtlayout);
		}
	}
	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread and may touch views. msg.obj carries the layout to fill,
	 * and the data bundle carries the StopListResponse under "listResponse".
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LinearLayout jtlayout=(LinearLayout) msg.obj;
			StopListResponse response=(StopListResponse) msg.getData().getSerializable("listResponse");
			// The stop layout becomes visible only once a successful response arrives, and each
			// stop appends one wrap-content line: departure ~ arrival time, the stop marker, then
			// the stop city and airport.
			jtlayout.setVisibility(View.VISIBLE);
			for(StopResponse sr:response.getStopResponse()){
				TextView jview=new TextView(FlightOrderDetailActivity.this);
				jview.setTextAppearance(FlightOrderDetailActivity.this, R.style.text_14_g6);
				LinearLayout.LayoutParams jlparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				jlparams.leftMargin=AndroidUtils.getDimenT(15);
				jview.setLayoutParams(jlparams);
				jview.setText(FormatUtils.formatTime(sr.getJtcftime())+" ~ "+FormatUtils.formatTime(sr.getJtddtime())+"       经停    "+FormatUtils.getCityByAirport(sr.getJtcity())+FormatUtils.processAirport(sr.getJtcity()));
				jtlayout.addView(jview);
			}
		}
	};
	/**
	 * The request and parsing run off the main thread. Only a result code of "1" posts to the
	 * handler, so any other result leaves the stop layout as it was.
	 */
	private void getStopOver(final CPSTicketFlight flight2,final LinearLayout jtlayout){
		new Thread(){

			@Override
			public void run() {
				super.run();
				String response=requestData.getStopover(AssemblyXML.assemStopOver(flight2.getFlightNo(), flight2.getDepCity(), flight2.getDepDate(), flight2.getArrCity()));
				final StopListResponse lr=CPSPraseJson.getStopOver(response);
				
				if("1".equals(lr.getResultCode())){
					
					Message msg=new Message();
					msg.obj=jtlayout;
					Bundle b=new Bundle();
					b.putSerializable("listResponse", lr);
					msg.setData(b);
					handler.sendMessage(msg);
				}
					
			}
			
		}.start();
	}
	/**
	 * This flag is set only after a successful cabin fetch, so a failed fetch is tried again on
	 * the next onResume.
	 */
	private boolean loadOtherCw=false;
	@Override
	protected void onResume() {
		super.onResume();
		// A flight already stored under its number replaces the field and is bound directly, so
		// returning to the screen does not fetch again.
		if(DataCache.FLIGHTDATA.get(flight.getFlightNo())!=null){
			flight=(CPSTicketFlight) DataCache.FLIGHTDATA.get(flight.getFlightNo());
			init(flight);
		}else if(!loadOtherCw){
			 new WaitProgress(new WaitProgress.WaitProgressCallBack() {
		            @Override
		            public void execute()  {
		            	// This step parses resultxml, which the data callback below fills, so it
		            	// relies on WaitProgress running the fetch first. On success the result
		            	// replaces the flight, is stored for later resumes and is bound; otherwise
		            	// a short toast reports that no data was found.
		            	CPSTicketFlight result= CPSPraseJson.searchMoreCwCPS(resultxml);
		            	if(result!=null&&"1".equals(result.getResultCode())){
		            		flight=result;
		            		DataCache.FLIGHTDATA.put(flight.getFlightNo(), flight);
		            		loadOtherCw=true;
		            		init(flight);
		            	}else{
		            		Toast.makeText(FlightOrderDetailActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
		            	}
		            }
		        }, new WaitProgress.DataCallBack() {
		            @Override
		            public void execute() {
		            	//查找
		            	resultxml=requestData.searchMoreCwCPS(AssemblyXML.searchMoreCwCPS(flight.getFlightNo()));
		                
		            }
		        }).waitDialog(this);
		}
	}

	/**
	 * Builds the cabin list. A null or empty list is seeded with the flight's single cabin so the
	 * adapter has one entry. This changes the flight object itself, which may be the instance held
	 * in DataCache.
	 */
	private void init(CPSTicketFlight flight) {
		 
		if(flight.getCabinPPList()==null||flight.getCabinPPList().size()==0){
			if(flight.getCabinPPList()==null){
				flight.setCabinPPList(new ArrayList<CPSTicketCabin>());
			}
			flight.getCabinPPList().add(flight.getCabin());
		}
		imageAdapter = new FlightDetailAdapter(this, flight,false);
		listview.setAdapter(imageAdapter);
		listview.setOnItemClickListener(new FlightdetailOnItemClickListener());
		
	}

	private class FlightdetailOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			
		}
		
	}


	
}
