/*
 * Renders the rows built by CityListActivity, including a location row and letter catalog headers,
 * and resolves the user's city in the background. A row whose code is "LOCATION" shows a
 * placeholder; when stored coordinates exist, getView starts initLocationCity, which sends a
 * locate request on a new thread, maps the returned airport code to a city and writes it into
 * DataCache.LOCATION. The thread then messages handler, which rewrites the first row with that
 * city and refreshes the list. getPositionForSection maps an index letter to a ListView position.
 */
package cn.fenritor.android.framework.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Content;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.Arith;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.service.ICityService;
import cn.fenritor.android.framework.core.service.impl.CityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityListAdapter extends BaseAdapter implements SectionIndexer {
    
	private List<Content> list = null;
	private Context mContext;
	/**
	 * Raw response of the last locate request, written by the worker thread.
	 */
	private String resultStr = "";
	/**
	 * Set while a locate request is running so later initLocationCity calls return early.
	 */
	private boolean locating = false;
	private String cityname;
	
	/**
	 * Built with the no-argument constructor, so it runs on the thread that creates the adapter,
	 * the UI thread in CityListActivity.onCreate, and the list refresh happens there instead of on
	 * the worker thread.
	 */
	private Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
	    	super.handleMessage(msg);
    		//把当前定位到的城市对象替换到position=0的时候
    		if (list!=null && list.size()>0) {
    			//当前城市定位 传入参数
    			Content ct = list.get(0);
    			// Only a row still carrying the placeholder code is rewritten; once it holds a
    			// real city code, getView draws it as an ordinary row and stops starting location
    			// requests.
    			if("LOCATION".equals(ct.getCode())){
    				//当前城市定位 传出参数
    				ct.setName(DataCache.LOCATION[0]);
    				ct.setCode(DataCache.LOCATION[1]);
    			}
    			//刷新
    			CityListAdapter.this.notifyDataSetChanged();
    		}
		}
	};
	
    public CityListAdapter(Context mContext, List<Content> list) {
		this.mContext = mContext;
		this.list = list;
	}
    /**
     * cityname holds the selected city's code; getView compares each row's code with it to show
     * imageview.
     */
    public CityListAdapter(Context mContext, List<Content> list,String cityname) {
		this.mContext = mContext;
		this.list = list;
		this.cityname = cityname;
	}
    /**
     * Replaces the backing list without refreshing; callers must call notifyDataSetChanged
     * afterwards, as CityListActivity does.
     */
    public void setList(List<Content> list){
    	this.list = list;
    }
    public String getCityname() {
		return cityname;
	}
    public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public int getCount() {
	    return this.list.size();
    }

    /**
     * Row data is read from the ViewHolder tag instead, as onItemClick does.
     */
    public Content getItem(int position) {
    	return null;
    }

    public long getItemId(int position) {
    	return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
    	ViewHolder viewHolder = null;
    	final Content mContent = list.get(position);
    	// Recycled views reuse the ViewHolder in their tag, so each branch below resets the
    	// visibility of both layouts.
    	if (view == null) {
    		viewHolder = new ViewHolder();
    		view = LayoutInflater.from(mContext).inflate(R.layout.city_list_item, null);
    		viewHolder.locationlayout = (LinearLayout) view.findViewById(R.id.locationlayout);
    		viewHolder.mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);
    		viewHolder.locationtext = (TextView) view.findViewById(R.id.locationtext);
    		viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
    		viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
    		viewHolder.imageview = (ImageView) view.findViewById(R.id.imageview);
    		viewHolder.code = (TextView) view.findViewById(R.id.code);
    		view.setTag(viewHolder);
    	} else {
    		viewHolder = (ViewHolder) view.getTag();
    	}
    	
    	if ("LOCATION".equals(mContent.getCode())) {						//当前城市定位    		
    		viewHolder.locationlayout.setVisibility(View.VISIBLE);
    		viewHolder.mainlayout.setVisibility(View.GONE);
    		viewHolder.tvLetter.setVisibility(View.VISIBLE);
    		viewHolder.tvLetter.setText(mContent.getLetter());
    		// getView runs on every redraw, so this may be called often; the locating flag makes
    		// calls during a running request return.
    		if(!StringUtils.isBlank(SharedPreferencesUtils.get("Latitude")) 
    				&& !StringUtils.isBlank(SharedPreferencesUtils.get("Longitude"))){
    			viewHolder.locationtext.setText("正在定位...");
    			initLocationCity();
    		}else{
    			viewHolder.locationtext.setText("未找到您所在的城市");
    		}
    	}else{																//城市列表
    		viewHolder.locationlayout.setVisibility(View.GONE);
    		viewHolder.mainlayout.setVisibility(View.VISIBLE);
    		view.setTag(viewHolder);
    		//Current catalog
    		if (position == 0) {
    			viewHolder.tvLetter.setVisibility(View.VISIBLE);
    			viewHolder.tvLetter.setText(mContent.getLetter());
    		} else {
    			String lastCatalog = list.get(position - 1).getLetter();
    			//if the same as the previous item, then set the catalog item gone
    			if (mContent.getLetter().equals(lastCatalog)) {
    				viewHolder.tvLetter.setVisibility(View.GONE);
    			} else {
    				viewHolder.tvLetter.setVisibility(View.VISIBLE);
    				viewHolder.tvLetter.setText(mContent.getLetter());
    			}
    		}
    		viewHolder.code.setText(mContent.getCode());
    		viewHolder.tvTitle.setText(mContent.getName());
    		// cityname must be non-null here because equals is called on it; the three-argument
    		// constructor or setCityname provides it.
    		if(cityname.equals(mContent.getCode())){
    			viewHolder.imageview.setVisibility(View.VISIBLE);
    		}else{
    			viewHolder.imageview.setVisibility(View.INVISIBLE);
    		}
    	}
    	return view;
    }
	public void initLocationCity() {
		new Thread(){
			public void run() {
				if (locating) {
					return ;
				}
				locating = true;
				RequestData r = new RequestDataImpl();
				// Longitude is passed before latitude, each read from preferences, passed through
				// Arith.roundNo with 2 and turned into a string.
				CityListAdapter.this.resultStr = r.getLocateCity(AssemblyXML.getLocateCity(
						(Arith.roundNo(Double.parseDouble(SharedPreferencesUtils.get("Longitude")), 2))+""
						, Arith.roundNo(Double.parseDouble(SharedPreferencesUtils.get("Latitude")),2)+""));
				// Cleared as soon as the response arrives, so parsing and the airport lookup run
				// outside the flag.
				locating = false;
				Map<String,String> map = PraseXML.locateCity(resultStr);
				// Only a trimmed resultCode of "1" counts as success; anything else leaves
				// DataCache.LOCATION and the list unchanged.
				if ("1".equals(StringUtils.trimToEmpty(map.get("resultCode")))) {
					//		放进缓存
					ICityService iCityService = (ICityService) BeanFactory.getBean(CityService.class);
					Map<String,Object> m = new HashMap<String,Object>();
					m.put("CODE", map.get("AirportCode"));
					List<Map<String,Object>> ll = iCityService.quertCityByAirport(m);
					if(ll!=null && ll.size()>0){
						Map<String,Object> re=ll.get(0);
						// Index 0 gets the city name, 1 the city code, 2 the CityId from the
						// response; initCityData and the handler read 0 and 1.
						DataCache.LOCATION[0]=String.valueOf(re.get("cityName"));
						DataCache.LOCATION[1]=String.valueOf(re.get("cityCode"));
						DataCache.LOCATION[2]=String.valueOf(map.get("CityId"));
						Message message = new Message();
						// The row update and notifyDataSetChanged happen in handler, not on this
						// worker thread.
						handler.sendMessage(message);
					}
				}
			};
		}.start();
    }
	
    public Object[] getSections() {
	    return null;
    }

	@Override
	public int getSectionForPosition(int arg0) {
		return 0;
	}


	/**
     * According to the index of the ListView entries
     * 
     * 
     */
    public int getPositionForSection(int section) {
    	// A section value of 33 jumps to the top of the list.
    	if(section==33){
    		return 0;
    	}else{
	    	// Returns the first row whose letter starts with the section character, plus one for
	    	// the header CityListActivity adds. Example: first B city at index 5 gives position 6;
	    	// -1 means no match.
	    	for (int i = 0; i < getCount(); i++) {
	    		Content mContent = list.get(i);
	    		String l = mContent.getLetter();
	    		char firstChar = l.toUpperCase().charAt(0);
	    		if (firstChar == section) {
	    			return i + 1;
	    		}
	    	}
    	}
    	return -1;
    }


    /**
     * Public so CityListActivity.onItemClick can read a tapped row's code, title and location text
     * from its tag.
     */
    public static final class ViewHolder {
    	
    	public LinearLayout locationlayout;
    	public LinearLayout mainlayout;
    	public TextView locationtext;
    	
        public TextView tvLetter;
        public TextView tvTitle;
        public ImageView imageview;
        public TextView code;
    }

}
