/*
 * Drives the hotel order-entry screen. It shows the chosen hotel, room, dates and payment type
 * from the intent extras, and lets the user set 1 to 6 rooms with one guest-name row per room,
 * pick an arrival window and pick a contact. Guest names pass through DataCache: onPause saves the
 * typed names and onResume rebuilds the rows from the cache, so guests added elsewhere or from the
 * phone's contacts appear on return. Submitting first sends a guarantee check. If its isVouch is
 * not "0", the built booking goes to NewHotelBookGuaranteeActivity; otherwise the reservation is
 * placed here and, on status 0, the order detail is fetched and opened.
 */
package cn.fenritor.android.framework.core.newhotel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.framework.R;
import cn.fenritor.android.framework.core.bean.LocContact;
import cn.fenritor.android.framework.core.bean.Passenger;
import cn.fenritor.android.framework.core.bean.Ve_yhb;
import cn.fenritor.android.framework.core.cache.DataCache;
import cn.fenritor.android.framework.core.commons.AlertViewDialog;
import cn.fenritor.android.framework.core.commons.AndroidUtils;
import cn.fenritor.android.framework.core.commons.MemberLoginResponse;
import cn.fenritor.android.framework.core.commons.MenberLoginRequest;
import cn.fenritor.android.framework.core.commons.VeDate;
import cn.fenritor.android.framework.core.commons.WaitProgress;
import cn.fenritor.android.framework.core.commons.WaitProgress.DataCallBack;
import cn.fenritor.android.framework.core.commons.WaitProgress.WaitProgressCallBack;
import cn.fenritor.android.framework.core.data.AssemblyXML;
import cn.fenritor.android.framework.core.data.PraseXML;
import cn.fenritor.android.framework.core.data.RequestData;
import cn.fenritor.android.framework.core.data.RequestDataImpl;
import cn.fenritor.android.framework.core.factory.BeanFactory;
import cn.fenritor.android.framework.core.newhotel.request.Guest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelBookRequest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelOrderDetailRequest;
import cn.fenritor.android.framework.core.newhotel.request.NewHotelValideVouchRequest;
import cn.fenritor.android.framework.core.newhotel.request.PricePlanRequest;
import cn.fenritor.android.framework.core.newhotel.response.HotelInfo;
import cn.fenritor.android.framework.core.newhotel.response.HotelRoomList;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelBookResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelOrderDetailResponse;
import cn.fenritor.android.framework.core.newhotel.response.NewHotelSearchConditions;
import cn.fenritor.android.framework.core.newhotel.response.PricePlanResponse;
import cn.fenritor.android.framework.core.sax.SAXObject;
import cn.fenritor.android.framework.core.service.IVe_csbService;
import cn.fenritor.android.framework.core.service.impl.Ve_csbService;
import cn.fenritor.android.framework.ui.BaseActivity;
import cn.fenritor.android.framework.ui.activity.CheckLxrActivity;
import cn.fenritor.android.framework.ui.activity.ClkSelectActivity;
import cn.fenritor.android.framework.ui.activity.train.JudgeLoginHy;
import cn.fenritor.android.framework.ui.activity.train.JudgeLoginHy.LoginCallBack;
import cn.fenritor.android.framework.ui.view.TopView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Every WaitProgress step below pairs a DataCallBack that fills fields such as reponseJson,
 * vochRequest and hotelbook with a result callback that reads them.
 */
