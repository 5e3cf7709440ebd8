/*
 * Lists special-offer hotels for one city, with a row of city buttons above the list built from
 * the cached special-city parameters for the "type" extra. The current city is moved to the front
 * and highlighted. Tapping another city restarts this activity for that city and finishes the
 * current one. onResume loads the first page once, and tapping the row tagged "MORE" fetches the
 * next page, appends it and scrolls to it, while getData tracks the current page and the limit
 * taken from the response.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.SpecialHotel;
import cn.fenritor.android.framework.core.bean.WebParams;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.hotel.SpecialHotellistAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecailHotelListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private ListView specailhotellistview;
	private SpecialHotellistAdapter adapter;
	private LinearLayout pricelayout;
	/**
	 * Page index last loaded, and the limit read from the first returned item; getData compares
	 * pageIndex times 10 against countPage.
	 */
	private String nowPage;
	private String countPage;
	private List<SpecialHotel> list;
	private RequestData requestData;
	private String namestr = "";
	private String codestr = "";
	private String type = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.special_hotel_list);
		namestr = getIntent().getStringExtra("name");
		codestr = getIntent().getStringExtra("code");
		type = getIntent().getStringExtra("type");
		requestData = new RequestDataImpl();
		
		specailhotellistview = (ListView) this.findViewById(R.id.specailhotellistview);
		specailhotellistview.setOnItemClickListener(this);
		pricelayout = (LinearLayout) this.findViewById(R.id.pricelayout);
		createCity();
	}
	/**
	 * Codes come from value1 and names from value3, paired by index. Each array has the current
	 * city's entry moved to the front before the cells are built, so cell 0 is the current city;
	 * the loop reads name[i] for every code index.
	 */
	private void createCity(){
		Map<String,WebParams> map = DataCache.getSpecialCityMap();
		WebParams webParams = map.get(type);
		String [] code = webParams.getValue1().split(",");
		code = sort(code,codestr);
		String [] name = webParams.getValue3().split(",");
		// The name passed in may be a label cut at "（", so the full name it stands for is moved.
		String fullname = namestr;
		for(String n : name)
			if(n.equals(namestr) || (n.indexOf("（")>0 && n.substring(0,n.indexOf("（")).equals(namestr)))
				fullname = n;
		name = sort(name,fullname);
		for(int i=0;i<code.length;i++){
			this.createCell(code[i], name[i],i);
		}
	}
	/**
	 * Returns the array with str moved to the front, so [a,b,c] with "b" gives [b,a,c]. An empty
	 * str returns the array unchanged, and a str not in the array is still prepended, making the
	 * result one entry longer.
	 */
	private String[] sort(String[] code,String str){
		if(!"".equals(str)){
			List<String> list = new ArrayList<String>();
			for(int i =0;i<code.length;i++){
				list.add(code[i]);
			}
			list.remove(str);
			list.add(0, str);
			String[] ss = new String[list.size()];
			for(int i =0;i<list.size();i++)
				ss[i]=list.get(i);
			code = ss;
		}
		return code;
	};
	private void createCell(String code,String name,int i){
		TextView t1 = new TextView(this);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(AndroidUtils.getDimenT(60),AndroidUtils.getDimenT(40));
		p.setMargins(10, 10, 10, 10);
		t1.setTag(code);
		// Shows only the text before a full-width "（", so "A（B）" reads "A"; an index of 0 keeps
		// the whole name.
		if(name.indexOf("（")>0)
			t1.setText(name.substring(0,name.indexOf("（")));
		else
			t1.setText(name);
		t1.setMinWidth(90);
		t1.setMaxWidth(90);
		t1.setSingleLine(true);
		// A code or name of "0" makes a placeholder cell: INVISIBLE still takes up its space in
		// the row.
		if("0".equals(code) || "0".equals(name))
			t1.setVisibility(View.INVISIBLE);
		// After sorting, cell 0 is the current city, so it gets the highlighted background and no
		// click handler.
		if(i == 0)
			t1.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_button_bg_img));
		else{
			t1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The label text, which is the cut name, is passed as the new name; createCity
					// in the new instance matches it back to the full name.
					Intent intent =new Intent(SpecailHotelListActivity.this,SpecailHotelListActivity.class);
					intent.putExtra("name", ((TextView)arg0).getText().toString());
					intent.putExtra("code", arg0.getTag().toString());
					intent.putExtra("type", type);
					startActivity(intent);
					finish();
				}
			});
			t1.setBackgroundDrawable(getResources().getDrawable(R.drawable.hotel_button_bg_img2));
		}
		t1.setTextAppearance(this, R.style.text_15_black);
		t1.setGravity(Gravity.CENTER);
		pricelayout.addView(t1,p);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// list is null only until the first load finishes, so returning to this screen does not
		// refetch.
		if(list == null)
			new WaitProgress(new WaitProgress.WaitProgressCallBack() {
				@Override
				public void execute() {
					adapter = new SpecialHotellistAdapter(SpecailHotelListActivity.this, list);
					specailhotellistview.setAdapter(adapter);
				}
			}, new WaitProgress.DataCallBack() {
				
				@Override
				public void execute() {
						list = getData("1");
				}
			}).waitDialog(this);
	};
	private List<SpecialHotel> getData(String pageIndex){
		List<SpecialHotel> list = new ArrayList<SpecialHotel>(); 
		// countPage is null before the first response, so parsing fails and 11 is used, which lets
		// page 1 through since 1*10 < 11. Afterwards the limit is the first item's countPage: 25,
		// for example, allows pages 1 and 2 but not 3.
		int countPageint = 11;
		try {
			countPageint = Integer.parseInt(this.countPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Integer.parseInt(pageIndex)*10 < countPageint ){
			Map<String,String> map=new HashMap<String,String>();
			// The request carries only the city name.
			map.put("city", namestr);
			list = PraseXML.getSpecialHotel(requestData.getSpecialHotel(AssemblyXML.assemblySpecialHotel(map)));
			// nowPage advances only when the response has items, so an empty or refused page
			// leaves it on the last page loaded.
			if(list.size()>0){
				this.countPage =list.get(0).getCountPage();
				this.nowPage = pageIndex;
			}
		}
		return list;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try{
			// The row tagged "MORE" loads the next page; any other row's tag is used as the hotel
			// id for the detail screen.
			if("MORE".equals(arg1.getTag().toString())){
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {
					@Override
					public void execute() {
						adapter.notifyDataSetChanged();
						// Runs after getData has advanced nowPage, so loading page 2 selects
						// position 10, the first new row.
						specailhotellistview.setSelection((Integer.parseInt(nowPage)-1)*10);
					}
				}, new WaitProgress.DataCallBack() {
					
					@Override
					public void execute() {
						List<SpecialHotel> hotellists = getData((Integer.parseInt(nowPage)+1)+"");
						list.addAll(hotellists);
					}
				}).waitDialog(this);
			}else{
				Intent intent =new Intent(this,SpecialHotelRoomDetailActivity.class);
				intent.putExtra("hotelid", arg1.getTag().toString());
				startActivity(intent);
			}
		}catch(Exception e){
		}
	}
}
