/*
 * Lists saved address rows read through DBHelper and lets the user pick one or clear them all.
 * initData closes any previous cursor, opens a new one with dbHelper.select(), copies every row
 * into list and binds a fresh TravelItineraryHistoryAdapter. The cursor stays open because item
 * clicks read from it by position. The handler does all deletions and then calls initData again,
 * so list, cursor and screen stay in step.
 */
package cn.fenritor.android.framework.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.AddressInfo;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.tools.DBHelper;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.TravelItineraryHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class TravelItineraryHistorysActivity extends BaseActivity {
	private static final String TAG = "TravelItineraryHistorysActivity";
	private List<AddressInfo> list;
	SimpleCursorAdapter cursorAdapter;
	/**
	 * Kept open between initData calls, and its row order matches list, so a click position also
	 * indexes this cursor.
	 */
	public Cursor cursor;
	private ListView lvView;
	private DBHelper dbHelper;
	TravelItineraryHistoryAdapter adapter;
	ImageView selected;
	ImageView delete;
	private Button del;
	private LinearLayout none;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_itinerary_history);
		dbHelper = new DBHelper(this);
		lvView = (ListView) findViewById(R.id.listview_history);
		del=(Button)findViewById(R.id.deleteAll);
		delete=(ImageView)findViewById(R.id.delete);
		none=(LinearLayout)findViewById(R.id.none);
		initData();
		
		lvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// **当cursor移动到第arg2行时，获取id的值
				cursor.moveToPosition(arg2);
				// arg2 is valid for the cursor because initData fills list from this same cursor
				// in row order.
				id = cursor.getInt(cursor.getColumnIndex("_id"));
				name=cursor.getString(cursor.getColumnIndex("name"));
				postalcode=cursor.getString(cursor.getColumnIndex("postalcode"));
				address=cursor.getString(cursor.getColumnIndex("address"));
				provinces=cursor.getString(cursor.getColumnIndex("province"));
				citys=cursor.getString(cursor.getColumnIndex("city"));
				areas=cursor.getString(cursor.getColumnIndex("area"));
				addressInfo=cursor.getString(cursor.getColumnIndex("addressInfo"));
				
				// This local AddressInfo hides the String field addressInfo, so setAddressInfo
				// below names the field through TravelItineraryHistorysActivity.this to pass the
				// string read from the addressInfo column.
				AddressInfo addressInfo = new AddressInfo();
				addressInfo.setId(id);
				addressInfo.setName(name);
				addressInfo.setAddress(address);
				addressInfo.setPostalcode(postalcode);
				addressInfo.setProvince(provinces);
				addressInfo.setCity(citys);
				addressInfo.setArea(areas);
				addressInfo.setAddressInfo(TravelItineraryHistorysActivity.this.addressInfo);
				DataCache.setAddressInfo(addressInfo);
				
				// Only six values go into preferences; id and addressInfo reach the caller through
				// DataCache alone.
				SharedPreferencesUtils.put("name", name);
				SharedPreferencesUtils.put("postalcode", postalcode);
				SharedPreferencesUtils.put("address", address);
				SharedPreferencesUtils.put("province", provinces);
				SharedPreferencesUtils.put("city", citys);
				SharedPreferencesUtils.put("area", areas);
				DataCache.setFlag(1);
				setResult(RESULT_OK);
				finish();
			}
		});

		// Clearing is posted to the handler with what=2 instead of running here, so it shares the
		// reload path used for single deletes.
		del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		});

	}
	private int id=0;
	private String name,postalcode,address,provinces,citys,areas,addressInfo;
	/**
	 * what=1 deletes one record and expects msg.obj to be its Integer id; what=2 empties the table
	 * and shows the empty view. This activity posts only 2 itself, and the same handler is passed
	 * to the adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				int id = (Integer) msg.obj;
				dbHelper.delete(id);
				// Reloading rebuilds list and cursor so removed rows vanish and click positions
				// line up again.
				initData();
				Toast.makeText(getApplicationContext(), "已删除", Toast.LENGTH_SHORT).show();
			}else if(msg.what ==2){
				dbHelper.deleteAll();
				initData();
				del.setVisibility(View.INVISIBLE);
				none.setVisibility(View.VISIBLE);
				Toast.makeText(getApplicationContext(), "清空历史记录成功", Toast.LENGTH_SHORT).show();
			}

		};

	};

	public void initData() {
		list = new ArrayList<AddressInfo>();
		// The old cursor is closed before select() replaces it; an empty result hides the clear
		// button and shows the empty view.
		if (cursor != null) {
			cursor.close();
		}
		cursor = dbHelper.select();
		Log.e("getCount==============", cursor.getCount() + "");
		if(cursor.getCount()==0){
			del.setVisibility(View.INVISIBLE);
			none.setVisibility(View.VISIBLE);
		}
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			// With three rows the loop reads rows 0 and 1 and stops on row 2, where isLast is
			// true, so the call below reads the final row. The count check keeps an empty cursor
			// out of this path.
			while (!cursor.isLast()) {
				getData(cursor);
				cursor.moveToNext();
			}
			// 取出最后一条数据
			getData(cursor);
		}

		adapter = new TravelItineraryHistoryAdapter(this, list, handler);
		lvView.setAdapter(adapter);
	}

	/**
	 * Reads only the row the cursor is on; the caller positions it.
	 */
	public void getData(Cursor c) {
		AddressInfo addressInfo = new AddressInfo();
		addressInfo.setId(c.getInt(c.getColumnIndex("_id")));
		addressInfo.setName(c.getString(c.getColumnIndex("name")));
		addressInfo.setProvince(c.getString(c.getColumnIndex("province")));
		addressInfo.setCity(c.getString(c.getColumnIndex("city")));
		addressInfo.setArea(c.getString(c.getColumnIndex("area")));
		addressInfo.setAddress(c.getString(c.getColumnIndex("address")));
		addressInfo.setPostalcode(c.getString(c.getColumnIndex("postalcode")));
		addressInfo.setAddressInfo(c.getString(c.getColumnIndex("addressInfo")));
		list.add(addressInfo);
	}

	@Override
	protected void onDestroy() {
		// Releases the cursor that stayed open for click lookups.
		if (cursor != null) {
			cursor.close();
		}
		super.onDestroy();
	}
}