public class NewHotelBookActivity extends BaseActivity{
	private RequestDataImpl requestData;
	private IVe_csbService iVe_csbService;
	/************************传递数据***********************/
	private PricePlanRequest planrequest;
	private PricePlanResponse planresponse;
	private HotelRoomList roomlist;
	private HotelInfo hotelinfo;
	/**
	 * Holds the latest server reply. It is overwritten in turn by the guarantee check, the
	 * reservation and the order-detail query, and each result callback parses what its own data
	 * callback stored.
	 */
	private String reponseJson;
	private String requestXml;
	private TextView date_in;
	private TextView date_out;
	private TextView hotelname;
	private TextView roomtype;
	private TextView bedtype;
	private TextView paytype;
	private TextView price;
	private Button addpassenger;
	private Button addpassenger2;
	private EditText lxrname;
	private EditText phone;
	private RelativeLayout submitbutton;
	private LinearLayout passengerlayout;
	private ImageView jia;
	private ImageView jian;
	/**
	 * Room count kept as text from "1" to "6". addPassenger, createPrice and the buttons parse it,
	 * and the guarantee check sends it as the room number.
	 */
	private TextView result;
	private Bundle bundles = new Bundle();
	/**
	 * One EditText per guest row, in row order. checkD, setpassengerData and both booking builders
	 * read names from it.
	 */
	private List<EditText> edittextlist;
	private NewHotelBookRequest bookRequest;
	private NewHotelValideVouchRequest vochRequest;
	private NewHotelBookResponse hotelbook;
	private LinearLayout arrivetimelayout;
	private TextView arrivetime;
	/**
	 * Arrival windows such as "08:00---11:00" built by set_arrive_time_scope. It stays empty when
	 * a same-day check-in is opened at or after 21:00.
	 */
	private List<String> arriveTimeOptions;
	/**
	 * Hour of day read once in setvalue; minutes are dropped.
	 */
	private int nowtime;
	/**
	 * Request codes told apart in onActivityResult: the CheckLxrActivity contact pick and the
	 * system contact pick.
	 */
	private static final int REQUEST_CONTACT = 1;
	private static final int REQUEST_CONTACT2 = 3;
	private ImageView addlxr;
	/**
	 * Non-empty guest names copied from the rows; setpassengerData hands this list to DataCache.
	 */
	public List<Passenger> passengerlist;
	private String contactId;
	private String[] contactName;
	/**
	 * Mirrors the value checkHY returns.
	 */
	private boolean isSUCCESS;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_layout);
		
		((TopView)findViewById(R.id.topview)).setTitle("订单填写");
		edittextlist = new ArrayList<>();
		iVe_csbService=(IVe_csbService)BeanFactory.getBean(Ve_csbService.class);
		// Replaces the empty Bundle with the intent extras. initview reads the plan, room and
		// hotel objects from it, so this must come first.
		bundles = getIntent().getExtras();
		initview();
		// Needs both the views and the deserialized objects that initview sets.
		setvalue();
		submitbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkD returns an empty string only when the contact name, the phone and every
				// guest row are filled; otherwise its message is shown as a toast.
				if("".equals(checkD())){
					// A logged-in member books at once. Otherwise JudgeLoginHy gets the phone and
					// name, and calls submitOrder from its callback.
					if("1".equals(Ve_yhb.LOGINSTATUS)){
						 submitOrder();
					}else{
						//判断会员是否已注册
						new JudgeLoginHy(phone.getText().toString(),lxrname.getText().toString(),NewHotelBookActivity.this).judge(new LoginCallBack() {
							
							@Override
							public void execute() {
								submitOrder();
							}
						});
					}
				}else{
					Toast.makeText(NewHotelBookActivity.this, checkD(), Toast.LENGTH_SHORT).show();
				}
			}

			private void submitOrder() {
				// The outer step runs the guarantee check in the DataCallBack at the end and
				// branches on its reply here.
				new WaitProgress(new WaitProgressCallBack() {
							
							@Override
							public void execute() {
								// Any isVouch other than "0" sends the built booking to
								// NewHotelBookGuaranteeActivity. "0" places the reservation
								// directly in the nested step.
								if(!"0".equals(PraseXML.queryValideVouch(reponseJson).getIsVouch())){
									bookRequest = new NewHotelBookRequest();
									bookRequest.setMemberId(Ve_yhb.getVe_yhb().getId());
									bookRequest.setCacheId(planresponse.getCacheId());
									// Arrival times are copied from the guarantee request, so both
									// requests carry the same window.
									bookRequest.setArriveEarlyTime(vochRequest.getArriveEarlyTime() );
									bookRequest.setArriveLaterTime(vochRequest.getArriveLaterTime());
									bookRequest.setConcatMan(lxrname.getText().toString());
									bookRequest.setConcatMobile(phone.getText().toString());
									bookRequest.setConcatEmail("123456@153.com");
									List<Guest> guests = new ArrayList<Guest>();
									// One guest per row; every guest gets the contact's mobile and
									// the gender code "D".
									for (int i = 0; i < edittextlist.size(); i++) {
										Guest guest = new Guest();
										guest.setMobile(phone.getText().toString());
										guest.setName(edittextlist.get(i).getText().toString());
										guest.setGenderCode("D");
										guests.add(guest);
									}
									bookRequest.setGuests(guests);
									
									Intent intent = new Intent().setClass(NewHotelBookActivity.this, NewHotelBookGuaranteeActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("bookRequest", bookRequest);
									// The faceId of the price plan request and the guarantee check's
									// request are forwarded along with the booking request.
									bundle.putString("faceId", planrequest.getFaceId());
									bundle.putSerializable("vochRequest", vochRequest);
									intent.putExtra("bundle", bundle);
									startActivity(intent);
								}else{
									new WaitProgress(new WaitProgressCallBack() {
										
										@Override
										public void execute() {
											// Status 0 from the reservation reply counts as
											// success, and its order id is used to fetch the order
											// detail.
											if(hotelbook.getStatus()==0){
												new WaitProgress(new WaitProgressCallBack() {
													@Override
													public void execute() {
														// reponseJson now holds the order-detail reply that
														// the data callback below stored.
														NewHotelOrderDetailResponse orderDetailResponse = PraseXML.queryOrderDetail(reponseJson);
														Intent intent = new Intent(NewHotelBookActivity.this, NewHotelOrderDetailActivity.class);
														Bundle bundle = new Bundle();
														bundle.putSerializable("HotelOrderDetail", orderDetailResponse);
														bundle.putString("orderPrompt", "1");
														intent.putExtra("bundle", bundle);
														startActivity(intent);
												}}, new DataCallBack() {
													
													@Override
													public void execute() {
														NewHotelOrderDetailRequest request = new NewHotelOrderDetailRequest();
														request.setOrderId(hotelbook.getOrderId());
														requestXml = request.toXML();
														reponseJson = requestData.NewHotelOrderDetail(requestXml);
													}
												}).waitDialog(NewHotelBookActivity.this);
											}else{
												// Any other status shows a failure alert asking the
												// user to book again or call customer service, and
												// confirming it closes this screen.
												String msg = "预订失败，您可以重新预订，或拨打我们的客服电话进行咨询！";
												new AlertDialog.Builder(NewHotelBookActivity.this)
												.setIcon(android.R.drawable.ic_dialog_alert).setTitle(getString(R.string.dialog_confirm))
												.setMessage(msg).setPositiveButton(getString(R.string.dialog_confirm),
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
																NewHotelBookActivity.this.finish();
															}
														}).show();
											}
										}}, new DataCallBack() {
											
											@Override
											public void execute() {
												// Builds the same booking as the guarantee branch,
												// but sends it as a reservation and keeps the parsed
												// reply in hotelbook for the status check above.
												bookRequest = new NewHotelBookRequest();
												bookRequest.setMemberId(Ve_yhb.getVe_yhb().getId());
												bookRequest.setCacheId(planresponse.getCacheId());
												bookRequest.setArriveEarlyTime(vochRequest.getArriveEarlyTime() );
												bookRequest.setArriveLaterTime(vochRequest.getArriveLaterTime());
												bookRequest.setConcatMan(lxrname.getText().toString());
												bookRequest.setConcatMobile(phone.getText().toString());
												bookRequest.setConcatEmail("123456@153.com");
												List<Guest> guests = new ArrayList<Guest>();
												for (int i = 0; i < edittextlist.size(); i++) {
													Guest guest = new Guest();
													guest.setMobile(phone.getText().toString());
													guest.setName(edittextlist.get(i).getText().toString());
													guest.setGenderCode("D");
													guests.add(guest);
												}
												bookRequest.setGuests(guests);
												requestXml = bookRequest.toXML();
												reponseJson = requestData.NewHotelReservation(requestXml);
												hotelbook = PraseXML.queryNewHotelBook(reponseJson);
											}
									}).waitDialog(NewHotelBookActivity.this,"正在为您下单，请稍候...");
								}
							}
						}, new DataCallBack() {
							
							@Override
							public void execute() {
								// Builds the guarantee check from the plan's cache id, the arrival
								// window and the room count; the result callback above reads its
								// reply.
								vochRequest = new NewHotelValideVouchRequest();
								vochRequest.setCacheId(planresponse.getCacheId());
								
								// Splits the window text, e.g. "14:00---17:00" gives
								// ["14:00","17:00"].
								String[] arrive = arrivetime.getText().toString().split("---");
								String time = setArraveTime();
								
								// After 21:00 on a same-day check-in the earliest arrival comes from
								// the clock instead of the window start, e.g. check-in date plus
								// " 22:00:00" when booking at 21:40.
								if(StringUtils.isNotBlank(time) && VeDate.getStringDateShort().equals(NewHotelSearchConditions.getDatein())){
									vochRequest.setArriveEarlyTime(NewHotelSearchConditions.getDatein()+" "+time+":00");
								}else{
									vochRequest.setArriveEarlyTime(NewHotelSearchConditions.getDatein()+" "+arrive[0]+":00");
								}
								// The latest arrival comes from the window end. "24:00" becomes
								// 23:59:59, e.g. the window "21:00---24:00" gives the check-in
								// date plus " 23:59:59".
								if(StringUtils.isNotBlank(arrive[0])){
									if(arrive[1].equals("24:00")){
										vochRequest.setArriveLaterTime(NewHotelSearchConditions.getDatein()+" "+  "23:59" +":59");
									}else{
										vochRequest.setArriveLaterTime(NewHotelSearchConditions.getDatein()+" "+arrive[1]+":00");
									}
								}
								vochRequest.setRoomNum(result.getText().toString());
								requestXml = vochRequest.toXML();
								reponseJson = requestData.NewHotelGuarantee(requestXml);
							}
					}).waitDialog(NewHotelBookActivity.this);
			}
		});
	}

	private void initview() {
		// Keys must match what the caller put in the extras. The plan request, plan response, room
		// and hotel are all read later without null checks.
		planrequest =(PricePlanRequest)bundles.getSerializable("PricePlanRequest");
		planresponse =(PricePlanResponse)bundles.getSerializable("PricePlanResponse");
		roomlist =(HotelRoomList)bundles.getSerializable("HotelRoomList");
		hotelinfo =(HotelInfo)bundles.getSerializable("HotelInfo");
		requestData = new RequestDataImpl();
		passengerlist = new ArrayList<Passenger>();
		// Starts from a copy of any guests already cached.
		if (DataCache.getPassengers().size() > 0) {
			passengerlist.addAll(DataCache.getPassengers());
		}
		date_in=(TextView)findViewById(R.id.date_in);
		date_out=(TextView)findViewById(R.id.date_out);
		hotelname=(TextView)findViewById(R.id.hotelname);
		roomtype=(TextView)findViewById(R.id.roomtype);
		bedtype=(TextView)findViewById(R.id.bedtype);
		paytype=(TextView)findViewById(R.id.paytype);
		price=(TextView)findViewById(R.id.price);
		lxrname=(EditText)findViewById(R.id.lxrname);
		phone=(EditText)findViewById(R.id.phone);
		submitbutton=(RelativeLayout)findViewById(R.id.submitbutton);
		addpassenger=(Button)findViewById(R.id.addpassenger);
		addpassenger2=(Button)findViewById(R.id.addpassenger2);
		// The buttons, the plus and minus icons, the arrival row and the contact icon all share
		// btn_ocl, which switches on the view id.
		addpassenger.setOnClickListener(btn_ocl);
		addpassenger2.setOnClickListener(btn_ocl);
		jia=(ImageView)findViewById(R.id.jia);
		jian=(ImageView)findViewById(R.id.jian);
		result =(TextView)findViewById(R.id.result);
		jia.setOnClickListener(btn_ocl);
		jian.setOnClickListener(btn_ocl);
		arrivetimelayout = (LinearLayout)findViewById(R.id.arrivetimelayout);
		arrivetime = (TextView)findViewById(R.id.arrivetime);
		arrivetimelayout.setOnClickListener(btn_ocl);
		passengerlayout = (LinearLayout)findViewById(R.id.passengerlayout);
		addlxr = (ImageView)findViewById(R.id.addlxr);
		addlxr.setOnClickListener(btn_ocl);
	}
	
	private void setvalue(){
		// A logged-in member's name and phone pre-fill the contact. A phone with commas keeps only
		// its first part, e.g. "111,222" gives "111". For a guest user, the button that opens
		// ClkSelectActivity is hidden.
		if("1".equals(Ve_yhb.LOGINSTATUS)){
			Ve_yhb ve_yhb = Ve_yhb.getVe_yhb();
			lxrname.setText(ve_yhb.getXm());
			String ph = ve_yhb.getPhone();
			if(StringUtils.isNotBlank(ph)){
				String[] phs = ph.split(",");
				if(phs.length>1){
					ph = phs[0];
				}
			}
			phone.setText(ph);
		}else{
				addpassenger.setVisibility(View.GONE);
		}
		date_in.setText(planrequest.getCheckInDate());
		date_out.setText(planrequest.getCheckOutDate());
	
		hotelname.setText(hotelinfo.getHotelName());
		roomtype.setText(roomlist.getRoomName());
		paytype.setText(getPaymentType(planresponse.getPayType()));
		//判断预期时间到店时间
		nowtime = Integer.parseInt(VeDate.getTimeShort().split(":")[0]);
		arriveTimeOptions = new ArrayList<String>();
		int default_arrive_time = 8;
		// For a same-day check-in, windows start one hour after the current hour when it is 9 to
		// 20, e.g. at 14:xx the first window is "15:00---18:00". From 21:00 only "21:00---24:00"
		// is shown and the picker is disabled. Before 09:00, and for any other check-in date,
		// windows start at 08:00.
		if(VeDate.getStringDateShort().equals(NewHotelSearchConditions.getDatein())){
			if(nowtime >default_arrive_time && nowtime<21){
				set_arrive_time_scope(nowtime+1);
			}else if(nowtime>=21){
				arrivetime.setText("21:00---24:00");
				arrivetimelayout.setClickable(false);
			}else{
				set_arrive_time_scope(default_arrive_time);
			}
		}else{
			set_arrive_time_scope(default_arrive_time);
		}
	}
	
	@Override
	protected void onResume() {
		// Runs after onCreate and after each return from another screen, onActivityResult
		// included, so the rows and price follow the cache and room count.
		super.onResume();
		addPassenger();
		createPrice(result.getText().toString());
	}
	
	//添加多个入住人
	private void addPassenger(){
		// Every row is rebuilt from scratch, so typed names survive only if setpassengerData saved
		// them first.
		passengerlayout.removeAllViews();
		edittextlist.clear();
		// The count grows to the number of cached guests, capped at 6, but never shrinks here.
		// E.g. a count of "2" with 3 cached guests becomes "3"; 8 cached guests give "6" and a
		// toast saying the first six were taken.
		if(DataCache.getPassengers().size()>0){
			if(DataCache.getPassengers().size() >6){
				Toast.makeText(this, "为您选取前6位入住人", 0).show();
				result.setText("6");
			}else if(DataCache.getPassengers().size()>Integer.parseInt(result.getText().toString())){
				result.setText(DataCache.getPassengers().size()+"");
			}
		}
		// Row i is pre-filled with cached guest i when there is one, and tagged with that
		// Passenger.
		for(int i=0;i<Integer.parseInt(result.getText().toString());i++){
			final LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
			layout.setGravity(Gravity.CENTER_VERTICAL);
			final EditText editText = new EditText(this);
			editText.setTextAppearance(this, R.style.BlackBigText_15_g);
			editText.setLayoutParams(new LayoutParams(AndroidUtils.getDimenT(150),AndroidUtils.getDimenT(40)));
			editText.setBackgroundDrawable(null);
			editText.setPadding(5, 5, 5, 5);
			editText.setHint("房间"+(i+1)+"，入住人姓名");
			try {
				if(DataCache.getPassengers().size() > i){
					Passenger passenger = DataCache.getPassengers().get(i);
					editText.setText(passenger.getPassengerName());
					editText.setTag(passenger);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageView imageview = new ImageView(this);
			LayoutParams param = new LayoutParams(AndroidUtils.getDimenT(20),AndroidUtils.getDimenT(20));
			param.leftMargin = 10;
			imageview.setLayoutParams(param);
			imageview.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_close_searchhotel));
			edittextlist.add(editText);
			// The delete icon removes its own row, lowers the count by one and recomputes the
			// price. It does nothing while only one room is left.
			imageview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(!"1".equals(result.getText().toString())){
						passengerlayout.removeView(layout);
						edittextlist.remove(editText);
						result.setText(Integer.parseInt(result.getText().toString())-1+"");
						edittextlist.remove(editText);
						createPrice(result.getText().toString());
					}
				}
			});
			layout.addView(editText);
			layout.addView(imageview);
			passengerlayout.addView(layout);
		}
	}
	
	//移除最后一位入住人
	private void removePassenger(String s){
		// Only an empty argument triggers removal: it drops the last row and its EditText, then
		// saves the remaining names to the cache. The minus button calls it after lowering the
		// count.
		if("".equals(s)){
			int i = passengerlayout.getChildCount();
			passengerlayout.removeViewAt(i-1);
			edittextlist.remove(edittextlist.size()-1);
			setpassengerData();
		}
	}
	
	//实时更新总价格
	private void createPrice(String s){
		// Price is the room count times the plan's total price, e.g. "2" and "350.0" show
		// "￥700.0". The product is a double, so it always prints with a decimal part.
		price.setText("￥"+Integer.parseInt(s)*Double.parseDouble(planresponse.getTotalPrice()));
	}
	
	//获取所有入住人
	private String getPassengerName(){
		// Joins guest names with commas in row order, e.g. rows "A" and "B" give "A,B".
		String s = "";
		for(int i=0;i<edittextlist.size();i++){
			if(i==0){
				s+=edittextlist.get(i).getText().toString();
			}else{
				s+=","+edittextlist.get(i).getText().toString();
			}
			
		}
		return s;
	}
	
	//点击事件
	private OnClickListener btn_ocl = new OnClickListener(){

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.addpassenger:
					// No result is expected; any guests left in DataCache show up when onResume
					// rebuilds the rows.
					Intent intent = new Intent(NewHotelBookActivity.this,ClkSelectActivity.class);
					startActivity(intent);
					break;
				case R.id.addlxr:
					Intent intentLxr = new Intent(NewHotelBookActivity.this,CheckLxrActivity.class);
					// The reply is handled under REQUEST_CONTACT in onActivityResult.
					startActivityForResult(intentLxr, REQUEST_CONTACT);
					break;
				case R.id.addpassenger2:
					Intent intent2 = new Intent();
					// Opens the system contact picker; the chosen contact arrives under
					// REQUEST_CONTACT2.
					intent2.setAction(Intent.ACTION_PICK);
					intent2.setData(ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent2, REQUEST_CONTACT2);
					break;
				case R.id.jian:
					// Minus: lowers the count while it is above 1, removes the last row and
					// recomputes the price.
					int j = Integer.parseInt(result.getText().toString());
					if(j>1){
						result.setText((j-1)+"");
						removePassenger("");
						createPrice(result.getText().toString());
					}
					break;
				case R.id.jia:
					// Plus: raises the count up to 6. Names are saved first because addPassenger
					// rebuilds every row from the cache. Empty rows are skipped by the save, so
					// later names move up, e.g. rows "" and "Li" become "Li", "", "".
					int i = Integer.parseInt(result.getText().toString());
					if(i<6){
						result.setText((i+1)+"");
						setpassengerData();
						addPassenger();
						createPrice(result.getText().toString());
					}
					break;
				case R.id.arrivetimelayout:
					showSelectDialog();
					break;
			}
		}
		
	};
	//获取支付类型
	private String getPaymentType(String s){
		// "Y" and "S" show prepaid. "T" and any other value, null included, show pay at the front
		// desk.
		if("T".equals(s))
			return "前台现付";
		else if("Y".equals(s))
			return "预付";
		else if("S".equals(s))
			return "预付";
		else
			return "前台现付";
	}
	
	
	
	
	//检查联系人数据是否填写完整
	private String checkD(){
		// Checks the contact name, then the phone, then each row, and returns the first message
		// found. Only empty text fails, so a name made of spaces passes.
		if("".equals(lxrname.getText().toString())){
			return "请填写联系人姓名！";
		}else if("".equals(phone.getText().toString())){
			return "请填写联系人电话！";
		}else{
			for(EditText edittext : edittextlist){
				if("".equals(edittext.getText().toString())){
					return "请填写入住人姓名！";
				}
			}
			return "";
		}
	}
	
	//动态生成选择对话框
	private void showSelectDialog(){
		final AlertViewDialog selectdialog = new AlertViewDialog(this,R.style.dialog);
		selectdialog.setCanceledOnTouchOutside(true);
		selectdialog.show();
		selectdialog.setView(select_night(selectdialog));
		selectdialog.setTitle("到店时间");
	}
	
	//列表dialog布局
	private View select_night(final AlertViewDialog selectdialog){
		// The options sit in a fixed-size scroll view, so the longest list, 14 windows from 08:00,
		// scrolls.
		ScrollView scrollView = new ScrollView(this);
		ViewGroup.LayoutParams params_scrollview = new ViewGroup.LayoutParams(AndroidUtils.getDimenT(250), AndroidUtils.getDimenT(350));
		scrollView.setLayoutParams(params_scrollview);
		LinearLayout layout = new LinearLayout(this);
		ViewGroup.LayoutParams params_layout = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params_layout);
		layout.setOrientation(LinearLayout.VERTICAL);
		select_one(layout,selectdialog);
		scrollView.addView(layout);
		return scrollView;
	}
	
	//动态生成，列表布局
	private void select_one(LinearLayout view,final AlertViewDialog selectdialog){
		// One tappable row per option. The check mark is visible only on the option equal to the
		// current text, and a tap writes that option back and closes the dialog.
		for(int i=0;i<arriveTimeOptions.size();i++){
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER);
			layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 70));
			layout.setBackgroundResource(R.drawable.contact_listitem);
			ImageView image = new ImageView(this);
			image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_check));
			if(arriveTimeOptions.get(i).equals(arrivetime.getText().toString())){
				image.setVisibility(View.VISIBLE);
			}else{
				image.setVisibility(View.INVISIBLE);
			}
			final String s = arriveTimeOptions.get(i);
			TextView textView = new TextView(this);
			textView.setText(arriveTimeOptions.get(i));
			textView.setTextAppearance(this, R.style.BlackBigText_18_g);
			layout.addView(image);
			layout.addView(textView);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					arrivetime.setText(s);
					selectdialog.dismiss();
				}
			});
			view.addView(layout);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CONTACT:
			// CheckLxrActivity returns a LocContact under "locContact" in the "bundle" extra,
			// which fills the contact fields. A missing result intent is ignored.
			if(data!=null){
			Bundle bundle =data.getBundleExtra("bundle");
			LocContact locContact = (LocContact) bundle.get("locContact");
			lxrname.setText(locContact.getLxrname());
			phone.setText(locContact.getLxrdh());
			}
			break;
		case REQUEST_CONTACT2:
			// A picked contact is added to DataCache as a guest. onResume then runs addPassenger,
			// which puts it in a row and raises the count if needed.
			if (data != null && resultCode == Activity.RESULT_OK && data != null) {
				Uri result = data.getData();
				// The last path segment of the picked contact's URI is its id, used for both
				// lookups in getPhoneContacts.
				contactId = result.getLastPathSegment();
				contactName = getPhoneContacts(contactId);
				Passenger passenger = new Passenger();
				passenger.setPassengerName(contactName[0]);
				passenger.setMobilePhone(contactName[1]);
				DataCache.getPassengers().add(passenger);
			}
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Returns {name, phone} for a contact id, each empty when nothing is found. All numbers are
	 * joined with commas and only the first is kept, then spaces and hyphens are removed, e.g. "12
	 * 34-56" gives "123456".
	 */
	private String[] getPhoneContacts(String contactId) {
		Cursor cursor = null;
		String contactName = "";
		String phoneNumber = "";
		try {
			ContentResolver resolver = this.getContentResolver();
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			cursor = resolver.query(uri, null, ContactsContract.Contacts._ID + "=?", new String[] { contactId }, null);
			if (cursor.moveToFirst()) {
				contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
					Cursor phones = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
					if (phones.moveToFirst()) {
						// "data1" is the column that ContactsContract's Phone.NUMBER names.
						int numberColumn = phones.getColumnIndex("data1");
						do {
							phoneNumber += phones.getString(numberColumn) + ",";
						} while (phones.moveToNext());
					}
					phones.close();
				}
				phoneNumber = phoneNumber.split(",")[0];
			} else {
				// Shown when no contact row matches the id.
				Toast.makeText(this, "该联系人未设置手机号码", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// 关闭游标
			if (cursor != null) {
				cursor.close();
			}
		}
		phoneNumber = phoneNumber.replaceAll(" ", "");
		phoneNumber = phoneNumber.replaceAll("-", "");
		return new String[] { contactName, phoneNumber };
	}
	
	/**
	 * 判断会员信息
	 * 
	 * @return
	 */
	private boolean checkHY() {
		// For a guest user, checks membership with the phone as member number and password. Status
		// "1" leads to registration and login through addHYandSave and returns false; any other
		// status returns true. A logged-in member gets false.
		if (!"1".equals(Ve_yhb.LOGINSTATUS)) {
			// 判断会员信息
			Ve_yhb ve_yhb = new Ve_yhb();
			ve_yhb.setBh(phone.getText().toString());
			ve_yhb.setKl(phone.getText().toString());
			ve_yhb.setXm(lxrname.getText().toString());
			ve_yhb.setPhone(phone.getText().toString());
			ve_yhb.setSex("M");
			RequestData requestData = new RequestDataImpl();
			// 判断是否存在
			String status = ((SAXObject) PraseXML.parse(requestData.returnSoapObject(AssemblyXML.assemblyCheckName(ve_yhb), "checkMember"))
					.getChildsByName("Status").get(0)).getElementValue();
			if ("1".equals(status)) {
				addHYandSave(ve_yhb, requestData);
				isSUCCESS = false;
				return false;
			} else {
				isSUCCESS = true;
				return true;
			}
		}else{
			if ("1".equals(Ve_yhb.LOGINSTATUS)) {
				isSUCCESS = false;
				return false;
			}
		}
		return true;
	}
	private void addHYandSave(Ve_yhb ve_yhb, RequestData requestData) {
		String status;
		// 注册
		status = ((SAXObject) PraseXML.parse(requestData.returnSoapObject(AssemblyXML.assemblyRegist(ve_yhb), "createMember"))
				.getChildsByName("Status").get(0)).getElementValue();
		if ("1".equals(status)) {
			// 登录
			MenberLoginRequest request = new MenberLoginRequest();
			request.setUsername(ve_yhb.getBh());
			request.setMemberNumber(ve_yhb.getBh());
			request.setPhone(ve_yhb.getBh());
			request.setEmail(ve_yhb.getBh());
			request.setPassword(ve_yhb.getKl());
			String s2 = requestData.MemberLogin(request.toXML());
			MemberLoginResponse response = PraseXML.getMemberLoginResponse(s2);
			status = response.getResultCode();
			// On login code "1" the new member becomes the logged-in user. The phone is written to
			// the ve_csb rows keyed "1001" and "1002", and "1" to the row keyed "1003".
			if ("1".equals(status)) {
				Ve_yhb.LOGINSTATUS = "1";
				Ve_yhb.setVe_yhb(PraseXML.parseMember(response));
				ContentValues contentValues = new ContentValues();
				contentValues.put("value", phone.getText().toString());
				iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1001" });
				contentValues.clear();
				contentValues.put("value", phone.getText().toString());
				iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1002" });
				contentValues.clear();
				contentValues.put("value", "1");
				iVe_csbService.updateOne("ve_csb", contentValues, " csbh = ? ", new String[] { "1003" });
			}
		}

	}
	
	//跟新选择联系人到到内存
	private void setpassengerData(){
		// Rebuilds passengerlist from the rows with non-empty text, in row order, and puts it in
		// DataCache, so empty rows leave no gap.
		passengerlist.clear();
		for(int i=0;i<edittextlist.size();i++){
			if(!"".equals(edittextlist.get(i).getText().toString()) && edittextlist.get(i).getText().toString() != null){
				Passenger passen = new Passenger();
				passen.setPassengerName(edittextlist.get(i).getText().toString());
				passengerlist.add(passen);
			}
		}
		DataCache.setPassengers(passengerlist);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving here lets onResume restore typed names after another screen has been shown.
		setpassengerData();
	}
	
	private void set_arrive_time_scope(int start_time){
		// Builds hourly three-hour windows from start_time to 21, zero-padding hours below 10 and
		// writing ends past 23 as 24. E.g. start 19 gives "19:00---22:00", "20:00---23:00" and
		// "21:00---24:00". Callers pass at most 21, so get(0) always has an entry.
		for(int i=start_time;i<22;i++){
			String ss;
			if(i<10){
				ss = "0"+i;
			}else{
				ss=i+"";
			}
			String tt;
			int time = i+3;
			if(time<10){
				tt = "0"+time;
			}else{
				if(time > 23){
					tt = "24";
				}else{
					tt = time+"";
				}
			}
			arriveTimeOptions.add(ss+":00"+"---"+tt+":00");
		}
		String[] items = new String[arriveTimeOptions.size()];
		for(int i=0;i<items.length;i++){
			items[i] = arriveTimeOptions.get(i);
		}
		// The first window becomes the shown default.
		arrivetime.setText(arriveTimeOptions.get(0));
	}
	
	//21点以后，按当前时间推算最早到店时间
	private String setArraveTime() {
		// Returns empty before 21:00. From 21:00, minutes under 30 give the current hour plus
		// ":30", e.g. 21:10 gives "21:30". Thirty or more give the next full hour, e.g. 22:45
		// gives "23:00"; from 23:30 the value is "23:59".
		String time = "";
		int hour = Integer.parseInt(VeDate.getHour());
		int minute = Integer.parseInt(VeDate.getTime());
		if (hour >= 21 ) {
			if (minute >= 30) {
				int rethour = hour + 1;
					String s = String.valueOf(rethour);
					time = rethour > 23 ? "23:59" : s + ":" + "00";
			} else {
				String s = String.valueOf(hour);
				time = s + ":" + "30";
			}
		}
		return time;
	}
}
