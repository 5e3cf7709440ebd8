/*
 * Lets the user pick a hotel city from a sectioned list and hands the choice back to the calling
 * screen. onCreate builds the list with initCityData, which puts a current-city row first, then
 * the history rows from addhistorycity, then hot cities, then every city from the city service.
 * The search box swaps in search results built by initCityData2, and the doclick flag decides when
 * typing may search. A tap saves the city to history and returns it through finish_. A floating
 * index letter view is added to the WindowManager in onCreate and removed in onDestroy.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Content;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.newhotel.adapter.NewHotelCityListAdapter;
import cn.fenritor.android.framework.core.service.ICityHistoryService;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.impl.CityHistoryService;
import cn.fenritor.android.framework.core.service.impl.CityService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.view.SideBar;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class NewHotelCityListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private EditText editText1;
    private ListView mListView;
    private TextView mDialogText;
	private SideBar indexBar;
	private WindowManager mWindowManager;
	private View head;
	private Intent intent;
	private NewHotelCityListAdapter adapter;
	private ICityService iCityService;
	private ICityHistoryService cityHistoryService;
	private String fromcity;
	private String fromcityId;
	private boolean doclick = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the keyboard stays closed even though the screen opens with
		// a search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before content is added, so it has to come before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.city_list_layout);
		TopView topview = (TopView) findViewById(R.id.topview);
		topview.setTitle("城市选择");
		iCityService = (ICityService) BeanFactory.getBean(CityService.class);
		cityHistoryService = (ICityHistoryService) BeanFactory.getBean(CityHistoryService.class);
		intent=getIntent();
		// The caller's city id goes to the adapter unchanged. fromcity stays null until the user
		// taps a row.
		fromcityId=intent.getStringExtra("CityId");
		editText1=(EditText)findViewById(R.id.editText1);
		List<Content> list= initCityData();
		adapter = new NewHotelCityListAdapter(this, list, fromcityId);
		editText1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Searching only runs while doclick is true. doclick only becomes true when the
				// box goes empty, so a search needs the box to have been cleared since the last
				// focus change.
				if(!s.toString().equals("")){
					if(doclick){
						// If the search returns nothing or null, the full list from initCityData
						// comes back instead of an empty list.
						List<Map<String, Object>> list=iCityService.searchHotelCityList(s.toString());
						if(list!=null&&list.size()>0){
							adapter.setList(initCityData2(list));
							adapter.notifyDataSetChanged();
						}else{
							adapter.setList(initCityData());
							adapter.notifyDataSetChanged();
						}
					}
				}else{
					// When the box is emptied, searching is enabled again and the full list is
					// rebuilt. That rebuild also refreshes the cached copy in DataCache.
					doclick=true;
					adapter.setList(initCityData());
					adapter.notifyDataSetChanged();
				}
			}
		});
		editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// doclick is cleared before setText so that putting the last picked city into the
				// box does not start a search. If fromcity is still null, the box ends up empty
				// and the else branch above turns doclick back on.
				doclick=false;
				if(hasFocus){
					adapter.notifyDataSetChanged();
					editText1.setText(fromcity);
				}	
			}
		});
		head=LayoutInflater.from(this).inflate(R.layout.city_list_head, null);
		mListView=(ListView)findViewById(R.id.list);
		// The header goes in before setAdapter because older ListView versions reject headers
		// added after the adapter.
		mListView.addHeaderView(head);
		indexBar=(SideBar)findViewById(R.id.sideBar);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay can't take focus or touches, so it never steals input from the list
        // underneath it.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT ,
                LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // This view is attached straight to the WindowManager, so onDestroy must call removeView
        // or the window leaks.
        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);
        mListView.setAdapter(adapter);
        indexBar.setListView2(mListView);
        mListView.setOnItemClickListener(this);	
		
	}
	/**
	 * 初始化获取城市名以及索引的方法
	 */
	public List<Content> initCityData(){
		// The order comes from each block inserting at index 0. The full list A becomes hot+A,
		// then history+hot+A, then current+history+hot+A.
		List<Content> list = new ArrayList<Content>();
		List<Map<String, Object>> listcity= iCityService.searchHotelCityList();
		for (Map<String, Object> map : listcity) {
			// A missing key makes toString throw, and a cityId that is not a number makes parseInt
			// throw NumberFormatException.
			Content con = new Content(map.get("firstLetter").toString(), map.get("cityName").toString(), 
					Integer.parseInt(map.get("cityId").toString()));
			list.add(con);
		}
		List<Map<String, Object>> cityHotlist=iCityService.selectHotCity("1");
		List<Content> contentlist1= new ArrayList<Content>();
		for(Map<String, Object> map:cityHotlist){
			// String.valueOf turns a missing name into the text "null". A missing cityId still
			// fails in parseInt.
			Content m = new Content("热门城市",String.valueOf(map.get("cityName")),Integer.parseInt(String.valueOf(map.get("cityId"))));
			contentlist1.add(m);
		}
		if(contentlist1.size()!=0)
			list.addAll(0, contentlist1);
		if (addhistorycity()!=null)
		    list.addAll(0, addhistorycity());
			Content location ;
			// LOCATION[0] is used as the city name and LOCATION[2] as its id. If either is blank,
			// a placeholder row is built with the three-string constructor.
			if(StringUtils.isNotBlank(DataCache.LOCATION[0])&&StringUtils.isNotBlank(DataCache.LOCATION[2]))
			location = new Content("当前城市",DataCache.LOCATION[0], Integer.parseInt(DataCache.LOCATION[2]));
			else
			location = new Content("当前城市","LOCATION", "LOCATION");
			list.add(0, location);
			// Every rebuild replaces the list cached in DataCache, including the rebuilds
			// triggered from the search box.
			DataCache.setHotelcityList(list);
		return list;
	}
	
	/**
	 * Turns search-result maps into rows grouped by each city's firstLetter. It adds no current,
	 * history or hot rows.
	 */
	public List<Content> initCityData2(List<Map<String, Object>> citymap){
		List<Content> list = new ArrayList<Content>();
		for (Map<String, Object> map : citymap) {
			Content m = new Content(map.get("firstLetter").toString(), map.get("cityName").toString(), 
					Integer.parseInt(map.get("cityId").toString()));
			list.add(m);
		}
		return list;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are found through their ViewHolder tag, not their position, so the header's offset
		// of one position does not matter. Views with no tag are ignored.
		if (view.getTag() != null) {
			NewHotelCityListAdapter.ViewHolder holder = (NewHotelCityListAdapter.ViewHolder) view.getTag();
			fromcityId = holder.code.getText().toString();
			fromcity  = holder.tvTitle.getText().toString();
			Map<String, String> params = new HashMap<String, String>();
			// The keys cityName and cityCode are the ones addhistorycity reads back, and it parses
			// cityCode as an int.
			params.put("cityName", fromcity);
			params.put("cityCode", fromcityId);
			cityHistoryService.saveHotelCityHistory(params);
			finish_();
		}
	}
	
	 @Override  
	 protected void onDestroy() {  
	    super.onDestroy();  
	    mWindowManager.removeView(mDialogText);  
	 }  
	public void finish_(){
			// The extras are written onto the launching intent, which is then returned with result
			// code 200. The outgoing key "cityId" differs in case from the incoming "CityId".
			getIntent().putExtra("city", fromcity);
			getIntent().putExtra("cityId", fromcityId);
			setResult(200, getIntent());
			finish();
	}
	public List<Content> addhistorycity() {
		// The history query is sent an empty parameter map. Each record becomes a row in the
		// history section.
		List<Map<String, Object>> cityHistorylist=cityHistoryService.queryHotelCityHistory(new HashMap<String, Object>());
		List<Content> contentlist= new ArrayList<Content>();
		for(Map<String, Object> map:cityHistorylist){
			Content m = new Content("历史选择",String.valueOf(map.get("cityName")),Integer.parseInt(String.valueOf(map.get("cityCode"))));
			contentlist.add(m);
		}
		return contentlist;
	}
	
}
