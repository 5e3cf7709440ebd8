/*
 * Runs an address entry screen: the user types a recipient, postal code and street, and picks a
 * province, city and area from cascading lists read from the hat_province, hat_city and hat_area
 * tables. On save it validates the fields, writes the address to the DBHelper table, caches it in
 * DataCache and finishes with FlightOrderEditActivity.REQUEST. With extra "flag" 1 it edits the
 * cached address: it finds that address's row id, prefills the fields and updates that row. A list
 * pick reaches handler as a Message whose what is the level (1, 2 or 3); handler reloads the lower
 * levels through initData2/initData3 and recomputes chooseAddress, with the static city_code and
 * areas_code carrying the parent codes between them.
 */
package cn.fenritor.android.framework.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.AddressInfo;
import cn.fenritor.android.framework.core.bean.MyListItem;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.SharedPreferencesUtils;
import cn.fenritor.android.framework.tools.DBHelper;
import cn.fenritor.android.framework.tools.DBManager;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.adapter.TravelItineraryAdapter;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 行程地址页面
 */
public class TravelItineraryActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Built only by showDialog.
	 */
	Dialog alertDialog;
	/**
	 * The list or message dialog now showing; handler dismisses it on every message, so it must be
	 * assigned before any selection arrives.
	 */
	AlertViewDialog selectDialog;
	private EditText name;
	private EditText address;
	private EditText postalcode;
	private TextView province;
	private TextView city;
	private TextView area;
	private LinearLayout province_layout, city_layout, area_layout;
	public String people, postalcodes, addresss;
	/**
	 * provinces, citys and areas hold the current picks; chooseAddress is the region text joined
	 * by address().
	 */
	private String provinces, citys, areas, chooseAddress;
	private LinearLayout btn_history;
	private TopView title;
	private DBHelper dbHelper;
	/**
	 * Shared by the edit-mode lookup, the save button and onResume, and closed after each use.
	 */
	public Cursor cursor;
	/**
	 * 1 means editing the cached address; onResume resets it to 0 when the address table is empty.
	 */
	private int flag;
	/**
	 * Replaced by the intent extras in onCreate, so it can become null when no extras are passed.
	 */
	Bundle bundle = new Bundle();

	/**
	 * Province, city and area lists, each rebuilt by initData1, initData2 and initData3 in turn.
	 */
	List<MyListItem> list1;
	List<MyListItem> list2;
	List<MyListItem> list3;
	private DBManager dbManager;
	private SQLiteDatabase db;
	/**
	 * Stored in areas when a city has no area rows; address() compares against it to leave the
	 * area out.
	 */
	private static final String NoArea = "该市没有下级区";
	/**
	 * Code of the chosen province, used as the father key for the hat_city query; areas_code plays
	 * the same role for hat_area. Both are static, so every instance shares them.
	 */
	public static String city_code;
	public static String areas_code;
	/**
	 * Gates the city and area dialogs; set by a message with arg1 11, or by onResume when it
	 * restores a cached province.
	 */
	private boolean provincesChecked;// 是否已选过省
	private TravelItineraryAdapter mAdapter1;
	private TravelItineraryAdapter mAdapter2;
	private TravelItineraryAdapter mAdapter3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_itinerary);
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Without extras flag stays 0, the new-address mode; it must be read before initView,
			// which branches on it.
			flag = bundle.getInt("flag");
		}
		initView();
		initData1();
		// Prefills only when all six saved values are non-blank, so one blank value leaves every
		// field empty; in edit mode onResume, which runs after this, overwrites the fields from
		// DataCache.
		if (StringUtils.isNotBlank(SharedPreferencesUtils.get("name"))
				&& StringUtils.isNotBlank(SharedPreferencesUtils
						.get("postalcode"))
				&& StringUtils.isNotBlank(SharedPreferencesUtils.get("address"))
				&& StringUtils.isNotBlank(SharedPreferencesUtils.get("province"))
				&& StringUtils.isNotBlank(SharedPreferencesUtils.get("city"))
				&& StringUtils.isNotBlank(SharedPreferencesUtils.get("area"))) {
			name.setText(SharedPreferencesUtils.get("name"));
			postalcode.setText(SharedPreferencesUtils.get("postalcode"));
			address.setText(SharedPreferencesUtils.get("address"));
			province.setText(SharedPreferencesUtils.get("province"));
			city.setText(SharedPreferencesUtils.get("city"));
			area.setText(SharedPreferencesUtils.get("area"));
		}
	}

	public void initView() {
		title = (TopView) findViewById(R.id.topview);
		title.setTitle("地址信息");
		title.setRightButtontext("确定");
		btn_history = (LinearLayout) findViewById(R.id.btn_history);
		name = (EditText) findViewById(R.id.key_name);
		province = (TextView) findViewById(R.id.province);
		city = (TextView) findViewById(R.id.city);
		area = (TextView) findViewById(R.id.area);
		address = (EditText) findViewById(R.id.address);
		postalcode = (EditText) findViewById(R.id.postalcode);
		province_layout = (LinearLayout) findViewById(R.id.province_layout);
		city_layout = (LinearLayout) findViewById(R.id.city_layout);
		area_layout = (LinearLayout) findViewById(R.id.area_layout);
		province_layout.setOnClickListener(this);
		city_layout.setOnClickListener(this);
		area_layout.setOnClickListener(this);
		btn_history.setOnClickListener(this);

		dbHelper = new DBHelper(this);
		if (flag == 1) {
			title.setRightButtontext("修改");
			// 查找缓存地址在数据库中的id
			cursor = dbHelper.selectRepeatID(
					DataCache.getAddressInfo().getName(), DataCache
							.getAddressInfo().getPostalcode(), DataCache
							.getAddressInfo().getAddress(), DataCache
							.getAddressInfo().getProvince(), DataCache
							.getAddressInfo().getCity(), DataCache
							.getAddressInfo().getArea(), DataCache
							.getAddressInfo().getAddressInfo());
			if (cursor.getCount() > 0) {
				System.err.println("Count" + cursor.getCount());

				cursor.moveToFirst();
				// Each row's id is written in turn and the trailing read takes the last row, so
				// the last match wins: matches with ids 3 and 7 leave id 7 in DataCache.
				while (!cursor.isLast()) {
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					DataCache.getAddressInfo().setId(id);
					cursor.moveToNext();
					System.err.println("id===" + id);
				}

				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				DataCache.getAddressInfo().setId(id);
				System.err.println("id===" + id);
			}
			cursor.close();

		}
		title.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				// Fields are read again at save time, so the values shown on screen are what gets
				// stored.
				people = name.getText().toString();
				postalcodes = postalcode.getText().toString();
				addresss = address.getText().toString();
				provinces = province.getText().toString().trim();
				citys = city.getText().toString().trim();
				areas = area.getText().toString().trim();
				// Single quotes are stripped from the name and street, so neither the stored nor
				// the cached values contain one.
				people = people.replaceAll("'", "");
				addresss = addresss.replaceAll("'", "");
				// Must run before the checks, since chooseAddress is validated next.
				address();
				// Checks run in order; the first blank field shows a toast and nothing is saved or
				// cached.
				if (StringUtils.isBlank(people)) {
					Toast.makeText(TravelItineraryActivity.this, "请填写收件人", 0)
							.show();
				} else if (StringUtils.isBlank(chooseAddress)) {
					Toast.makeText(TravelItineraryActivity.this, "请选择省市区", 0)
							.show();
				} else if (StringUtils.isBlank(addresss)) {
					Toast.makeText(TravelItineraryActivity.this, "请填写街道地址", 0)
							.show();
				} else if (StringUtils.isBlank(postalcodes)) {
					Toast.makeText(TravelItineraryActivity.this, "请填写邮编", 0)
							.show();
				} else {
					if (flag == 1) {
						cursor = dbHelper.select();
						// Edit mode overwrites the row found in initView by its id; saved
						// preferences are not changed on this path.
						dbHelper.update(DataCache.getAddressInfo().getId(),
								people, postalcodes, addresss, provinces,
								citys, areas, chooseAddress + addresss);
						cursor.close();
					} else {
						// New mode inserts only when no identical row exists, and preferences are
						// written only on that insert, so saving a duplicate leaves them as they
						// were.
						cursor = dbHelper.selectRepeatID(people, postalcodes,
								addresss, provinces, citys, areas, chooseAddress
										+ addresss);
						if (cursor.getCount() == 0) {
							dbHelper.insert(people, postalcodes, addresss,
									provinces, citys, areas, chooseAddress
											+ addresss);
							SharedPreferencesUtils.put("name", people);
							SharedPreferencesUtils.put("postalcode", postalcodes);
							SharedPreferencesUtils.put("address", addresss);
							SharedPreferencesUtils.put("province", provinces);
							SharedPreferencesUtils.put("city", citys);
							SharedPreferencesUtils.put("area", areas);
						}
						cursor.close();
					}
					// Both paths cache a fresh AddressInfo with no id set and raise the DataCache
					// flag to 1 before returning.
					AddressInfo addressInfo = new AddressInfo();
					addressInfo.setAddress(addresss);
					addressInfo.setName(people);
					addressInfo.setPostalcode(postalcodes);
					addressInfo.setProvince(provinces);
					addressInfo.setCity(citys);
					addressInfo.setArea(areas);
					addressInfo.setAddressInfo(chooseAddress + addresss);
					DataCache.setAddressInfo(addressInfo);
					DataCache.setFlag(1);
					TravelItineraryActivity.this.setResult(FlightOrderEditActivity.REQUEST);
					TravelItineraryActivity.this.finish();
				}

			}
		});
	}

	/**
	 * Loads every province, taking its code from provinceID and its name from column 2 as UTF-8
	 * bytes. Any exception stops the load silently, keeping the rows read so far, and city_code
	 * starts as the first province's code.
	 */
	public void initData1() {
		dbManager = new DBManager(this);
		dbManager.openDatabase();
		db = dbManager.getDatabase();

		list1 = new ArrayList<MyListItem>();
		Cursor cursor = null;
		try {
			String province_sql = "select * from hat_province";
			cursor = db.rawQuery(province_sql, null);
			MyListItem mylList = null;
			String code, name;
			byte[] bytes;
			// The loop reads each row up to the last, and the statements after it read the last
			// row: with 3 rows, the loop takes rows 0 and 1, then row 2 is added after it.
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				code = cursor.getString(cursor.getColumnIndex("provinceID"));
				bytes = cursor.getBlob(2);
				name = new String(bytes, "utf-8");
				mylList = new MyListItem();
				mylList.setName(name);
				mylList.setPcode(code);
				list1.add(mylList);
				cursor.moveToNext();
			}
			code = cursor.getString(cursor.getColumnIndex("provinceID"));
			bytes = cursor.getBlob(2);
			name = new String(bytes, "utf-8");
			mylList = new MyListItem();
			mylList.setName(name);
			mylList.setPcode(code);
			list1.add(mylList);
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The database is closed after each load and reopened by the next initData call.
		dbManager.closeDatabase();
		db.close();
		city_code = list1.get(0).getPcode();
		mAdapter1 = new TravelItineraryAdapter(TravelItineraryActivity.this,
				list1, handler, 1);
	}

	/**
	 * Loads the cities whose father is the given province code and defaults areas_code and citys
	 * to the first city, so the area load that follows has a parent.
	 */
	public void initData2(String code) {
		dbManager = new DBManager(this);
		dbManager.openDatabase();
		db = dbManager.getDatabase();
		list2 = new ArrayList<MyListItem>();
		Cursor cursor = null;
		try {
			String city_sql = "select * from hat_city where father=?";
			cursor = db.rawQuery(city_sql, new String[] { code });
			MyListItem mylList = null;
			String code1, name;
			byte[] bytes;
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				code1 = cursor.getString(cursor.getColumnIndex("cityID"));
				bytes = cursor.getBlob(2);
				name = new String(bytes, "utf-8");
				mylList = new MyListItem();
				mylList.setName(name);
				mylList.setPcode(code1);
				list2.add(mylList);
				cursor.moveToNext();
			}
			code1 = cursor.getString(cursor.getColumnIndex("cityID"));
			bytes = cursor.getBlob(2);
			name = new String(bytes, "utf-8");
			mylList = new MyListItem();
			mylList.setName(name);
			mylList.setPcode(code1);
			list2.add(mylList);
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		dbManager.closeDatabase();
		db.close();
		areas_code = list2.get(0).getPcode();
		citys = list2.get(0).getName();
		mAdapter2 = new TravelItineraryAdapter(TravelItineraryActivity.this,
				list2, handler, 2);
	}

	/**
	 * Loads the areas of a city; with no rows areas becomes NoArea and the area row stops taking
	 * clicks, while mAdapter3 keeps the previous adapter.
	 */
	public void initData3(String code) {

		dbManager = new DBManager(this);
		dbManager.openDatabase();
		db = dbManager.getDatabase();

		list3 = new ArrayList<MyListItem>();
		Cursor cursor = null;
		try {
			String area_sql = "select * from hat_area where father=?";
			cursor = db.rawQuery(area_sql, new String[] { code });
			MyListItem mylList = null;
			String code1, name;
			byte[] bytes;
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				code1 = cursor.getString(cursor.getColumnIndex("areaID"));
				bytes = cursor.getBlob(2);
				name = new String(bytes, "utf-8");
				mylList = new MyListItem();
				mylList.setName(name);
				mylList.setPcode(code1);
				list3.add(mylList);
				cursor.moveToNext();
			}
			code1 = cursor.getString(cursor.getColumnIndex("areaID"));
			bytes = cursor.getBlob(2);
			name = new String(bytes, "utf-8");
			mylList = new MyListItem();
			mylList.setName(name);
			mylList.setPcode(code1);
			list3.add(mylList);
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		dbManager.closeDatabase();
		db.close();
		if (list3.size() > 0) {
			area_layout.setClickable(true);
			areas = list3.get(0).getName();
			mAdapter3 = new TravelItineraryAdapter(
					TravelItineraryActivity.this, list3, handler, 3);
		} else {
			areas = NoArea;
			area_layout.setClickable(false);
		}
	}

	/**
	 * Joins the picks: province A, city B, area C gives "ABC". When the city is one of the four
	 * listed generic names, the city is left out ("AC"), and when areas is NoArea the area is left
	 * out.
	 */
	public void address() {
		if ("县".equals(citys) || "市辖区".equals(citys) || "省直辖行政单位".equals(citys)
				|| "省直辖县级行政单位".equals(citys)) {
			if (NoArea.equals(areas)) {
				chooseAddress = provinces;
			} else {
				chooseAddress = provinces + areas;
			}

		} else {
			if (NoArea.equals(areas)) {
				chooseAddress = provinces + citys;
			} else {
				chooseAddress = provinces + citys + areas;

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Edit mode refills the fields from DataCache and rebuilds the city and area lists by
		// finding codes from the cached names; initData2 sets list2 first, so the second check
		// sees the fresh city list.
		if (flag == 1) {
			name.setText(DataCache.getAddressInfo().getName());
			postalcode.setText(DataCache.getAddressInfo().getPostalcode());
			address.setText(DataCache.getAddressInfo().getAddress());
			province.setText(DataCache.getAddressInfo().getProvince());
			city.setText(DataCache.getAddressInfo().getCity());
			area.setText(DataCache.getAddressInfo().getArea());
			if (list1 != null && list1.size() > 0
					&& StringUtils.isNotBlank(DataCache.getAddressInfo().getProvince())) {
				provincesChecked = true;
				initData2(getCode(list1, DataCache.getAddressInfo().getProvince()));
			}
			if (list2 != null && list2.size() > 0
					&& StringUtils.isNotBlank(DataCache.getAddressInfo().getCity())) {
				initData3(getCode(list2, DataCache.getAddressInfo().getCity()));
			}
		}
		// An empty address table leaves nothing to edit, so the screen falls back to new-address
		// mode.
		cursor = dbHelper.select();
		if (cursor.getCount() == 0) {
			title.setRightButtontext("确定");
			flag = 0;
		}
		cursor.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the history list with request code 1; onActivityResult handles its answer.
		case R.id.btn_history:
			Intent intent = new Intent(TravelItineraryActivity.this,
					TravelItineraryHistorysActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.province_layout:
			showAlertDialog(mAdapter1, "选择省份", list1);
			break;
		case R.id.city_layout:
			// City and area dialogs open only after a province is shown and marked chosen;
			// otherwise a hint dialog appears.
			if (StringUtils.isNotBlank(this.province.getText().toString()) && provincesChecked) {
				showAlertDialog(mAdapter2, "选择城市", list2);
			} else {
				showAlert("提示", "请先选择省");
			}
			break;
		case R.id.area_layout:
			if (StringUtils.isNotBlank(this.province.getText().toString()) && provincesChecked) {
				showAlertDialog(mAdapter3, "选择区/县", list3);
			} else {
				showAlert("提示", "请先选择省");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the history screen means DataCache now holds the chosen address. It is
		// shown and this screen closes too, with 1086 as after its own save.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			name.setText(DataCache.getAddressInfo().getName());
			postalcode.setText(DataCache.getAddressInfo().getPostalcode());
			address.setText(DataCache.getAddressInfo().getAddress());
			province.setText(DataCache.getAddressInfo().getProvince());
			city.setText(DataCache.getAddressInfo().getCity());
			area.setText(DataCache.getAddressInfo().getArea());
			setResult(FlightOrderEditActivity.REQUEST);
			finish();
		}
	}

	/**
	 * Level 1 loads the cities of city_code, shows the first city, then loads and shows its first
	 * area; level 2 loads the areas of areas_code; level 3 only sets the area. The picks are then
	 * read back from the text views, so chooseAddress always matches what is displayed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (selectDialog.isShowing()) {
				selectDialog.dismiss();
			}
			if (msg.what == 1) {
				province.setText((CharSequence) msg.obj);
				initData2(city_code);
				city.setText(citys);
				initData3(areas_code);
				area.setText(areas);
			} else if (msg.what == 2) {
				city.setText((CharSequence) msg.obj);
				initData3(areas_code);
				area.setText(areas);
			} else if (msg.what == 3) {
				area.setText((CharSequence) msg.obj);
			}
			provinces = province.getText().toString().trim();
			citys = city.getText().toString().trim();
			areas = area.getText().toString().trim();
			address();
			// An arg1 of 11 marks a province as chosen, which unlocks the city and area dialogs.
			if(msg.arg1 == 11){
				provincesChecked = true;
			}
		}

	};

	/**
	 * Stores the clicked item's code in the static code field before sending, so the handler's
	 * initData call reads the new parent code.
	 */
	private void showDialog(String title, final int flag,
			final List<MyListItem> list, TravelItineraryAdapter selectlistadapter) {
		alertDialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setAdapter(selectlistadapter,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Message msg = new Message();
								if (flag == 1) {
									city_code = list.get(which).getPcode();
								} else if (flag == 2) {
									areas_code = list.get(which).getPcode();
								}
								msg.what = flag;
								msg.obj = list.get(which).getName();
								handler.sendMessage(msg);

							}

						}).show();

	}

	/**
	 * Reuses selectDialog so that handler's dismiss check always has a dialog to test.
	 */
	private void showAlert(String title, String message) {
		selectDialog = new AlertViewDialog(this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setTitle(title);
		selectDialog.setMessage(message);
	}

	@SuppressWarnings("deprecation")
	private void showAlertDialog(TravelItineraryAdapter mAdapter, String title,
			List<MyListItem> list) {

		// The dialog is shown before its view and title are set.
		selectDialog = new AlertViewDialog(this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setView(createListView(mAdapter, list));
		selectDialog.setTitle(title);

	}

	/**
	 * Lists with more than 4 items get a fixed size of half the screen height and the screen width
	 * minus 30 dimension units; shorter lists get no fixed size on the outer layout and only a
	 * width on the list.
	 */
	public View createListView(TravelItineraryAdapter adapter,
			List<MyListItem> list) {
		Drawable div = this.getResources().getDrawable(R.drawable.split_line);

		LinearLayout linearlayout = new LinearLayout(this);
		if (list.size() > 4) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AndroidUtils.getScreenWidth() - AndroidUtils.getDimenT(30),
					AndroidUtils.getScreenHeight() / 2);
			linearlayout.setLayoutParams(params);
		}
		linearlayout.setPadding(AndroidUtils.getDimenT(5),
				AndroidUtils.getDimenT(5), AndroidUtils.getDimenT(5),
				AndroidUtils.getDimenT(15));
		ListView listView = new ListView(this);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setDivider(div);
		listView.setFadingEdgeLength(0);
		listView.setAdapter(adapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				AndroidUtils.getScreenWidth() - AndroidUtils.getDimenT(30),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(params);
		linearlayout.addView(listView);
		return linearlayout;
	}
	/**
	 * Compares the given name with each item's trimmed name; the last match's code wins, and "" is
	 * returned when no name matches.
	 */
	private String getCode(List<MyListItem> list,String str){
		String code = "";
		for(MyListItem myListItem : list){
			if(str.equals(StringUtils.trimToEmpty(myListItem.getName()))){
				code = myListItem.getPcode();
			}
		}
		return code;
	}

}
