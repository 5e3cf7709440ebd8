/*
 * Shows one hotel with its rooms and each room's price plans, built by hand inside a LinearLayout
 * from the NewHotelRoomListResponse and HotelInfo passed in the launching intent. Tapping the
 * image fetches hotel details and opens the detail screen. Tapping a plan's submit button fetches
 * that price plan and opens login or booking. Picking new dates opens the date screen, and its
 * result triggers a fresh room-list request whose reply rebuilds the room views through initData.
 * Each network call goes through WaitProgress: a data callback stores the raw reply in a field and
 * a result callback parses it. The detail and price-plan calls share the fields requestXml and
 * reponseJson.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.ImageLoader;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelDetailRequest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelRoomListRequest;
import cn.fenritor.android.framework.core.newhotel.request.PricePlanRequest;
import cn.fenritor.android.framework.core.newhotel.response.HotelInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelRoomList;
import cn.fenritor.android.framework.core.newhotel.response.HotelRoomPlan;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelDetailResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelRoomListResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.core.newhotel.response.PricePlanResponse;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.LoginActivity;
import cn.fenritor.android.framework.ui.activity.hotel.HotelDateCheckActivity;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.List;

/**
 * 新版本酒店预订->酒店價格計劃列表
 * 
 */
public class NewHotelRoomListActiviy extends BaseActivity {

	private static final int REQUEST_CODE = 1;
	private static final int SENSOR_SHAKE = 10;
	private SensorManager sensorManager;
	private Vibrator vibrator;

