/*
 * Shows one hotel taken from the launching intent's "hotel" extra: its name, address, second
 * image, stay dates from DataCache's hotel search map, and one card per room detail. Tapping the
 * image opens the hotel detail screen, and tapping the date row opens a date picker under request
 * code 100. When the picker returns new dates, getData fetches the hotel again: its data step
 * stores the raw reply in response, and its result step parses it, writes the dates back into the
 * search map and redraws through initData. Booking a room caches it in DataCache, then opens login
 * or the order form depending on Ve_yhb.LOGINSTATUS.
 */
package cn.fenritor.android.framework.ui.activity.hotel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Hotel;
import cn.fenritor.android.framework.core.bean.RoomDetail;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AsyncImageLoader;
import cn.fenritor.android.framework.core.commons.FormatUtils;
import cn.fenritor.android.framework.core.commons.ImageLoader;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房型
 */
public class HotelRoomActivity extends BaseActivity {
	private LinearLayout checkdate;
	private TextView hotelname;
	private TextView Star;
	private TextView Address;
	private ImageLoader mImageLoader;
	private ImageView hotelimage;
	private LinearLayout room;
	private TextView checkin;// 入住时间
	private TextView checkout;// 离店时间
	private ImageView mapimage;
	private Hotel thehotel;
	private boolean active = true;
	private AsyncImageLoader asyncImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_room_activity);
		// initData reads this hotel without a null check, so the launching intent must carry a
		// Hotel under "hotel".
		thehotel = (Hotel) getIntent().getSerializableExtra("hotel");
		hotelname = (TextView) findViewById(R.id.hotelname);
		Star = (TextView) findViewById(R.id.Star);
		Address = (TextView) findViewById(R.id.Address);
		checkin = (TextView) findViewById(R.id.checkin);
		checkout = (TextView) findViewById(R.id.checkout);
		checkdate = (LinearLayout) findViewById(R.id.checkdate);
		room = (LinearLayout) findViewById(R.id.room);
		hotelimage = (ImageView) findViewById(R.id.hotelimage);
		mImageLoader = new ImageLoader(this);
		hotelimage.setImageResource(R.drawable.hotel_loading);
		hotelimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelRoomActivity.this, HotelDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("hotelData", thehotel);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		});
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Holds the raw XML reply written by getData's data callback, which its result callback then
	 * parses; the two callbacks share it only through this field.
	 */
	private String response = "";

	/**
	 * Runs on create and again after each date change, so it re-reads thehotel and the cached
	 * dates, creates a fresh AsyncImageLoader and ends by rebuilding the room cards.
	 */
	private void initData() {
		asyncImageLoader = new AsyncImageLoader(this);
		hotelname.setText(thehotel.getName());// 酒店名称
		Address.setText(thehotel.getAddress());// 地址
		// Only the image at index 1 is shown, so the array needs at least two entries; with zero
		// or one the loading placeholder set in onCreate stays.
		if (thehotel.getImages() != null && thehotel.getImages().length > 1) {
			asyncImageLoader.loadDrawable(thehotel.getImages()[1], new AsyncImageLoader.ImageCallback() {

				@Override
				public void imageLoaded(Bitmap imageDrawable) {
					if (hotelimage != null) {
						hotelimage.setImageBitmap(imageDrawable);
					}
				}
			});
		}

		checkin.setText(FormatUtils.formatDate((String) DataCache.getHotelSearchMap().get("date_in")));// 入住时间
		checkout.setText(FormatUtils.formatDate((String) DataCache.getHotelSearchMap().get("date_out")));// 离店时间
		// The picker is seeded with the cached dates under the keys checkInDate and checkOutDate.
		checkdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* 修改日期 */
				Intent intent = new Intent(HotelRoomActivity.this, HotelDateCheckActivity.class);// 选择日期空间
				Map<String, String> map = new HashMap<String, String>();
				map.put("checkInDate", (String) DataCache.getHotelSearchMap().get("date_in"));
				map.put("checkOutDate", (String) DataCache.getHotelSearchMap().get("date_out"));
				Bundle bundle = new Bundle();
				bundle.putSerializable("map", (HashMap<String, String>) map);
				intent.putExtra("bundle", bundle);
				// Request code 100 is the only case onActivityResult handles.
				startActivityForResult(intent, 100);
			}
		});
		initRoom();
	}

	private void initRoom() {
		// Clearing first keeps a reload after a date change from stacking new cards under the old
		// ones.
		room.removeAllViews();
		List<RoomDetail> hotelroomlist = thehotel.getRoomdetaillist();
		if (thehotel == null || thehotel.getRoomdetaillist() == null) {
			return;
		}
		for (int i = 0; i < hotelroomlist.size(); i++) {
			final RoomDetail hotelRoom = hotelroomlist.get(i);
			LinearLayout roomlayout = new LinearLayout(this);
			// The width fills the parent and the height wraps. The same params object, with
			// 5-pixel top, left and right margins, is reused for the card and its title.
			LinearLayout.LayoutParams roomparams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			roomparams.topMargin = 5;
			roomparams.leftMargin = 5;
			roomparams.rightMargin = 5;
			roomlayout.setLayoutParams(roomparams);
			roomlayout.setOrientation(LinearLayout.VERTICAL);
			TextView roomname = new TextView(this);
			roomname.setLayoutParams(roomparams);
			roomname.setText(hotelRoom.getRoomName());
			roomname.setTextAppearance(this, R.style.BlackBigText_18_g);
			roomlayout.addView(roomname);
			// Inflated with a null parent, so the card's LayoutParams come from the addView call
			// below.
			RelativeLayout planlayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.hotel_room_plan_item, null);
			TextView RoomStatus = (TextView) planlayout.findViewById(R.id.RoomStatus);
			TextView roomprice = (TextView) planlayout.findViewById(R.id.roomprice);
			TextView rate = (TextView) planlayout.findViewById(R.id.rate);
			ImageView submitbut = (ImageView) planlayout.findViewById(R.id.submitbut);
			RoomStatus.setText(hotelRoom.getBedType());
			roomprice.setText("\uffe5" + hotelRoom.getRateAmount());
			rate.setText(getMeal(hotelRoom.getMealPlan()));
			planlayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			submitbut.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The chosen room is cached before either screen opens, so login or the order
					// form can read it from DataCache.
					DataCache.setRoomDetail(hotelRoom);
					Intent intent = new Intent();
					if (Ve_yhb.LOGINSTATUS.equals("0")) {
						intent.setClass(HotelRoomActivity.this, LoginActivity.class);
						// With LOGINSTATUS "0" the login screen opens with flag "4"; any other
						// status goes straight to the order form.
						intent.putExtra("flag", "4");
					} else {
						intent.setClass(HotelRoomActivity.this, HotelOrderEditActivity.class);
					}
					startActivity(intent);

				}
			});
			roomlayout.addView(planlayout);
			room.addView(roomlayout);
		}
	}

	/**
	 * Maps "1" to single breakfast and "2" to double breakfast. "0", null and any other code give
	 * no breakfast; calling equals on the literal keeps null from throwing.
	 */
	private String getMeal(String mealplan) {
		if ("0".equals(mealplan)) {
			return "无早";
		} else if ("1".equals(mealplan)) {
			return "单早";
		} else if ("2".equals(mealplan)) {
			return "双早";
		}
		return "无早";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent means the picker closed without sending dates, so nothing is refetched.
		if (data == null) {
			/* 日期未更改 */
			return;
		}
		switch (requestCode) {
		case 100:
			// If date1 equals the cached date_in and date2 equals the cached date_out, the request
			// is skipped. A change in either date triggers getData.
			if (data.getStringExtra("date1").equals(DataCache.getHotelSearchMap().get("date_in")) && data.getStringExtra("date2").equals(DataCache.getHotelSearchMap().get("date_out"))) {
				return;
			}
			getData(data.getStringExtra("date1"), data.getStringExtra("date2"));
			break;
		}
	}

	/**
	 * Sends the new dates with the current hotel's city code and property id. The cached dates and
	 * thehotel are replaced only when the parsed hotel has a room list; otherwise a toast is shown
	 * and the old dates stay.
	 */
	private void getData(final String datein, final String dateout) {
		new WaitProgress(new WaitProgress.WaitProgressCallBack() {

			@Override
			public void execute() {
				Hotel hotel = PraseXML.parseOneHotel(response);
				if (hotel != null && hotel.getRoomdetaillist() != null) {
					thehotel = hotel;
					DataCache.getHotelSearchMap().put("date_in", datein);
					DataCache.getHotelSearchMap().put("date_out", dateout);
					initData();
				} else {
					Toast.makeText(HotelRoomActivity.this, "未查询到酒店数据", Toast.LENGTH_SHORT).show();
				}
			}
		}, new WaitProgress.DataCallBack() {

			@Override
			public void execute() {
				Map<String, String> mmap = new HashMap<String, String>();
				mmap.put("date_in", datein);
				mmap.put("date_out", dateout);
				mmap.put("city", thehotel.getCityCode());
				mmap.put("hotel_code", thehotel.getPropertyID());
				RequestData r = new RequestDataImpl();
				response = r.singleHotel(AssemblyXML.assemblySingleHotel(mmap));
			}
		}).waitDialog(this);
	}
}
