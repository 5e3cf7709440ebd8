/*
 * Shows a searchable, letter-indexed city list and returns the picked city to the caller. onCreate
 * builds the rows through initCityData (current location, then saved history, then all cities) and
 * hands them to CityListAdapter. Typing in editText1 swaps in search results built by
 * initCityData2. A tapped row is read back from its ViewHolder, saved as history, and returned
 * through finish_ with the city name and code as extras. The doclick flag, shared by the text and
 * focus listeners, decides whether typed text triggers a search.
 */
package cn.fenritor.android.framework.ui;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Content;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.data.Initialization;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.ICityHistoryService;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.impl.CityHistoryService;
import cn.fenritor.android.framework.core.service.impl.CityService;
import cn.fenritor.android.framework.ui.view.SideBar;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
    private ListView mListView; 
    private SideBar indexBar;
    private WindowManager mWindowManager;
    /**
     * Floating letter overlay added straight to the window manager and handed to the SideBar; it
     * must be removed in onDestroy, because it is not part of the layout.
     */
    private TextView mDialogText;
    private EditText editText1;
    private CityListAdapter adapter;
    
    /**
     * Stays null until a row is tapped, so focusing the field before any tap clears its text.
     */
    private String fromcity;//机场或城市
    private String fromcitycode;//机场或城市的三字代码
    
    private Intent intent;
    /**
     * True only after the field has been emptied since the last focus change; afterTextChanged
     * searches only while it is true.
     */
    private boolean doclick = false;
    
    private ICityService iCityService;
    private ICityHistoryService cityHistoryService;
    
    private View head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the screen opens, even though editText1 can take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.city_list_layout);
        TopView tv=(TopView) findViewById(R.id.topview);
        tv.setTitle("城市选择");
        
        iCityService = (ICityService) BeanFactory.getBean(CityService.class);
        cityHistoryService = (ICityHistoryService) BeanFactory.getBean(CityHistoryService.class);
        
        intent = this.getIntent();
        fromcitycode = intent.getStringExtra("CityCode");
        
        editText1 = (EditText) findViewById(R.id.editText1);
        // Set before the TextWatcher below is attached, so this prefill never triggers a search.
        editText1.setText(fromcitycode);
        
        List<Content> list = initCityData(Initialization.getCityList());
        
        adapter = new CityListAdapter(CityListActivity.this, list, fromcitycode);
        
        editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			// Example: the field shows a city; clearing it sets doclick and restores the full
			// list; typing "sh" then calls searchCity("sh"), and a null or empty result falls back
			// to the full list.
			public void afterTextChanged(Editable s) {
				if (!s.toString().equals("")) {
					if(doclick) {
						List<Map<String,Object>> list = iCityService.searchCity(s.toString());
						if (list != null && list.size() > 0 ) {
							adapter.setList(initCityData2(list));
							adapter.notifyDataSetChanged();
						}else{
							adapter.setList(initCityData(Initialization.getCityList()));
							adapter.notifyDataSetChanged();
						}
					}
				}else{
					doclick = true;
					adapter.setList(initCityData(Initialization.getCityList()));
					adapter.notifyDataSetChanged();
				}
			}																																												 
		});
        editText1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Any focus change disables search; on gaining focus, setText(fromcity) fires
				// afterTextChanged with doclick false, so the restored name is not searched, while
				// a null fromcity gives empty text, which re-enables search.
				doclick = false;
				if (hasFocus) {
					adapter.notifyDataSetChanged();
					editText1.setText(fromcity);
				}
			}
		});
        
        
        head = LayoutInflater.from(this).inflate(R.layout.city_list_head, null);
        mListView = (ListView) findViewById(R.id.list);
        // The header takes ListView position 0 and shifts every adapter row by one; it is added
        // before setAdapter, which older ListView versions require.
        mListView.addHeaderView(head);
        indexBar = (SideBar) findViewById(R.id.sideBar);
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        mWindowManager = (WindowManager) getSystemService( Context. WINDOW_SERVICE);
        // Not touchable and not focusable, so the floating letter never takes taps or keyboard
        // focus from the list.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat. TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);
        mListView.setAdapter(adapter);
        indexBar.setListView(mListView);
        mListView.setOnItemClickListener(this);
	}
	
	/**
	 * 构建城市列表：当前城市、历史选择及全部城市
	 * @param citymap
	 * @return
	 */
	public List<Content> initCityData(List<Map<String,String>> citymap){
		// Rows end up as location, history, then all cities: cities are added first, history is
		// inserted at index 0, then location at index 0 ahead of it. Example: 2 history entries
		// and 300 cities put location at 0, history at 1 and 2, cities from 3.
		List<Content> list = new ArrayList<Content>();
		
		for (Map<String, String> map : citymap) {
			Content m = new Content(map.get("INDEX"), map.get("NAME"), map.get("CODE"));
			list.add(m);
		}
		
		//查询历史选择列表
		List<Map<String,Object>> cityHistorylist = cityHistoryService.queryCityHistory(new HashMap<>());
		List<Content> contentlist2 = new ArrayList<Content>();
		for (Map<String, Object> map : cityHistorylist) {
			// String.valueOf turns a missing key into the text "null" instead of throwing.
			Content m = new Content("历史选择", String.valueOf(map.get("cityName")), String.valueOf(map.get("cityCode")));
			contentlist2.add(m);
		}
		if(contentlist2.size() != 0){
			list.addAll(0, contentlist2);
		}
		
		/*
		 * 查询获取的用户的定位城市
		 */
		Content location;
		if(StringUtils.isNotBlank(DataCache.LOCATION[0]) && StringUtils.isNotBlank(DataCache.LOCATION[1])){
			location = new Content("当前城市",DataCache.LOCATION[0],DataCache.LOCATION[1]);
		}else{
			// The "LOCATION" code makes the adapter draw this as the locating row, and lets its
			// handler later fill in the city from DataCache.LOCATION.
			location = new Content("当前城市","LOCATION","LOCATION");
		}
		
		list.add(0,location); 
		
		return list;
	}
	/**
	 * 将城市搜索结果转换为城市列表
	 * @return
	 */
	public List<Content> initCityData2(List<Map<String,Object>> citymap){
		List<Content> list = new ArrayList<Content>();
		
		for (Map<String, Object> map : citymap) {
			// Each result map needs firstLetter, cityName and cityCode, since toString on a
			// missing key throws NullPointerException; no location or history rows are added, so
			// only matches are shown.
			Content m = new Content(map.get("firstLetter").toString(), map.get("cityName").toString(), map.get("cityCode").toString());
			list.add(m);
		}
		
		return list;
	}

	/**
	 * ListView的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row data comes from the ViewHolder tag, not from the adapter; views without a tag, such
		// as the header inflated in onCreate, are ignored.
		if(view.getTag() != null){
			CityListAdapter.ViewHolder viewHolder = (CityListAdapter.ViewHolder)view.getTag();
			fromcitycode = viewHolder.code.getText().toString();
			fromcity = viewHolder.tvTitle.getText().toString();
			// The location row shows its text in locationtext; its title may hold a recycled row's city.
			TextView tv = viewHolder.locationlayout.getVisibility() == View.VISIBLE ? viewHolder.locationtext : viewHolder.tvTitle;
			String s=tv.getText().toString();
			// Taps on the location row while it still shows one of the adapter's two placeholder
			// texts do nothing.
			if("未找到您所在的城市".equals(tv.getText().toString())  
					|| "正在定位...".equals(tv.getText().toString())){
			}else{
				if(StringUtils.isNotBlank(s)){
					Map<String,String> params = new HashMap<String,String>();
					params.put("cityName", fromcity);
					params.put("cityCode", fromcitycode);
					// Saved before finishing, so the choice appears under the history section the
					// next time initCityData runs.
					cityHistoryService.saveCityHistory(params);
					finish_();
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addView in onCreate; the overlay lives in the window manager, so it is
		// not torn down with the activity's views.
		mWindowManager.removeView(mDialogText);
	}
	public void finish_(){
		// The extras are written onto the launching intent and returned with result code 200;
		// callers read them under "city" and "city_code".
		getIntent().putExtra("city", fromcity);
		getIntent().putExtra("city_code", fromcitycode);
		setResult(200, getIntent());
		finish();
	}
}