	private TextView hotelname, Star, Address;
	private ImageView hotelimage;
	private LinearLayout room;
	/**
	 * The current room list. It is replaced when a date change returns a reply, and it is read by
	 * initRoom and by each plan request for its gngj value.
	 */
	private NewHotelRoomListResponse roomlistResponse;
	private HotelInfo hotelData;
	private RequestDataImpl requestData;
	/**
	 * Holds the raw room-list reply from a date-change reload; an empty value means no reply and
	 * skips the rebuild.
	 */
	private String responsestr = "";
	private String returnJson = "";
	private String requestXML = "";
	private NewHotelRoomListRequest roomListRequest = new NewHotelRoomListRequest(); // 价格计划列表
	/**
	 * Shared by the hotel-detail and price-plan requests: each data callback writes reponseJson
	 * and its paired result callback parses it.
	 */
	private String requestXml;
	private String reponseJson;
	private RelativeLayout reCheckdate;
	private TextView checkin;
	private TextView checkout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhotel_roomlist_activity);
		((TopView) findViewById(R.id.topview)).setTitle("酒店详情");
		// The launching intent must carry a "bundle" extra holding both "roomlist" and
		// "hotelInfo"; getBundleExtra returns null without one, and this call chain then throws.
		roomlistResponse = (NewHotelRoomListResponse) getIntent()
				.getBundleExtra("bundle").getSerializable("roomlist");
		hotelData = (HotelInfo) getIntent().getBundleExtra("bundle")
				.getSerializable("hotelInfo");

		requestData = new RequestDataImpl();
		hotelname = (TextView) findViewById(R.id.hotelname);
		Star = (TextView) findViewById(R.id.Star);
		Address = (TextView) findViewById(R.id.Address);
		checkin = (TextView) findViewById(R.id.checkin);
		checkout = (TextView) findViewById(R.id.checkout);
		reCheckdate = (RelativeLayout) findViewById(R.id.reCheckdate);
		hotelname.setText(hotelData.getHotelName());
		Star.setText(hotelData.getStarName());
		Address.setText(hotelData.getAddress());
		room = (LinearLayout) findViewById(R.id.room);
		hotelimage = (ImageView) findViewById(R.id.hotelimage);
		hotelimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				new WaitProgress(new WaitProgress.WaitProgressCallBack() {

					@Override
					public void execute() {
						// Parses the reply fetched by the data callback below; only status 0 opens
						// the detail screen, and other statuses show nothing.
						NewHotelDetailResponse response = PraseXML
								.queryHotelDetail(reponseJson);

						if (response.getStatus() == 0) {
							Intent intent = new Intent(
									NewHotelRoomListActiviy.this,
									NewHotelDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("HotelDetail", response);
							intent.putExtra("bundle", bundle);
							startActivity(intent);

						}

					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						NewHotelDetailRequest request = new NewHotelDetailRequest();
						request.setHotelId(hotelData.getHotelId());
						requestXml = request.toXML();
						reponseJson = requestData.NewHotelDetail(requestXml);
					}
				}).waitDialog(NewHotelRoomListActiviy.this);

			}
		});

		initData();
		ImageLoader mImageLoader = new ImageLoader(this);
		// A placeholder shown until ImageLoader delivers the hotel image from its URL.
		hotelimage.setImageResource(R.drawable.flight_loading);
		mImageLoader.DisplayImage(hotelData.getImg(), hotelimage, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		hotelname.setText(hotelData.getHotelName());
		checkin.setText(roomlistResponse.getCheckInDate());
		checkout.setText(roomlistResponse.getCheckOutDate());
		reCheckdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewHotelRoomListActiviy.this,
						HotelDateCheckActivity.class);
				// Request code 100 is not checked in onActivityResult; only a non-null result with
				// result code 1 triggers a reload.
				startActivityForResult(intent, 100);

			}
		});
		initRoom();
	}

	private void initRoom() {
		// Clearing first lets initData run again after a date change without duplicating the room
		// blocks.
		room.removeAllViews();
		List<HotelRoomList> hotelroomlist = roomlistResponse.getRooms();// 得到roomlist集合
		for (int i = 0; i < hotelroomlist.size(); i++) {
			final HotelRoomList hotelRoom = hotelroomlist.get(i);// 得到对象房间列表
			LinearLayout roomlayout = new LinearLayout(this);
			// The same params object gives both the room container and its title a top and left
			// margin of 5 pixels.
			LinearLayout.LayoutParams roomparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			roomparams.topMargin = 5;
			roomparams.leftMargin = 5;
			roomlayout.setLayoutParams(roomparams);
			roomlayout.setOrientation(LinearLayout.VERTICAL);
			TextView roomname = new TextView(this);
			roomname.setLayoutParams(roomparams);
			roomname.setText(hotelRoom.getRoomName());
			roomname.setTextAppearance(this, R.style.BlackBigText_18_g);
			roomlayout.addView(roomname);
			List<HotelRoomPlan> hotelRoomPlans = hotelRoom.getPlans();
			for (int j = 0; j < hotelRoomPlans.size(); j++) {
				final HotelRoomPlan hotelRoomPlan = hotelRoomPlans.get(j);
				// This is overwritten on every pass, so after both loops the shared conditions
				// hold the last plan of the last room.
				NewHotelSearchConditions.setHotelRoomPlan(hotelRoomPlan);
				RelativeLayout planlayout = (RelativeLayout) LayoutInflater
						.from(this).inflate(
								R.layout.newhotel_room_plan_item, null);
				TextView RoomStatus = (TextView) planlayout
						.findViewById(R.id.RoomStatus);
				TextView roomprice = (TextView) planlayout
						.findViewById(R.id.roomprice);
				TextView rate = (TextView) planlayout.findViewById(R.id.rate);
				ImageView paytype = (ImageView) planlayout
						.findViewById(R.id.paytype);
				ImageView submitbut = (ImageView) planlayout
						.findViewById(R.id.submitbut);
				RoomStatus.setText(getRoomStatus(hotelRoomPlan.getRoomStatus()));
				roomprice.setText("￥" + hotelRoomPlan.getPrice());
				// A reward of "0" shows nothing; any other value is shown in parentheses, e.g.
				// "15" becomes "(15)".
				if ("0".equals(hotelRoomPlan.getReward())) {
					rate.setText("");
				} else {
					rate.setText("(" + hotelRoomPlan.getReward() + ")");
				}
				// Pay type "T" hides the icon but keeps its space (INVISIBLE); every other value
				// shows hotel_s as the background.
				if ("T".equals(hotelRoomPlan.getPayType())) {
					paytype.setVisibility(View.INVISIBLE);
				} else {
					paytype.setBackgroundResource(R.drawable.hotel_s);
				}
				System.err.println(hotelRoomPlan.getPayType());
				// Status "2", which getRoomStatus labels 满房, hides the book button, while the plan
				// row stays visible.
				if ("2".equals(hotelRoomPlan.getRoomStatus()) ) {
					submitbut.setVisibility(View.INVISIBLE);
				}
				planlayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});

				submitbut.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The request is built when the button is tapped, so its dates come from
						// the check-in and check-out views as last set by initData.
						final PricePlanRequest planRequest = new PricePlanRequest();
						// A logged-in user is identified by member id; otherwise the device's
						// local IP address is sent as the member id.
						if ("1".equals(Ve_yhb.LOGINSTATUS)) {
							planRequest.setMemberId(Ve_yhb.getVe_yhb().getId());
						} else {
							planRequest
									.setMemberId(AndroidUtils.getLocalIpAddress());
						}
						planRequest.setFaceHotelId(hotelRoomPlan
								.getFaceHotelId());
						planRequest.setFaceId(hotelRoomPlan.getFaceId());
						planRequest.setFacePlanId(hotelRoomPlan.getPlanId());
						planRequest.setFaceRoomId(hotelRoomPlan
								.getFaceRoomId());
						planRequest.setRoomId(hotelRoom.getRoomId());
						planRequest.setCheckInDate(checkin.getText()
								.toString());
						planRequest.setCheckOutDate(checkout.getText()
								.toString());
						planRequest.setGngj(roomlistResponse.getGngj());
						// Written to the shared field before the dialog starts, so the data
						// callback below sends this plan's request.
						requestXml = planRequest.toXML();
						new WaitProgress(new WaitProgress.WaitProgressCallBack() {

							@Override
							public void execute() {
								PricePlanResponse planResponse = PraseXML
										.queryPricePlan(reponseJson);
								// Status 0 passes on the hotel, the room, the request and the
								// parsed plan; -1 shows the server's error text; any other status
								// shows a no-data message.
								if (planResponse.getStatus() == 0) {
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("HotelInfo",
											hotelData);
									bundle.putSerializable("HotelRoomList",
											hotelRoom);
									bundle.putSerializable("PricePlanRequest",
											planRequest);
									bundle.putSerializable("PricePlanResponse",
											planResponse);
									// 未登录先跳转登录，否则跳转预订页面
									if (Ve_yhb.LOGINSTATUS.equals("0")) {
										// Only LOGINSTATUS "0" goes to login, with flag "hotel"
										// added to the bundle; any other value, not only "1", goes
										// straight to booking.
										intent.setClass(
												NewHotelRoomListActiviy.this,
												LoginActivity.class);
										bundle.putString("flag", "hotel");
									} else {
										intent.setClass(
												NewHotelRoomListActiviy.this,
												NewHotelBookActivity.class);
									}
									intent.putExtras(bundle);
									startActivity(intent);
								} else if (-1 == planResponse.getStatus()) {
									Toast.makeText(
											NewHotelRoomListActiviy.this,
											planResponse.getError(),
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(
											NewHotelRoomListActiviy.this,
											"未查询到数据", Toast.LENGTH_LONG)
											.show();
								}
							}
						}, new WaitProgress.DataCallBack() {
							@Override
							public void execute() {
								reponseJson = requestData
										.NewHotelPricePlan(requestXml);
							}
						}).waitDialog(NewHotelRoomListActiviy.this);
					}
				});
				roomlayout.addView(planlayout);
			}
			room.addView(roomlayout);
		}
	}

	/**
	 * Maps a pay-type code to an icon: "2" gives hotel_s, "1" gives hotel_y, and "0", null or any
	 * other value keeps the default hotel_t.
	 */
	public static int getPaytype(String payType) {
		int resId = R.drawable.hotel_t;
		if ("2".equals(payType)) {
			resId = R.drawable.hotel_s;
		} else if ("0".equals(payType)) {

		} else if ("1".equals(payType)) {
			resId = R.drawable.hotel_y;
		}
		return resId;
	}

	/**
	 * "0" gives 房间充足 and "1" gives 房间紧张; "2", null and any unknown code all give 满房.
	 */
	public static String getRoomStatus(String status) {
		return "0".equals(status) ? "房间充足" : "1".equals(status) ? "房间紧张"
				: "2".equals(status) ? "满房" : "满房";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload runs only when the date screen returns data with result code 1; the new dates
		// come from NewHotelSearchConditions, not from the returned intent.
		if (data != null) {
			if (resultCode == 1) {
				System.err.println(NewHotelSearchConditions.getDatein() + "-----"
						+ NewHotelSearchConditions.getDateout());
				new WaitProgress(new WaitProgress.WaitProgressCallBack() {

					@Override
					public void execute() {
						// An empty reply skips parsing. A reply with no rooms is still kept in
						// roomlistResponse, but the views are not rebuilt, so the check-in and
						// check-out views keep the old dates.
						if (!"".equals(responsestr)) {
							roomlistResponse = new NewHotelRoomListResponse();
							roomlistResponse = PraseXML
									.queryRoomList(responsestr);
							Log.i("", "========" + responsestr);
							if (roomlistResponse.getRooms().size() > 0) {
								initData();// 并把集合数据解析
							}

						}

					}
				}, new WaitProgress.DataCallBack() {
					@Override
					public void execute() {
						// Uses the same member-id rule as the price-plan request: the user id when
						// logged in, otherwise the local IP address.
						roomListRequest.setMemberId("1".equals(Ve_yhb.LOGINSTATUS) ? Ve_yhb
								.getVe_yhb().getId() : AndroidUtils.getLocalIpAddress());
						roomListRequest.setHotelId(hotelData.getHotelId());
						roomListRequest.setCheckInDate(NewHotelSearchConditions
								.getDatein());
						roomListRequest.setCheckOutDate(NewHotelSearchConditions
								.getDateout());
						// Here gngj is fixed to "1", whereas the price-plan request takes gngj
						// from the current roomlistResponse.
						roomListRequest.setGngj("1");
						requestXML = roomListRequest.toXML();// 得到xml
						// Calls the roomList operation of B2CHotelWebService and keeps the raw
						// reply in responsestr for the result callback to parse.
						responsestr = requestData.returnSoapObject(requestXML,
								"roomList", "B2CHotelWebService");
						Log.i("", "---------" + requestXML);
					}
				}).waitDialog(this);
			}

		}

	}

}
