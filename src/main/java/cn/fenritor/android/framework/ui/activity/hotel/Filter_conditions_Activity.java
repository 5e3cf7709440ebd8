/*
 * Shows a two-group expandable list of a city's areas for hotel filtering and returns the tapped
 * entry to the caller. onCreate fixes the two group headers and reads the city code from the
 * intent. onResume hands WaitProgress two callbacks: a data step that loads or caches the area XML
 * and fills list_childs, and a UI step that builds the adapter from list_group and list_childs.
 * The UI step reads list_childs, which only the data step assigns, so it depends on WaitProgress
 * running the data step first.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.CityArea;
import cn.fenritor.android.framework.core.commons.ImageViewUtils;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.hotel.Filter_conditions_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class Filter_conditions_Activity extends BaseActivity {

	private ExpandableListView expandable_listview;
	/**
	 * Group maps keyed by "group": index 0 is the administrative-district header and index 1 the
	 * business-district header, and that index is what the result reports as groupPosition.
	 */
	private List list_group;//组数据
	
	private List list_child1;//二级列表组1的数据
	private List list_child2;//二级列表组2的数据
	/**
	 * Holds list_child1 then list_child2, so the adapter treats child list i as the children of
	 * group i.
	 */
	private List list_childs;//二级列表全部数据
	
	private Filter_conditions_Adapter expandable_listadapter;
	
	private static final int SENSOR_SHAKE = 10;
	private Vibrator vibrator;
	private SensorManager sensorManager;
	private String citycode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_filter_conditiions_activity);
		expandable_listview=(ExpandableListView)findViewById(R.id.ex_list);
		citycode=getIntent().getStringExtra("citycode");
		list_group=new ArrayList<Map<String,String>>();
		Map<String,String> map_group=new HashMap<String,String>();
		map_group.put("group", "行政区");
		list_group.add(map_group);
		Map<String,String> map_group1=new HashMap<String,String>();
		map_group1.put("group", "著名商圈");
		list_group.add(map_group1);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		 new WaitProgress( new   WaitProgress.WaitProgressCallBack() {
			
			@Override
			public  void  execute()  {
				expandable_listadapter=new Filter_conditions_Adapter(
					 	Filter_conditions_Activity.this, list_group, 							//组数据
						R.layout.hotel_filter_conditiions_group, 								//组布局
						new String[]{"group"},										//组集合中的key
						new int[]{R.id.txt_group},										//组UI
						list_childs, 															//子数据
						R.layout.hotel_filter_conditiions_group_child, 					        //子布局
						new String[]{"child"},										//子集合中的key
						new int[]{R.id.txt_child}										//子UI
						);
				expandable_listview.setAdapter(expandable_listadapter);
				
				expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					
					@Override
					public boolean onChildClick(ExpandableListView EL, View V,
							int groupPosition, int childPosition, long id) {
						TextView txt_child_bt = (TextView) V.findViewById(R.id.txt_child);
						// Calls the two-argument finish below, which hands back the tapped text
						// and closes the screen; returning false reports the click as not consumed
						// by this listener.
						finish(groupPosition, txt_child_bt);
						return false;
					}
				});
			}
		}, new WaitProgress.DataCallBack() {
				
				@Override
			public void execute() {
				RequestData r= new RequestDataImpl();
				// Type "0" areas are cached in <citycode>_0.xml and type "1" in <citycode>_1.xml.
				// Blank cached content triggers a server request, and the reply is written back so
				// later opens for the same city can reuse it.
				String areacity1=ImageViewUtils.getFileContent(citycode+"_0.xml");
				String areacity=ImageViewUtils.getFileContent(citycode+"_1.xml");
				 
				if(StringUtils.isBlank(areacity1)){
					areacity1=r.getArea(AssemblyXML.assemblyCityArea(citycode,"0"));
					ImageViewUtils.storeInSD(areacity1, citycode+"_0.xml");
				}
				if(StringUtils.isBlank(areacity)){
					areacity=r.getArea(AssemblyXML.assemblyCityArea(citycode,"1"));
					ImageViewUtils.storeInSD(areacity, citycode+"_1.xml");
				}
				// list is parsed from the type "1" reply and becomes the children of group 0,
				// while list1 comes from type "0" and becomes the children of group 1.
				List<CityArea> list=PraseXML.parseCityArea(areacity);
				List<CityArea> list1=PraseXML.parseCityArea(areacity1);
				list_child1=new ArrayList<Map<String,String>>();
				for (CityArea cityArea : list) {
					Map<String,String> map_child1=new HashMap<String,String>();
					map_child1.put("child", cityArea.getName());
					list_child1.add(map_child1);
				}
				list_child2=new ArrayList<Map<String,String>>();
				for (CityArea cityArea : list1) {
					Map<String,String> map_child2=new HashMap<String,String>();
					map_child2.put("child", cityArea.getName());
					list_child2.add(map_child2);
				}
				
				list_childs=new ArrayList<ArrayList<Map<String,String>>>();
				list_childs.add(list_child1);
				list_childs.add(list_child2);
			}
		}).waitDialog(this);		
	}
	
	/**
	 * Overloads Activity.finish(). It writes the group index as a string (group 1 becomes "1") and
	 * the child's text into the launching intent, returns that intent with result code 300, then
	 * closes through the no-argument finish().
	 */
	public void finish(int groupPositon,TextView txt_child_bt){
		
		this.getIntent().putExtra("groupPosition", groupPositon+"");
		this.getIntent().putExtra("name",txt_child_bt .getText().toString()) ;
		this.setResult(300, this.getIntent());
		finish();
	}
}
