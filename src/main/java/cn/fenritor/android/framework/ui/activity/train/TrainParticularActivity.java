/*
 * Shows one train from a search result, with its stations, times, travel length and price rows,
 * taken from TrainDataCache. initData fills the views from the cached train on every onResume,
 * while the search request cached in TrainDataCache holds the travel date. Moving the date a day
 * back or forward, or picking one in FlightTimeActivity, updates that cached request and calls
 * get_data. get_data runs the search again and replaces the cached train with the entry of the
 * same train number before redrawing. Tapping a price row caches the choice and opens the order
 * form or the login screen.
 */
package cn.fenritor.android.framework.ui.activity.train;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.FlightTimeActivity;
import cn.fenritor.android.framework.ui.activity.LoginActivity;
import cn.fenritor.android.framework.ui.adapter.train.TrainParticularListAdapter;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 搜索列表中的车次具体信息页面
 *
 */
public class TrainParticularActivity extends BaseActivity implements AdapterView.OnItemClickListener ,android.view.View.OnClickListener{
	TextView view_title;
	TextView form_cityname;
	TextView form_time;
	TextView form_data;
	TextView to_cityname;
	TextView to_time;
	TextView to_data;
	TextView tv_lasttime;
	ListView tarinlist;
	TrainParticularListAdapter  adpter;
	List<TrainPriceModel> trainlistData=new ArrayList<TrainPriceModel>();
	TextView train_start_station;
	TextView train_end_station;
	
	/**
	 * Search request read from TrainDataCache in onCreate; the date buttons change its date and
	 * store it back before searching again.
	 */
	private TrainQueryRequest requestCache;
	private TrainQueryResponse queryResponse;
	private RequestData requestData = new RequestDataImpl();
	/**
	 * Raw search reply written by the fetch step of get_data and parsed by its display step.
	 */
	private String responseJson;
	
