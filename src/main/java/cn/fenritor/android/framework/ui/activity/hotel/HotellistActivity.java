/*
 * Shows paged hotel search results built from the cached search map, and lets the user load
 * further pages, re-sort through a form screen and open one hotel's rooms. Each network step goes
 * through WaitProgress with two callbacks: the DataCallBack fetches and stores into list or
 * response, and the WaitProgressCallBack uses those fields to update the views. getData is the
 * single place that asks for a page and records the page counters countPage and nowPage, which the
 * load-more path and later calls rely on.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.hotel.HotellistAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HotellistActivity extends BaseActivity implements OnItemClickListener
{

	private ListView hotellistview;
	private HotellistAdapter adapter;
	private LinearLayout  hotel_map,sort;
	private List<Hotel> list;
	private RequestData requestData;
	/**
	 * response carries the raw detail reply from the fetch callback to the parse step. countPage
	 * and nowPage stay null until a non-empty page arrives.
	 */
	private String response = "",countPage,nowPage;
	private Handler handler;
	private boolean loading = false;
	private Map<String,String> map;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list);
		
		hotellistview =(ListView) findViewById(R.id.hotellistview);
		hotellistview.setOnItemClickListener(this);
		hotel_map=(LinearLayout) findViewById(R.id.hotel_map);
		sort=(LinearLayout) findViewById(R.id.sort);
		requestData = new RequestDataImpl();
		
		map=DataCache.getHotelSearchMap();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Results load only on the first resume, so coming back from the room, map or sort screens
		// keeps the current list. A re-sort reloads through onActivityResult instead.
		if(list==null)
		{
		 new WaitProgress(new WaitProgressCallBack() {
				
				@Override
				public void execute() {
					adapter = new HotellistAdapter(HotellistActivity.this, list);
					hotellistview.setAdapter(adapter);
					
					sort.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
                        Intent intent =new Intent(HotellistActivity.this,HotelSortActivity.class);
						// Request code 100 is not checked in onActivityResult, which reacts to any
						// non-null result data.
						startActivityForResult(intent,100);
						}
					});
					// The map button gets its listener only when the first page had hotels, so
					// with an empty result it does nothing.
					if(list != null && list.size() > 0)
					{
						hotel_map.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View v)
							{
								Intent intent = new Intent(HotellistActivity.this, ItemizedOverlayActivity.class);
								startActivity(intent);
							}
						});
					}
				}
			}, new DataCallBack() {
				
				@Override
				public void execute() {
					list = getData("1");
					DataCache.setHotellist(list);
				}
			}).waitDialog(this);
		}
	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) 
	{
		try {
			// Rows tagged MORE ask for the next page. A row with no tag throws here, and the
			// exception is caught below, so nothing happens.
			if("MORE".equals(view.getTag().toString()))
			{
				new WaitProgress(new WaitProgressCallBack() {
					
					@Override
					public void execute() {
						adapter.notifyDataSetChanged();
						// nowPage has advanced if the new page had hotels, so this scrolls to its
						// first row: after page 3 loads, (3-1)*10 = 20. If nothing came back,
						// nowPage is unchanged and the view jumps to the start of the last loaded
						// page.
						hotellistview.setSelection((Integer.parseInt(nowPage)-1)*10);
					}
				}, new DataCallBack() {
					
					@Override
					public void execute() {
						List<Hotel> hotellists =getData(Integer.parseInt(nowPage)+1+"");
						list.addAll(hotellists);
						DataCache.setHotellist(list);
						
					}
				}).waitDialog(this);
			}
			else{
			 // Other positions index list directly, so they rely on the rows matching list order.
			 final Hotel hotel=list.get(position);
			 DataCache.setHotel(hotel);
			 new WaitProgress(new WaitProgressCallBack() {
					
					@Override
					public void execute() {
						
						Hotel thehotel = PraseXML.parseOneHotel(response);
						// A hotel without room details counts as not found and only shows a toast.
						if(thehotel != null&&thehotel.getRoomdetaillist()!=null)
						{
							Intent intent = new Intent(HotellistActivity.this, HotelRoomActivity.class);
							intent.putExtra("hotel", thehotel)
									.putExtra("city", map.get("city"))
											.putExtra("date_in", map.get("date_in"))
											.putExtra("date_out", map.get("date_out"));
							startActivity(intent);
						}else{
							Toast.makeText(HotellistActivity.this, "未查询到酒店数据", Toast.LENGTH_SHORT).show();
						}
					}
				}, new DataCallBack() {
					
					@Override
					public void execute() {
						 Map<String,String> mmap=new HashMap<String, String>();
						 mmap.put("date_in", map.get("date_in"));
						 mmap.put("date_out", map.get("date_out"));
						 mmap.put("city", map.get("city"));
						 mmap.put("hotel_code", hotel.getPropertyID());
						 RequestData requestData=new RequestDataImpl();
						 response =requestData.singleHotel(AssemblyXML.assemblySingleHotel(mmap));
						
					}
				}).waitDialog(this);
			}
			
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null)
		{    
			// The sort choices are written into the search map, so the page requests that getData
			// builds from it use them.
			map.put("orderby", StringUtils.trimToEmpty(data.getStringExtra("orderby")));
			map.put("rankCode", StringUtils.trimToEmpty(data.getStringExtra("rankCode")));
			map.put("price", StringUtils.trimToEmpty(data.getStringExtra("price")));
			 
			new WaitProgress(
					new WaitProgressCallBack() {

						@Override
						public void execute() {
						
							adapter =new HotellistAdapter(HotellistActivity.this,list) ;
							hotellistview.setAdapter(adapter);
						}
					} ,
					
					new DataCallBack() {
						
						@Override
						public void execute() {
							// The list is replaced rather than appended to. countPage and nowPage
							// change only if the new first page is not empty.
							list = getData("1");
                            DataCache.setHotellist(list);
                          		
						}
					}).waitDialog(this);
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	// Loads one page of ten hotels, as long as the page lies within the known total count
	private List<Hotel> getData(String pageIndex)
	{
		List<Hotel> hotels = new ArrayList<Hotel>();
		// Page 1 always uses 11, so it passes even before countPage is known. If parsing
		// fails, for example while countPage is still null, 11 is kept.
		int countPageint=11;
		try {
			 countPageint=Integer.parseInt(countPage);
			if("1".equals(pageIndex))
			{
				countPageint=11;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		 // countPage is the total row count: a page loads while some row is left for it. For
		 // example, with countPage "35", page 4 loads (30 < 35) and page 5 returns an empty list.
		 if((Integer.parseInt(pageIndex)-1)*10<countPageint)
		 {
				hotels = PraseXML.parseHotel(requestData.multiHotel(AssemblyXML.assemblyMultiHotel(pageIndex, map)));
				if(hotels.size()>0){
				   // The total count is read from the first hotel of each page, so an empty page
				   // leaves both counters as they were.
				   countPage=hotels.get(0).getCountPage();
				   nowPage=pageIndex;
				}
		 }
		
		return hotels;
	}

	int lastItem;

}
