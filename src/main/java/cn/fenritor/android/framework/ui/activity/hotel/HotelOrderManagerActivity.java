/*
 * Lists hotel orders fetched from the server and shows how many there are, with optional filters
 * from a search screen. onCreate loads once with an empty filter map. The search button opens
 * HotelOrderSearchActivity with request code 100. A result with code 100 rebuilds the map from its
 * "rzr" and "hotel_name" extras as checkInName and hotelName, then loads again. Each load is a
 * WaitProgress whose data callback fills list and whose UI callback shows list through a new
 * adapter.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.refreshview.PullToRefreshListView;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.ControlActivity2;
import cn.fenritor.android.framework.ui.adapter.hotel.HotelOrderListAdapter;
import cn.fenritor.android.framework.ui.view.BackArrowView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//酒店订单管理
public class HotelOrderManagerActivity extends BaseActivity {
	
	private RequestData r;
	private LinearLayout button;
	private TextView text_size;
	private BackArrowView back;
	private ListView listview;
	private HotelOrderListAdapter hotelOrderListAdapter;
	private List<Map<String, String>> list;
	/**
	 * Starts empty, so the load in onCreate passes an empty filter map.
	 */
	private Map<String, String> map =  new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_tickets_order_layout);
		
		// 布局与新版酒店订单共用：listview 是可上拉的列表，取其中的 ListView
		listview = ((PullToRefreshListView) findViewById(R.id.listview)).getRefreshableView();
		button = (LinearLayout) findViewById(R.id.button);
		text_size = (TextView) findViewById(R.id.text_size);
		back = (BackArrowView) findViewById(R.id.backarrow);
		
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelOrderManagerActivity.this,
						HotelOrderSearchActivity.class);
				startActivityForResult(intent, 100);
			}
		});
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				goback();
			}
		});
		
		getDate(map);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 100, which the search screen sets on submit; leaving it with back
		// gives RESULT_CANCELED (0), so the list and filters stay as they were.
		if (requestCode == 100 && resultCode == 100) {
			// A new map, so no earlier filter lingers; blank search fields arrive as empty
			// strings, not null.
			map = new HashMap<String, String>();
				
			map.put("checkInName", data.getStringExtra("rzr"));
			map.put("hotelName", data.getStringExtra("hotel_name"));
			getDate(map);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * The parameter shadows the field; it is final so the data callback can read it.
	 */
	private void getDate(final Map<String, String> map){
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {
			@Override
			public void execute() {
				// A new adapter is built on every load rather than updating the old one; text_size
				// then shows the row count, e.g. "5" for five orders.
				hotelOrderListAdapter = new HotelOrderListAdapter(HotelOrderManagerActivity.this, list);
				listview.setAdapter(hotelOrderListAdapter);
				hotelOrderListAdapter.notifyDataSetChanged();
				text_size.setText(list.size()+"");
			}
		}, new WaitProgress.DataCallBack() {
			@Override
			public void execute() {
				r = new RequestDataImpl();
				list=  PraseXML.hotelOrdersSearch(r.hotelOrdersSearch(AssemblyXML.assemblyhotelOrdersSearch(map)));
			}
		}).waitDialog(this);
	}
	
	// 返回键
		private void goback() {
			// Opens ControlActivity2 without calling finish().
			Intent intent = new Intent().setClass(this, ControlActivity2.class);
			startActivity(intent);
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				// 模拟返回键
				goback();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}

}