	private TextView pre_date;
	private TextView next_date;
	private LinearLayout changedate;
	private TextView  date;
	private TrainDataCache trainDataRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_particularactiyity);
		requestCache = TrainDataCache.getTrainSearchCache();
		initView();
		((TopView)findViewById(R.id.topview)).setTitle("车次详情");
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		initData();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 300 with data is applied: the "formdate" extra becomes the cached
		// search date and the train is searched again.
		if(data!=null&&resultCode==300){
			TrainQueryRequest request = TrainDataCache.getTrainSearchCache();
			request.setTrainDate(data.getExtras().getString("formdate"));
			TrainDataCache.setTrainSearchCache(request);
			get_data();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 初始化
	 */
	public void initView() {
		((ImageView)findViewById(R.id.imageview_line)).setVisibility(View.GONE);
		((RelativeLayout)findViewById(R.id.zx_select)).setVisibility(View.GONE);
		
		view_title=(TextView)findViewById(R.id.view_title);
		form_cityname=(TextView)findViewById(R.id.form_cityname);
		form_time=(TextView)findViewById(R.id.form_time);
		form_data=(TextView)findViewById(R.id.form_data);
		to_cityname=(TextView)findViewById(R.id.to_cityname);
		to_time=(TextView)findViewById(R.id.to_time);
		to_data=(TextView)findViewById(R.id.to_data);
		tv_lasttime=(TextView)findViewById(R.id.tv_lasttime);
		tarinlist=(ListView)findViewById(R.id.trainlist);
		pre_date=(TextView)findViewById(R.id.pre_date);
		next_date=(TextView)findViewById(R.id.next_date);
		changedate=(LinearLayout)findViewById(R.id.changedate);
		date = (TextView)changedate.findViewById(R.id.select_date);
		train_start_station=(TextView)findViewById(R.id.train_start_station);
		train_end_station=(TextView)findViewById(R.id.train_end_station);
		pre_date.setOnClickListener(this);
		next_date.setOnClickListener(this);
		changedate.setOnClickListener(this);
		// The adapter starts on the empty list and gets the train's price rows in initData.
		adpter=new TrainParticularListAdapter(this, trainlistData);
		tarinlist.setAdapter(adpter);
		tarinlist.setOnItemClickListener(this);
	}
	/**
	 * 加载车次数据
	 */
	public void initData() {
		trainDataRequest = TrainDataCache.getInstent();
		TrainData traindata=TrainDataCache.getTrain();
		// Without a cached train the views keep what they showed before.
		if(traindata!=null){
		
			view_title.setText(traindata.getTrc());
			form_cityname.setText(traindata.getFsn());
			form_time.setText(traindata.getStt());
			form_data.setText(requestCache.getTrainDate());
			to_cityname.setText(traindata.getTsn());
			to_time.setText(traindata.getArt());
			// Example: getArd "1" gives 次日达, "0" gives 当日达, and "2" gives "3日达", one more than the
			// value; any other text goes through parseInt.
			if("1".equals(traindata.getArd())){
				to_data.setText("次日达");
			}else if(!"0".equals(traindata.getArd())){
				to_data.setText((Integer.parseInt(traindata.getArd())+1)+"日达");
			}else {
				to_data.setText("当日达");
			}
			tv_lasttime.setText("耗时"+FormatUtils.chekc_time_consuming(traindata.getRt()));
			trainlistData=traindata.getPriceModel();
			adpter.setTrainlistData(trainlistData, traindata);
			adpter.notifyDataSetChanged();
			date.setText(TrainDataCache.getTrainSearchCache().getTrainDate());
			// The departure badge reads 始 when the departure station equals getSsn after trimming,
			// otherwise 过; the arrival badge compares getTsn with getEsn and reads 终 or 过.
			if(StringUtils.trimToEmpty(traindata.getFsn()).equals(StringUtils.trimToEmpty(traindata.getSsn()))){
				train_start_station.setText("始");
				train_start_station.setBackgroundColor(Color.parseColor("#E9A22E"));
			}else {
				train_start_station.setText("过");
				train_start_station.setBackgroundColor(Color.parseColor("#5797D7"));
			}
			if(StringUtils.trimToEmpty(traindata.getTsn()).equals(StringUtils.trimToEmpty(traindata.getEsn()))){
				train_end_station.setText("终");
				train_end_station.setBackgroundColor(Color.parseColor("#008000"));
			}else {
				train_end_station.setText("过");
				train_end_station.setBackgroundColor(Color.parseColor("#5797D7"));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int index, long arg3) {
		// The chosen price and the cached train are stored in TrainDataCache before any check, so
		// they stay cached even when the tap opens nothing.
		TrainPricular price=new TrainPricular();
		TrainPriceModel mo=(TrainPriceModel)adapter.getAdapter().getItem(index);
		price.setPriceModel(mo);
		price.setTrainData(TrainDataCache.getTrain());
		TrainDataCache.getInstent();
		TrainDataCache.setTrainPricular(price);
		// Seats shown as 无 open nothing, and neither does a train whose getCbn is not "Y".
		if("无".equals(StringUtils.trimToEmpty(mo.getSeatNum()))){
			return;
		}
		if("Y".equals(StringUtils.trimToEmpty(price.getTrainData().getCbn()))){
			Intent  intent=new Intent();
			// Signed-in users go straight to TrainOrderEditActivity; others go to LoginActivity
			// with flag "train".
			if("1".equals(Ve_yhb.LOGINSTATUS)){
				intent.setClass(this,TrainOrderEditActivity.class );	
			}else {
				intent.setClass(this,LoginActivity.class );
				intent.putExtra("flag", "train");
			}
			startActivity(intent);
		}else {
			return;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pre_date:
			// Going back is refused when the search date equals today's date string from
			// VeDate.getStringDateShort.
			if(VeDate.getStringDateShort().equals(requestCache.getTrainDate())){
				Toast.makeText(getApplicationContext(), "查询日期不能小于当天", Toast.LENGTH_SHORT).show();;
				return;
			}
			requestCache.setTrainDate(VeDate.getNextDay(requestCache.getTrainDate(),"-1"));
			TrainDataCache.setTrainSearchCache(requestCache);
			get_data();
			break;
		case R.id.next_date:
			// Going forward is refused when VeDate.getTwoDay for the search date and today parses
			// to more than 20.
			if(Integer.parseInt(VeDate.getTwoDay(requestCache.getTrainDate(),VeDate.getStringDateShort()))>20){
				Toast.makeText(getApplicationContext(), "查询日期间隔不能大于20天", Toast.LENGTH_SHORT).show();;
				return;
			}
			requestCache.setTrainDate(VeDate.getNextDay(requestCache.getTrainDate(),"1"));
			TrainDataCache.setTrainSearchCache(requestCache);
			get_data();
			break;
		case R.id.changedate:
			// The picker gets the shown date and munthNum 2 with request code 3; its answer comes
			// back through onActivityResult.
			Intent in = new Intent(this,FlightTimeActivity.class);
			in.putExtra("formdate", date.getText().toString());
			in.putExtra("munthNum", 2);
			startActivityForResult(in, 3);
			break;
		}
	}
	
	
	private void get_data() {
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				// Runs after the fetch step has stored responseJson; only a status of "0" is used.
				queryResponse = PraseXML.getTrainQuery(responseJson);
				if("0".equals(queryResponse.getStu())){
					List<TrainData> td = queryResponse.getTds();
					for(int i=0;i<td.size();i++){
						// Matches on train number against the cached train; the first match
						// replaces it and initData redraws, and with no match the screen stays as
						// it was.
						if(td.get(i).getTno().equals(TrainDataCache.getTrain().getTno())){
							TrainDataCache.setTrain(td.get(i));
							initData();
							return;
						}
					}
					return;
				}
			}
		}, new WaitProgress.DataCallBack() {
			@Override
			public void execute() {
				// Sends the cached search request as XML, so any date just stored is used.
				responseJson = requestData.GetTrainQuery(TrainDataCache.getTrainSearchCache().toXML());
			}
		}).waitDialog(this,"数据正在加载中");
	}
}
