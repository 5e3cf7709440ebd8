/*
 * Shows the details of one flight taken from DataCache in a layout whose own top bar, title text
 * and back arrow are hidden, and closes with a push-up animation on back. onCreate picks the
 * flight by trip type and FlightListRoundActivity.strType, binds the header views, starts the
 * stopover lookup when the flight is flagged, and builds the cabin list at once. onResume builds
 * the list again, either from the flight cached in DataCache.FLIGHTDATA or from a WaitProgress
 * fetch of more cabins. The cabin list keeps only cabins that have a price and free seats, and the
 * filtered list is written back into the flight object.
 */
package cn.fenritor.android.framework.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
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
import cn.fenritor.android.framework.ui.view.BackArrowView;
import cn.fenritor.android.framework.ui.view.FlightDetailInfoBgView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightOrderDetailsActivity extends BaseActivity{

	private ImageView airlogo;
	private TextView hkgs,hbh,airtype,dpttime,airport1,arrtime,airport2,fee,flytime,leg;
	String response = "";
	private ListView listview;
	private FlightDetailAdapter imageAdapter;
	CPSTicketFlight flight;
	String hclx="";
	Bundle bundle;
	RequestData requestData;
	BackArrowView backArrowView;
	RelativeLayout cont,topLayout;
	FlightDetailInfoBgView daoda_view,qifei_view;
	LinearLayout detail_bg,contlayout;
	public boolean timeFlag=false;
	LinearLayout cwlayout;
	String resultxml;
	private TextView title,titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_detail_infos);	
		requestData=new RequestDataImpl();
		// Type "2" is a round trip, where strType 0 takes the outbound flight held as the single
		// flight and any other value takes the return flight. Type "1" takes the single flight.
		if(DataCache.getType().equals("2")){
			hclx=FlightListRoundActivity.strType+"";
			if(FlightListRoundActivity.strType==0)
			flight=DataCache.getSingleCPSFlight();
			else
				flight=DataCache.getRoundCPSFlight();
		}else if(DataCache.getType().equals("1")){
			flight=DataCache.getSingleCPSFlight();
		}
		// Both binding steps run here, before onResume, so the cabin list appears before any
		// fetch; onResume may then bind it again with cached or fetched data.
		init(cont,flight,hclx);
		init(flight);
		Log.v(TAG, "DataCache.getType()--"+DataCache.getType()+"FlightListRoundActivity.strType--"+FlightListRoundActivity.strType);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 combined with a login status of "1" opens the order edit screen;
		// the result code is ignored.
		if(requestCode == 100&&Ve_yhb.LOGINSTATUS.equals("1")){
			Intent intent=new Intent();
			intent.setClass(FlightOrderDetailsActivity.this, FlightOrderEditActivity.class);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void init(View view,CPSTicketFlight flight,String hclx) {
		title=(TextView) findViewById(R.id.title);
		airlogo=(ImageView) findViewById(R.id.airlogo);	
		hkgs=(TextView) findViewById(R.id.hkgs);	
		hbh=(TextView) findViewById(R.id.hbh);	
		airtype=(TextView) findViewById(R.id.airtype);	
		dpttime=(TextView) findViewById(R.id.dpttime);	
		airport1=(TextView) findViewById(R.id.airport1);	
		arrtime=(TextView) findViewById(R.id.arrtime);	
		airport2=(TextView) findViewById(R.id.airport2);	
		fee=(TextView) findViewById(R.id.fee);
		leg=(TextView) findViewById(R.id.leg);
		flytime=(TextView) findViewById(R.id.flytime);	
		// The layout's own top bar, title text and back arrow are hidden, and the route is shown
		// in the leg view instead.
		topLayout=(RelativeLayout) findViewById(R.id.topLayout);
		topLayout.setVisibility(View.GONE);
		titleText=(TextView) findViewById(R.id.titleText);
		titleText.setVisibility(View.GONE);
		backArrowView=(BackArrowView) findViewById(R.id.mback);
		backArrowView.setVisibility(View.GONE);
		// The leg line reads date, space, departure city → arrival city. For a round trip only
		// strType 0 (fromdate) or 1 (backdate) sets it, so any other strType leaves the leg view
		// unchanged.
		if(DataCache.getType().equals("2")){
			if(FlightListRoundActivity.strType==0)
				leg.setText(DataCache.getFlightSearchMap().get("fromdate") +" "+ FormatUtils.getCityByAirport(flight.getDepCity()) + "→" + FormatUtils.getCityByAirport(flight.getArrCity()));
			else if(FlightListRoundActivity.strType==1)
				leg.setText(DataCache.getFlightSearchMap().get("backdate") +" "+ FormatUtils.getCityByAirport(flight.getDepCity()) + "→" + FormatUtils.getCityByAirport(flight.getArrCity()));
		}else if(DataCache.getType().equals("1")){
			leg.setText(DataCache.getFlightSearchMap().get("fromdate") +" "+ FormatUtils.getCityByAirport(flight.getDepCity()) + "→" + FormatUtils.getCityByAirport(flight.getArrCity()));
		}
		hkgs.setText(FormatUtils.processHkgs(flight.getAirways()));
		// The airline's image string is parsed as base 16 into the drawable resource id used for
		// the logo.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),Integer.parseInt(FormatUtils.processHkgsImg(flight.getAirways()),16));
		airlogo.setImageBitmap(bitmap);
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
		// Only a stopover flag of exactly "1" after trimming starts the lookup; null trims to
		// empty and skips it.
		if("1".equals(StringUtils.trimToEmpty(flight.getStopOver()))){
			LinearLayout jtlayout=(LinearLayout) findViewById(R.id.jtlayout);
			getStopOver(flight,jtlayout);
		}
	}
	/**
	 * The handler is built during activity construction on the main thread, so view changes here
	 * happen on the UI thread. msg.obj is the stop layout, and the bundle carries the
	 * StopListResponse under "listResponse".
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LinearLayout jtlayout=(LinearLayout) msg.obj;
			StopListResponse response=(StopListResponse) msg.getData().getSerializable("listResponse");
			// The stop layout is shown only after a successful response, and each stop adds one
			// wrap-content line with departure ~ arrival time, the stop marker, and the city and
			// airport.
			jtlayout.setVisibility(View.VISIBLE);
			for(StopResponse sr:response.getStopResponse()){
				TextView jview=new TextView(FlightOrderDetailsActivity.this);
				jview.setTextAppearance(FlightOrderDetailsActivity.this, R.style.text_14_g6);
				LinearLayout.LayoutParams jlparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				jlparams.leftMargin=AndroidUtils.getDimenT(15);
				jview.setLayoutParams(jlparams);
				jview.setText(FormatUtils.formatTime(sr.getJtcftime())+" ~ "+FormatUtils.formatTime(sr.getJtddtime())+"       经停    "+FormatUtils.getCityByAirport(sr.getJtcity())+FormatUtils.processAirport(sr.getJtcity()));
				jtlayout.addView(jview);
			}
		}
	};
	/**
	 * The request and parsing run off the main thread; only result code "1" posts to the handler,
	 * so any other result adds nothing.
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
	 * This flag is set only after a successful fetch, so a failed fetch is retried on the next
	 * onResume.
	 */
	private boolean loadOtherCw=false;
	@Override
	protected void onResume() {
		super.onResume();
		// A flight already cached under its number replaces the field and is bound again without a
		// new request.
		if(DataCache.FLIGHTDATA.get(flight.getFlightNo())!=null){
			flight=(CPSTicketFlight) DataCache.FLIGHTDATA.get(flight.getFlightNo());
			init(flight);
		}else if(!loadOtherCw){
			 new WaitProgress(new WaitProgress.WaitProgressCallBack() {
		            @Override
		            public void execute()  {
		            	// This step parses resultxml, which the data callback below fills, so it
		            	// relies on WaitProgress running the fetch first. On success the flight is
		            	// replaced, cached and bound; otherwise a short toast says no data was
		            	// found.
		            	CPSTicketFlight result= CPSPraseJson.searchMoreCwCPS(resultxml);
		            	if(result!=null&&"1".equals(result.getResultCode())){
		            		flight=result;
		            		DataCache.FLIGHTDATA.put(flight.getFlightNo(), flight);
		            		loadOtherCw=true;
		            		init(flight);
		            	}else{
		            		Toast.makeText(FlightOrderDetailsActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The handler acts on the first back event only and ignores repeats from a held key, then
		// swaps the exit for the push-up animation. It returns false for every key, so no key is
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
		}

		return false;
	}
	
	/**
	 * The list view is looked up on each call, and a null or empty cabin list is first seeded with
	 * the flight's single cabin.
	 */
	private void init(CPSTicketFlight flight) {
		listview=(ListView) findViewById(R.id.listview);
		if(flight.getCabinPPList()==null||flight.getCabinPPList().size()==0){
			if(flight.getCabinPPList()==null){
				flight.setCabinPPList(new ArrayList<CPSTicketCabin>());
			}
			flight.getCabinPPList().add(flight.getCabin());
		}
		List<CPSTicketCabin>cabinss=new ArrayList<CPSTicketCabin>();
		List<CPSTicketCabin> cabins = flight.getCabinPPList();
		// keep only cabins with a price and free seats
		for (int i = 0; i < cabins.size(); i++) {
			// A cabin is kept when its suggested price is non-zero and its seat count text is not
			// "0". For example, cabins priced 800, 0 and 600 with seats "5", "5" and "0" leave
			// only the first. Filtering an already filtered list keeps the same cabins, so
			// repeated onResume calls give the same list.
			if(cabins.get(i).getSuggestPrice()!=0&&(!cabins.get(i).getSeatNumC().equals("0"))){
			 CPSTicketCabin cabin=cabins.get(i);
			 cabinss.add(cabin);
			}
		}
		 // The filtered list replaces the flight's own list, so a cached flight keeps only these
		 // cabins; if the seeded single cabin fails the test, the list ends up empty.
		 flight.setCabinPPList(cabinss);
		 Log.v(TAG, "------size-------"+cabinss.size());
		imageAdapter = new FlightDetailAdapter(this, flight,true);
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
